/*
 * Saves accounts through AccountsRepositoryService in a Spring Boot context, then checks lookup by
 * id, removal, team-based and sub-account queries, external-id lookups and filtering by source.
 * Each test builds its own rows and only compares their ids, so rows left by other tests or
 * earlier runs don't change the outcome.
 */
package com.fs.ps.app.domain.repository.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fs.ps.app.domain.model.AccountsModel;
import com.fs.ps.app.domain.model.AccountsModel.AccountType;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import reactor.core.publisher.Flux;

@SpringBootTest
class AccountsRepositoryServiceTest {

    @Autowired
    private AccountsRepositoryService accountsRepositoryService;

    /**
     * Sets the required name to "s" on whatever builder the caller filled in, then blocks until
     * the saved model, with its generated id, comes back.
     */
    private AccountsModel save(AccountsModel.AccountsModelBuilder<?, ?> builder) {
        return accountsRepositoryService.save(builder.name("s").build()).block();
    }

    /**
     * Shorthand for the account tests: the type, parent items text and allowed user teams text are
     * the only fields that vary.
     */
    private Long save(AccountType type, String parentItems, String userTeams) {
        return save(AccountsModel.builder().type(type).parentItems(parentItems).allowOnlyForUserTeams(userTeams)).getId();
    }

    /** The ids of this test's rows that the query returned, in the order given. */
    private static List<Long> found(List<Long> ours, Flux<AccountsModel> accounts) {
        // The query's own order is discarded: the result follows the order of ours, so assertions
        // don't depend on how the database sorts.
        List<Long> ids = accounts.map(AccountsModel::getId).collectList().block();
        return ours.stream().filter(ids::contains).toList();
    }

    @Test
    void saveFindAndRemoveEachKind() {
        // Goes through every AccountType so each enum value is shown to round-trip through
        // storage.
        for (AccountType type : AccountType.values()) {
            Long id = save(type, "1,2", "3");
            AccountsModel found = accountsRepositoryService.findById(id).block();
            assertEquals(type, found.getType());
            assertEquals("1,2", found.getParentItems());
            accountsRepositoryService.removeById(id).block();
            // After removal the lookup completes empty, so block returns null.
            assertNull(accountsRepositoryService.findById(id).block());
        }
        // A 256-character description is expected to make the save fail; the error surfaces from
        // block as a RuntimeException.
        assertThrows(RuntimeException.class, () -> save(AccountsModel.builder().description("x".repeat(256))));
    }

    @Test
    void accountsOfUserTeamsAndSubAccountsByBranch() {
        // The parent is an ACCOUNT, so it never matches the "TEAM" type in the sub-account queries
        // below.
        Long parent = save(AccountType.ACCOUNT, null, null);
        Long inTeam = save(AccountType.TEAM, parent.toString(), "10");
        Long otherTeam = save(AccountType.TEAM, parent.toString(), "20");
        Long noParent = save(AccountType.TEAM, null, "10");
        Long otherParent = save(AccountType.TEAM, "0", "20");
        Long noTeams = save(AccountType.TEAM, parent.toString(), null);
        List<Long> ours = List.of(parent, inTeam, otherTeam, noParent, otherParent, noTeams);
        // Team 30 matches no row; team 10 matches only inTeam and noParent.
        List<Long> teams = List.of(30L, 10L);
        // Only rows whose allowed teams include 10 or 30 come back: inTeam and noParent, but not
        // parent or noTeams, which have no teams.
        assertEquals(List.of(inTeam, noParent), found(ours, accountsRepositoryService.findAllAccounts(teams)));
        // With all three flags true the result is the TEAM rows outside teams 10 and 30,
        // otherParent included even though its parent items "0" don't name parent.
        assertEquals(List.of(otherTeam, otherParent, noTeams), found(ours,
                accountsRepositoryService.findAllSubAccountsByParentId(teams, parent, "TEAM", true, true, true)));
        // Turning off the last flag drops otherParent, leaving only otherTeam and noTeams, whose
        // parent items name parent.
        assertEquals(List.of(otherTeam, noTeams), found(ours,
                accountsRepositoryService.findAllSubAccountsByParentId(teams, parent, "TEAM", true, true, false)));
        // Turning off the first flag flips the team match to rows in team 10, and noParent is kept
        // even though it has no parent items.
        assertEquals(List.of(inTeam, noParent), found(ours,
                accountsRepositoryService.findAllSubAccountsByParentId(teams, parent, "TEAM", false, true, true)));
        // With the first two flags off the team filter no longer applies: every TEAM row except
        // otherParent comes back.
        assertEquals(List.of(inTeam, otherTeam, noParent, noTeams), found(ours,
                accountsRepositoryService.findAllSubAccountsByParentId(teams, parent, "TEAM", false, false, true)));
    }

    @Test
    void externalAccountsAndUndeletedBySource() {
        Long live = save(AccountsModel.builder().extAccountId("ext-live").source(AccountsModel.Source.SALES_FORCE)).getId();
        // A second SALES_FORCE row is marked deleted so the source queries can be checked for
        // excluding it.
        Long deleted = save(AccountsModel.builder().extAccountId("ext-gone").source(AccountsModel.Source.SALES_FORCE).deleted(true)).getId();
        Long local = save(AccountType.ACCOUNT, null, null);
        List<Long> ours = List.of(live, deleted, local);
        // The lookup by external id returns the deleted row as well.
        assertEquals(List.of(live, deleted), found(ours, accountsRepositoryService.findAllAccountsByExtAccountId(List.of("ext-live", "ext-gone"))));
        // Only the undeleted SALES_FORCE row matches; local has no source and is left out.
        assertEquals(List.of(live), found(ours, accountsRepositoryService.findAllAccounts("SALES_FORCE")));
        // Given an empty source, both undeleted rows come back, local included, and the deleted
        // row is still left out.
        assertEquals(List.of(live, local), found(ours, accountsRepositoryService.findAllAccounts("")));
    }
}
