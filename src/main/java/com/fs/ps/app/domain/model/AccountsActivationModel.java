/*
 * An activation identifier issued to an employee.
 */
package com.fs.ps.app.domain.model;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.SuperBuilder;

import org.springframework.data.relational.core.mapping.Table;

/**
 * Rows of fs_accounts_activation_model; the repository looks a row up by identifier and employee
 * id together, and deletes all rows sharing an identifier.
 */
@Getter
@Setter
@SuperBuilder(toBuilder = true)
@NoArgsConstructor
@Table("fs_accounts_activation_model")
public class AccountsActivationModel extends BaseRepositoryModel {

  private String identifier;
  private Long employeeId;
}
