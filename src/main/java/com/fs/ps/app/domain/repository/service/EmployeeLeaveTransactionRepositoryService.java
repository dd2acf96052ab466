/*
 * Thin service over the leave transaction repository. It saves records, reads them by leave
 * transaction id or all at once, and flips their sync flag in bulk.
 */
package com.fs.ps.app.domain.repository.service;

import com.fs.ps.app.domain.model.EmployeeLeaveTransactionModel;
import com.fs.ps.app.domain.repository.reactive.hrms.IEmployeeLeaveTransactionCrudRepository;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Component
public class EmployeeLeaveTransactionRepositoryService extends BaseRepositoryService {

    private static final Logger log = LoggerFactory.getLogger(EmployeeLeaveTransactionRepositoryService.class);

    @Autowired
    private IEmployeeLeaveTransactionCrudRepository employeeLeaveTransactionCrudRepository;

    @Transactional
    public Mono<EmployeeLeaveTransactionModel> save(EmployeeLeaveTransactionModel employeeLeaveTransactionModel) {
        log.info("Save or update employee leave details : id {}", employeeLeaveTransactionModel.getId());
        return employeeLeaveTransactionCrudRepository.save(employeeLeaveTransactionModel);
    }

    /**
     * The list holds leave transaction ids, not primary keys, matched by an IN query derived from
     * the repository method name.
     */
    public Flux<EmployeeLeaveTransactionModel> findAllByLeaveTransactionId(List<Long> leaveTransactionIds) {
        return employeeLeaveTransactionCrudRepository.findAllByLeaveTransactionIdIn(leaveTransactionIds);
    }

    /**
     * Returns every row, with no sync or deleted filter.
     */
    public Flux<EmployeeLeaveTransactionModel> findAll() {
        return employeeLeaveTransactionCrudRepository.findAll();
    }

    /**
     * A null or empty id list completes without touching the database, because
     * CollectionUtils.isEmpty treats both as empty. This keeps the update from running with an
     * empty IN clause.
     */
    public Mono<Void> updateSyncStatus(boolean syncStatus, List<Long> leaveTransactionIds) {
        if (!CollectionUtils.isEmpty(leaveTransactionIds))
            return employeeLeaveTransactionCrudRepository.updateSyncStatus(syncStatus, leaveTransactionIds);
        return Mono.empty();
    }
}
