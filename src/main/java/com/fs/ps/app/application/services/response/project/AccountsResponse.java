/*
 * An account, team or client as returned, with the teams and clients nested under it.
 */
package com.fs.ps.app.application.services.response.project;

import com.fs.ps.app.domain.model.AccountsModel;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates the accessors, equals, hashCode and toString over every field, the teams and
 * clients lists included, so comparing or printing a response walks the whole nested tree below
 * it.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AccountsResponse {
    private Long id;
    private String name;
    private Long userTeamId;
    private String description;
    private String poc;
    private String email;
    private List<Long> allowOnlyForUserTeams;
    private String itemType;
    private AccountsModel.AccountType type;
    private List<Long> parentItems;
    /**
     * Builder.Default makes a builder-made response start with an empty, growable list; without it
     * the builder would leave teams null and addTeam would throw.
     */
    @Builder.Default
    private List<AccountsResponse> teams = new ArrayList<>();
    @Builder.Default
    private List<AccountsResponse> clients = new ArrayList<>();

    /**
     * Appends to the list this object holds, so a team attached here shows up in getTeams; a list
     * passed in through the all-args constructor that is null or immutable makes this call throw.
     */
    public void addTeam(AccountsResponse team) {
        teams.add(team);
    }

    public void addClient(AccountsResponse client) {
        clients.add(client);
    }
}
