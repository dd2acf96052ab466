package com.fs.ps.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fs.ps.app.application.services.mapper.AccountsMapper;
import com.fs.ps.app.application.services.request.project.InvoiceRequest;
import com.fs.ps.app.domain.model.AccountsModel;
import com.fs.ps.app.domain.model.EmployeeModel;
import com.fs.ps.app.domain.model.InvoiceModel;
import com.fs.ps.app.domain.repository.reactive.hrms.IEmployeeCrudRepository;
import com.fs.ps.app.domain.repository.service.AccountsRepositoryService;
import com.fs.ps.app.domain.repository.service.EmployeeRepositoryService;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class JobsTest {

    @Autowired
    private AccountsMapper accountsMapper;
    @Autowired
    private AccountsRepositoryService accountsRepositoryService;
    @Autowired
    private EmployeeRepositoryService employeeRepositoryService;
    @Autowired
    private IEmployeeCrudRepository employeeCrudRepository;

    @Test
    void invoiceSavedAndMappedBack() {
        InvoiceModel model = accountsMapper.map(InvoiceRequest.builder().name("inv").status("draft")
                .usersMap(Map.of(1L, 2L)).invoiceDateTime(LocalDateTime.of(2024, 1, 2, 3, 4))
                .additionalItems(new InvoiceModel.AdditionalItems(List.of(new InvoiceModel.AdditionalItems.Item("a", 20),
                        new InvoiceModel.AdditionalItems.Item("b", 5)))).build());
        model.setTotalAmount(100);
        Long id = accountsRepositoryService.save(model).block().getId();
        var response = accountsMapper.map(accountsRepositoryService.findInvoiceById(id).block());
        assertEquals(125, response.getSubTotal());
        assertEquals(Map.of(1L, 2L), response.getUsersMap());
        assertEquals("DRAFT", response.getStatus());
        assertEquals(LocalDateTime.of(2024, 1, 2, 3, 4), response.getInvoiceDateTime());
        accountsRepositoryService.deleteInvoiceById(id).block();
        assertNull(accountsRepositoryService.findInvoiceById(id).block());
    }

    @Test
    void subAccountsOfOneTeam() {
        AccountsModel team = accountsRepositoryService.save(AccountsModel.builder().name("t")
                .type(AccountsModel.AccountType.TEAM).parentItems("7").allowOnlyForUserTeams("10").build()).block();
        List<AccountsModel> found = accountsRepositoryService.findAllSubAccountsByParentId(List.of(10L), 7L, "TEAM", false, true, false)
                .collectList().block();
        assertEquals(true, found.stream().anyMatch(a -> a.getId().equals(team.getId())));
        accountsRepositoryService.removeById(team.getId()).block();
    }

    @Test
    void employeeFromCacheThenDatabase() {
        EmployeeModel saved = employeeRepositoryService.save(EmployeeModel.builder().name("a").active(true).build()).block();
        employeeCrudRepository.save(saved.toBuilder().name("b").build()).block();
        assertEquals("a", employeeRepositoryService.findById(saved.getId()).block().getName());
        employeeRepositoryService.deleteEmployeeById(saved.getId()).block();
        assertNull(employeeRepositoryService.findById(saved.getId()).block());
    }
}
