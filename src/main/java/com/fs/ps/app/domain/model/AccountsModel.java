/*
 * An account, team or client row; team and parent links are comma-separated id strings.
 */
package com.fs.ps.app.domain.model;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.SuperBuilder;

import org.springframework.data.relational.core.mapping.Column;
import org.springframework.data.relational.core.mapping.Table;

@Getter
@Setter
@SuperBuilder(toBuilder = true)
@NoArgsConstructor
@Table("fs_account_model")
public class AccountsModel extends BaseRepositoryModel {

  private String name;
  private Long userTeamId;
  private String description;
  private String poc;
  private String email;
  /**
   * Maps this field onto the allow_only_for_user_team_ids column; the mapper stores it as
   * comma-separated ids such as 4,5, or null when there are none.
   */
  @Column("allow_only_for_user_team_ids")
  private String allowOnlyForUserTeams;
  private String itemType;
  private AccountType type;
  /**
   * Comma-separated parent ids; the tree mapping nests a team under the account whose id it names,
   * and a client under its team.
   */
  private String parentItems;
  private Source source;
  /**
   * Id of the account in the external CRM; the mapper fills it together with source when
   * converting external accounts.
   */
  private String extAccountId;
  private boolean deleted;

  public enum AccountType { ACCOUNT, TEAM, CLIENT }

  public enum Source { SALES_FORCE }
}
