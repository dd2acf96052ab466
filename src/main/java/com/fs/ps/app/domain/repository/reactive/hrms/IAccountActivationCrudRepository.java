/*
 * Declares reactive access to fs_accounts_activation_model by identifier and employee.
 */
package com.fs.ps.app.domain.repository.reactive.hrms;

import com.fs.ps.app.domain.model.AccountsActivationModel;

import org.springframework.data.r2dbc.repository.Query;
import org.springframework.data.repository.reactive.ReactiveCrudRepository;
import org.springframework.stereotype.Repository;

import reactor.core.publisher.Mono;

@Repository
public interface IAccountActivationCrudRepository extends ReactiveCrudRepository<AccountsActivationModel, Long> {

  /**
   * Derived query in which both values must match; no match completes empty.
   */
  Mono<AccountsActivationModel> findByIdentifierAndEmployeeId(String identifier, Long employeeId);

  /**
   * Deletes every row with this identifier, not just one, and completes empty whether or not any
   * row matched.
   */
  @Query("delete  from fs_accounts_activation_model where identifier = :identifier ")
  Mono<Void> removeByIdentifier(String identifier);
}
