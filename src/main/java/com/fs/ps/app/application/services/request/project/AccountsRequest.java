/*
 * An account, team or client as a caller sends it; team and parent links are id lists.
 */
package com.fs.ps.app.application.services.request.project;

import com.fs.ps.app.domain.model.AccountsModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AccountsRequest {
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
}
