/*
 * One attendance entry of an employee.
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
@Table("fs_attendance_model")
public class AttendanceModel extends BaseRepositoryModel {

  private Long employeeId;
  private Long userTeamId;
  /**
   * The attendance queries filter this column with BETWEEN on two string bounds, and both bounds
   * are inclusive.
   */
  private LocalDateTime attendanceDate;
}
