/*
 * Starts the whole Spring context and checks that the mappers, repository services, cache and
 * repositories are wired, then takes one invoice through mapping, saving, lookup, listing and
 * deletion. The invoice test writes real rows, so it needs the configured database to be
 * reachable, and it removes the row it created. Mapping in both directions goes through
 * AccountsMapper, while storage goes through AccountsRepositoryService.
 */
package com.fs.ps.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.ps.app.application.services.mapper.AccountsMapper;
import com.fs.ps.app.application.services.request.project.InvoiceRequest;
import com.fs.ps.app.domain.model.InvoiceModel;
import com.fs.ps.app.domain.repository.CacheManager;
import com.fs.ps.app.domain.repository.service.AccountsRepositoryService;
import com.fs.ps.app.domain.repository.service.EmployeeLeaveTransactionRepositoryService;
import com.fs.ps.app.domain.repository.service.EmployeeRepositoryService;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.data.repository.reactive.ReactiveCrudRepository;

@SpringBootTest
class ApplicationTest {

    @Autowired
    private AccountsMapper accountsMapper;
    @Autowired
    private AccountsRepositoryService accountsRepositoryService;

    @Test
    void contextHoldsEveryServiceMapperAndRepository(@Autowired ApplicationContext context) {
        // getBean throws when a bean is missing, so the forEach is itself the check for these five
        // types.
        List.of(AccountsMapper.class, AccountsRepositoryService.class, EmployeeRepositoryService.class,
                EmployeeLeaveTransactionRepositoryService.class, CacheManager.class).forEach(context::getBean);
        // Counts every ReactiveCrudRepository bean in the context; adding or removing a repository
        // interface changes this number.
        assertEquals(9, context.getBeansOfType(ReactiveCrudRepository.class).size());
    }

    @Test
    void invoiceSavedAndMappedBack() {
        // Status goes in as lower-case draft and the users map as {1=2}, and both are expected
        // back unchanged in meaning after the round trip through the database.
        InvoiceModel model = accountsMapper.map(InvoiceRequest.builder().name("inv").status("draft")
                .usersMap(Map.of(1L, 2L)).invoiceDateTime(LocalDateTime.of(2024, 1, 2, 3, 4))
                .additionalItems(new InvoiceModel.AdditionalItems(List.of(new InvoiceModel.AdditionalItems.Item("a", 20),
                        new InvoiceModel.AdditionalItems.Item("b", 5)))).build());
        // Set after mapping because the request has no total field; the expected subtotal of 125
        // is this 100 plus the items of 20 and 5.
        model.setTotalAmount(100);
        // block waits for the insert and returns the saved model carrying its generated id.
        Long id = accountsRepositoryService.save(model).block().getId();
        var response = accountsMapper.map(accountsRepositoryService.findInvoiceById(id).block());
        assertEquals(125, response.getSubTotal());
        assertEquals(Map.of(1L, 2L), response.getUsersMap());
        assertEquals("DRAFT", response.getStatus());
        assertEquals(LocalDateTime.of(2024, 1, 2, 3, 4), response.getInvoiceDateTime());
        // any scans every listed invoice for the new id, since other rows may already exist in the
        // table.
        assertTrue(accountsRepositoryService.findAllInvoices().any(invoice -> invoice.getId().equals(id)).block());
        accountsRepositoryService.deleteInvoiceById(id).block();
        assertNull(accountsRepositoryService.findInvoiceById(id).block());
        // Expects the database to reject a 256-character name; the failure comes out of block as a
        // RuntimeException.
        assertThrows(RuntimeException.class, () -> accountsRepositoryService.save(InvoiceModel.builder().name("x".repeat(256)).build()).block());
    }
}
