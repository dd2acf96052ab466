/*
 * A leave transaction with the flag telling whether it has been synced.
 */
package com.fs.ps.app.domain.model;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.SuperBuilder;

import org.springframework.data.relational.core.mapping.Table;

@Getter
@Setter
@SuperBuilder(toBuilder = true)
@NoArgsConstructor
@Table("fs_emp_leave_master_model")
public class EmployeeLeaveTransactionModel extends BaseRepositoryModel {

  private Long leaveTransactionId;
  private boolean isSync;
}
