/*
 * Wraps the account and invoice repositories for service code and mostly passes calls straight
 * through, errors included. Account listing picks a query by whether a source is given, and
 * sub-account lookup maps three flags onto one of four repository queries.
 */
package com.fs.ps.app.domain.repository.service;

import com.fs.ps.app.common.util.StringUtils;
import com.fs.ps.app.domain.model.AccountsModel;
import com.fs.ps.app.domain.model.InvoiceModel;
import com.fs.ps.app.domain.repository.reactive.hrms.IAccountsCrudRepository;
import com.fs.ps.app.domain.repository.reactive.hrms.IInvoiceCrudRepository;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Component
public class AccountsRepositoryService extends BaseRepositoryService{

  private static final Logger log = LoggerFactory.getLogger(AccountsRepositoryService.class);

  @Autowired
  private IAccountsCrudRepository accountsCrudRepository;

  @Autowired
  private IInvoiceCrudRepository invoiceCrudRepository;

  @Transactional
  public Mono<AccountsModel> save(AccountsModel accountsModel) {
    return accountsCrudRepository.save(accountsModel);
  }

  public Mono<AccountsModel> findById(Long itemId){
    return accountsCrudRepository.findById(itemId);
  }

  public Mono<Void> removeById(Long itemId){
    return accountsCrudRepository.removeById(itemId);
  }

  public Flux<AccountsModel> findAllAccounts(List<Long> userTeamIds){
    return accountsCrudRepository.findByTeamIds(userTeamIds);
  }

  public Flux<AccountsModel> findAllAccountsByExtAccountId(List<String> extAccountIds){
    return accountsCrudRepository.findByExtAccountIdIn(extAccountIds);
  }

  /**
   * When StringUtils.isNotEmpty rejects the source, every undeleted account is listed; otherwise
   * only undeleted accounts with that source.
   */
  public Flux<AccountsModel> findAllAccounts(String source){
    if(StringUtils.isNotEmpty(source)){
      return accountsCrudRepository.findByActiveAndSource(source);
    }
    return accountsCrudRepository.findByActive();
  }

  /**
   * excludeUserTeams takes precedence over onlyForUserTams, and isAll matters only when excluding.
   * For example, excludeUserTeams=true with isAll=false uses the parent-and-exclude query, while
   * both flags false return every sub-account of the parent regardless of team.
   */
  public Flux<AccountsModel> findAllSubAccountsByParentId(List<Long> userTeamIds, Long parentId, String type, boolean excludeUserTeams, boolean onlyForUserTams, boolean isAll) {
    if(excludeUserTeams){
      if(isAll){
        return accountsCrudRepository.findAllSubAccountsTypeAndExcludeUserTeams(parentId, userTeamIds,type);
      }
      return accountsCrudRepository.findAllSubAccountsByParentIdAndExcludeTeams(parentId,type, userTeamIds);
    }
    if(onlyForUserTams){
      return accountsCrudRepository.findAllUserTeamSubAccountsByParentId(parentId,type, userTeamIds);
    }
    return accountsCrudRepository.findAllSubAccountsByParentId(parentId,type);
  }

  @Transactional
  public Mono<InvoiceModel> save(InvoiceModel invoiceModel) {
    return invoiceCrudRepository.save(invoiceModel);
  }

  public Mono<InvoiceModel> findInvoiceById(Long itemId){
    return invoiceCrudRepository.findById(itemId);
  }

  public Mono<Void> deleteInvoiceById(Long itemId){
    return invoiceCrudRepository.removeById(itemId);
  }

  public Flux<InvoiceModel> findAllInvoices(){
    return invoiceCrudRepository.findAll();
  }
}
