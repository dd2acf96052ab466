/*
 * Declares reactive access to fs_app_config_model by type and category, with a hard delete.
 */
package com.fs.ps.app.domain.repository.reactive.hrms;

import com.fs.ps.app.common.appconfig.ConfigType;
import com.fs.ps.app.domain.model.AppConfigModel;

import org.springframework.data.r2dbc.repository.Query;
import org.springframework.data.repository.reactive.ReactiveCrudRepository;
import org.springframework.stereotype.Repository;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Repository
public interface IAppConfigCrudRepository extends ReactiveCrudRepository<AppConfigModel, Long> {

  /**
   * The enum is bound by its name, which is how the model stores it.
   */
  Flux<AppConfigModel> findByType(ConfigType type);

  /**
   * Takes the type as a String, so the caller must pass the stored enum name, such as INVOICE.
   */
  Flux<AppConfigModel> findByTypeAndCategory(String type, String category);

  /**
   * Hard delete by primary key that ignores the model's deleted flag; an unknown id simply
   * completes empty.
   */
  @Query("delete  from fs_app_config_model where id = :itemId ")
  Mono<Void> removeById(Long itemId);
}
