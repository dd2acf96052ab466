/*
 * An employee row.
 */
package com.fs.ps.app.domain.model;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.SuperBuilder;

import org.springframework.data.relational.core.mapping.Table;

/**
 * Also held in CacheManager by id; the boxed Boolean flags can each be null as well as true or
 * false.
 */
@Getter
@Setter
@SuperBuilder(toBuilder = true)
@NoArgsConstructor
@Table("fs_employee_model")
public class EmployeeModel extends BaseRepositoryModel {

  private String name;
  private Boolean active;
  private Boolean deleted;
  private Long userTeamId;
  private Long userAccessId;
  private String email;
  private String designation;
  private String oldPrimarySkill;
  private String oldSkills;
  private String skills;
  private String primaryClient;
  private String empCode;
  /**
   * Neither date carries an auditing annotation, so each holds only what the caller sets.
   */
  private LocalDateTime createdDate;
  private LocalDateTime lastModifiedDate;
}
