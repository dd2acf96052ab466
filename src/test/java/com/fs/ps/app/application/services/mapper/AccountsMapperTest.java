/*
 * Checks AccountsMapper conversions inside a full Spring context: requests to models for new and
 * existing accounts, adding and removing user teams, models to responses and to a nested account
 * tree, external CRM accounts with parents, and updating an invoice from a request. Each test
 * builds its inputs in memory and checks only the returned objects, so none of them touches the
 * repositories.
 */
package com.fs.ps.app.application.services.mapper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fs.ps.app.application.services.request.project.AccountsRequest;
import com.fs.ps.app.application.services.request.project.InvoiceRequest;
import com.fs.ps.app.application.services.response.project.AccountsResponse;
import com.fs.ps.app.domain.model.AccountsModel;
import com.fs.ps.app.domain.model.AccountsModel.AccountType;
import com.fs.ps.app.domain.model.InvoiceModel;
import com.fs.ps.app.sf.rest.response.ExtAccountsResponse;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class AccountsMapperTest {

    @Autowired
    private AccountsMapper accountsMapper;

    /**
     * Builds a model named n followed by its id, with the given type and comma-separated parent
     * ids.
     */
    private static AccountsModel account(long id, AccountType type, String parentItems) {
        return AccountsModel.builder().id(id).name("n" + id).type(type).parentItems(parentItems).build();
    }

    @Test
    void requestToModelForNewAndExistingAccount() {
        AccountsRequest request = AccountsRequest.builder().id(5L).name("a").allowOnlyForUserTeams(List.of(1L, 2L))
                .parentItems(List.of(3L)).type(AccountType.TEAM).build();
        // Lists become comma strings: [1, 2] gives 1,2 and [3] gives 3.
        AccountsModel created = accountsMapper.map(request);
        assertEquals(5L, created.getId());
        assertEquals("1,2", created.getAllowOnlyForUserTeams());
        assertEquals("3", created.getParentItems());
        // Mapping onto an existing model takes the request's id 5 over the stored 9, keeps
        // extAccountId, and leaves parentItems null because the request has none.
        AccountsModel updated = accountsMapper.map(AccountsRequest.builder().id(5L).build(),
                AccountsModel.builder().id(9L).extAccountId("x").build());
        assertEquals(5L, updated.getId());
        assertEquals("x", updated.getExtAccountId());
        assertNull(updated.getParentItems());
    }

    @Test
    void addAndRemoveUserGroup() {
        AccountsModel model = AccountsModel.builder().allowOnlyForUserTeams("4,5").build();
        // Adding 5 to 4,5 leaves 4,5 with no duplicate, then adding 6 gives 4,5,6; the parent 7
        // becomes parentItems.
        AccountsModel added = accountsMapper.mapAddToUserGroup(6L, accountsMapper.mapAddToUserGroup(5L, model, 7L), 7L);
        assertEquals("4,5,6", added.getAllowOnlyForUserTeams());
        assertEquals("7", added.getParentItems());
        // Removing 5 leaves 4,6 and clears parentItems back to null.
        AccountsModel removed = accountsMapper.mapRemoveFromUserGroup(5L, added, 7L);
        assertEquals("4,6", removed.getAllowOnlyForUserTeams());
        assertNull(removed.getParentItems());
    }

    @Test
    void modelToResponseAndTree() {
        // Reverse of the list mapping: 4,5 becomes [4, 5].
        AccountsResponse response = accountsMapper.map(AccountsModel.builder().id(2L).allowOnlyForUserTeams("4,5").build());
        assertEquals(2L, response.getId());
        assertEquals(List.of(4L, 5L), response.getAllowOnlyForUserTeams());

        // Account 1 is the root, team 2 names 1 and client 3 names 2; team 4 names the absent
        // parent 8 and is not returned as a root, so only one root comes back.
        List<AccountsResponse> tree = accountsMapper.map(List.of(account(1, AccountType.ACCOUNT, null),
                account(2, AccountType.TEAM, "1"), account(3, AccountType.CLIENT, "2"), account(4, AccountType.TEAM, "8")));
        assertEquals(1, tree.size());
        AccountsResponse team = tree.get(0).getTeams().get(0);
        assertEquals(2L, team.getId());
        assertEquals(3L, team.getClients().get(0).getId());
    }

    @Test
    void externalAccountWithParent() {
        // One external account with a parent yields two models, the parent first.
        List<AccountsModel> models = AccountsMapper.map(ExtAccountsResponse.Account.builder().id("c").name("child")
                .parent(ExtAccountsResponse.Account.builder().id("p").deleted(true).build()).build());
        assertEquals(List.of("p", "c"), models.stream().map(AccountsModel::getExtAccountId).toList());
        // The parent's deleted flag carries over, and every mapped model is marked with the
        // SALES_FORCE source.
        assertEquals(true, models.get(0).isDeleted());
        assertEquals(AccountsModel.Source.SALES_FORCE, models.get(1).getSource());
        // Without a parent only the account itself is mapped.
        assertEquals(1, AccountsMapper.map(ExtAccountsResponse.Account.builder().id("c").build()).size());
    }

    @Test
    void invoiceUpdateKeepsAmountsAndPlainSubTotal() {
        // The request's id 2 replaces 1 and closed becomes CLOSED, while totalAmount 70 is kept
        // because the request has no such field.
        InvoiceModel updated = accountsMapper.map(InvoiceModel.builder().id(1L).totalAmount(70).build(),
                InvoiceRequest.builder().id(2L).status("closed").build());
        assertEquals(2L, updated.getId());
        assertEquals(InvoiceModel.Status.CLOSED, updated.getStatus());
        // With no additional items the subtotal equals the total, 70.
        assertEquals(70, accountsMapper.map(updated).getSubTotal());
        assertNull(updated.getUsersMap());
    }
}
