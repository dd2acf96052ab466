/*
 * Declares reactive access to fs_invoice_model, with a hard delete by id.
 */
package com.fs.ps.app.domain.repository.reactive.hrms;

import com.fs.ps.app.domain.model.InvoiceModel;

import org.springframework.data.r2dbc.repository.Query;
import org.springframework.data.repository.reactive.ReactiveCrudRepository;
import org.springframework.stereotype.Repository;

import reactor.core.publisher.Mono;

/**
 * Save, find and list come from ReactiveCrudRepository; the additional items go through the JSON
 * converters in RepositoryConfig.
 */
@Repository
public interface IInvoiceCrudRepository extends ReactiveCrudRepository<InvoiceModel, Long> {

  /**
   * Removes the row outright; the application test then expects the lookup by id to complete
   * empty.
   */
  @Query("delete  from fs_invoice_model where id = :itemId ")
  Mono<Void> removeById(Long itemId);
}
