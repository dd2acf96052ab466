/*
 * Declares reactive access to the fs_emp_leave_master_model table, mapped to leave transaction
 * models. It offers lookups by leave transaction id, a bulk sync-flag update and a hard delete.
 */
package com.fs.ps.app.domain.repository.reactive.hrms;

import com.fs.ps.app.domain.model.EmployeeLeaveTransactionModel;

import java.util.List;

import org.springframework.data.r2dbc.repository.Query;
import org.springframework.data.repository.reactive.ReactiveCrudRepository;
import org.springframework.stereotype.Repository;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Repository
public interface IEmployeeLeaveTransactionCrudRepository extends ReactiveCrudRepository<EmployeeLeaveTransactionModel, Long> {

  @Query("delete  from fs_emp_leave_master_model where id = :itemId ")
  Mono<Void> removeById(Long itemId);

  Flux<EmployeeLeaveTransactionModel> findAllByLeaveTransactionIdIn(List<Long> leaveTransactionIds);

  /**
   * Sets is_sync on every row whose leave_transaction_id is in the list, in one statement.
   * EmployeeLeaveTransactionRepositoryService calls it only with a non-empty list.
   */
  @Query("UPDATE fs_emp_leave_master_model  SET is_sync = :syncStatus WHERE leave_transaction_id in (:leaveTransactionIds)")
  Mono<Void> updateSyncStatus(boolean syncStatus, List<Long> leaveTransactionIds);
}
