/*
 * A holiday on a date for the named locations.
 */
package com.fs.ps.app.domain.model;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.SuperBuilder;

import org.springframework.data.relational.core.mapping.Table;

@Getter
@Setter
@SuperBuilder(toBuilder = true)
@NoArgsConstructor
@Table("fs_holiday_model")
public class HolidayModel extends BaseRepositoryModel {

  private LocalDateTime holidayDate;
  /**
   * One String; findByHolidayDateBetweenAndLocations matches it by equality, so a location inside
   * a longer list does not match.
   */
  private String locations;
}
