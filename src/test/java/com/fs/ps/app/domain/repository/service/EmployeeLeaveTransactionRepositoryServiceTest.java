/*
 * Saves two leave-transaction links through the service in a Spring Boot context, then checks
 * lookup by transaction id, the count from findAll and updates to the sync flag. The transaction
 * ids come from System.nanoTime, so each run uses values that existing rows are unlikely to hold.
 */
package com.fs.ps.app.domain.repository.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fs.ps.app.domain.model.EmployeeLeaveTransactionModel;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class EmployeeLeaveTransactionRepositoryServiceTest {

    @Autowired
    private EmployeeLeaveTransactionRepositoryService employeeLeaveTransactionRepositoryService;

    /**
     * Maps the matching rows to their sync flags in the order the Flux emits them.
     */
    private List<Boolean> syncFlags(List<Long> leaveTransactionIds) {
        return employeeLeaveTransactionRepositoryService.findAllByLeaveTransactionId(leaveTransactionIds)
                .map(EmployeeLeaveTransactionModel::isSync).collectList().block();
    }

    @Test
    void saveFindAndUpdateSyncStatus() {
        long first = System.nanoTime();
        List<Long> leaveTransactionIds = List.of(first, first + 1);
        leaveTransactionIds.forEach(id -> employeeLeaveTransactionRepositoryService
                .save(EmployeeLeaveTransactionModel.builder().leaveTransactionId(id).build()).block());
        // Rows saved without a sync value read back as false.
        assertEquals(List.of(false, false), syncFlags(leaveTransactionIds));
        // findAll returns every row in the table, so the count is limited to this test's two ids.
        assertEquals(2, employeeLeaveTransactionRepositoryService.findAll()
                .filter(model -> leaveTransactionIds.contains(model.getLeaveTransactionId())).count().block());

        employeeLeaveTransactionRepositoryService.updateSyncStatus(true, List.of(first)).block();
        // An update with an empty id list is expected to complete without error and change
        // nothing, so the second row stays false.
        employeeLeaveTransactionRepositoryService.updateSyncStatus(false, List.of()).block();
        assertEquals(List.of(true), syncFlags(List.of(first)));
        assertEquals(List.of(false), syncFlags(List.of(first + 1)));
    }
}
