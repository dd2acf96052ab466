/*
 * Declares reactive R2DBC queries over the fs_account_model table, which AccountsRepositoryService
 * calls to list, filter and delete accounts. Most custom queries skip rows with the deleted flag
 * set. They test membership in comma-separated columns: FIND_IN_SET finds the parent id in
 * parent_items, and a REGEXP built from the bound team ids finds any of them in the team
 * restriction allow_only_for_user_team_ids.
 */
package com.fs.ps.app.domain.repository.reactive.hrms;

import com.fs.ps.app.domain.model.AccountsModel;

import java.util.List;

import org.springframework.data.r2dbc.repository.Query;
import org.springframework.data.repository.reactive.ReactiveCrudRepository;
import org.springframework.stereotype.Repository;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Repository
public interface IAccountsCrudRepository extends ReactiveCrudRepository<AccountsModel, Long> {

  /**
   * Matches rows whose comma-separated allow_only_for_user_team_ids column contains any of the
   * bound team ids.
   */
  @Query("select * from fs_account_model where  CONCAT(',', allow_only_for_user_team_ids, ',') REGEXP CONCAT(',(', CONCAT_WS('|', :userTeamIds), '),') and deleted = 0 ")
  Flux<AccountsModel> findByTeamIds(List<Long> userTeamIds);

  @Query("select * from fs_account_model where deleted = 0 ")
  Flux<AccountsModel> findByActive();

  @Query("select * from fs_account_model where deleted = 0 and source =:source")
  Flux<AccountsModel> findByActiveAndSource(String source);

  Flux<AccountsModel> findByExtAccountIdIn(List<String> extAccountId);

  /**
   * A sub-account is a row whose parent_items list contains the parent id, or a row of the given
   * type with no parent_items at all. This variant then drops rows whose team list matches the
   * bound ids; rows without a team list stay.
   */
  @Query("select * from fs_account_model where deleted = 0   " +
      "and (FIND_IN_SET(:parentItemId,parent_items ) or (type =:type and parent_items is null)) " +
      "and NOT (CONCAT(',', IFNULL(allow_only_for_user_team_ids, ''), ',') REGEXP CONCAT(',(', CONCAT_WS('|', :userTeamIds), '),'))")
  Flux<AccountsModel> findAllSubAccountsByParentIdAndExcludeTeams(Long parentItemId, String type, List<Long> userTeamIds);

  @Query("select * from fs_account_model where deleted = 0   " +
      "and (FIND_IN_SET(:parentItemId,parent_items ) or (type =:type and parent_items is null))")
  Flux<AccountsModel> findAllSubAccountsByParentId(Long parentItemId, String type);

  @Query("select * from fs_account_model where deleted = 0   " +
      "and (FIND_IN_SET(:parentItemId,parent_items ) or (type =:type and parent_items is null)) " +
      "and CONCAT(',', allow_only_for_user_team_ids, ',') REGEXP CONCAT(',(', CONCAT_WS('|', :userTeamIds), '),')")
  Flux<AccountsModel> findAllUserTeamSubAccountsByParentId(Long parentItemId,String type, List<Long> userTeamIds);

  /**
   * Unlike the sub-account queries above, a row of the given type matches when it either lacks the
   * parent id in parent_items or lacks the team ids in its team list.
   */
  @Query("select * from fs_account_model where deleted = 0  " +
      "and (NOT FIND_IN_SET(:parentItemId,parent_items) or NOT (CONCAT(',', IFNULL(allow_only_for_user_team_ids, ''), ',') REGEXP CONCAT(',(', CONCAT_WS('|', :userTeamIds), '),'))) " +
      "and type =:type")
  Flux<AccountsModel> findAllSubAccountsTypeAndExcludeUserTeams(Long parentItemId, List<Long> userTeamIds,String type);

  /**
   * Hard delete by primary key, so the row disappears instead of getting the deleted flag that the
   * reads filter on.
   */
  @Query("delete  from fs_account_model where id = :itemId ")
  Mono<Void> removeById(Long itemId);
}
