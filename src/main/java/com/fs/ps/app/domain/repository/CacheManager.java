/*
 * In-memory cache of employees and app configs by id; a miss completes with null.
 */
package com.fs.ps.app.domain.repository;

import com.fs.ps.app.domain.model.AppConfigModel;
import com.fs.ps.app.domain.model.EmployeeModel;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class CacheManager {

  /**
   * ConcurrentHashMap rejects null keys and values, so putAsync with a null id or model throws
   * NullPointerException.
   */
  private final Map<Long, EmployeeModel> employees = new ConcurrentHashMap<>();

  private final Map<Long, AppConfigModel> appConfigs = new ConcurrentHashMap<>();

  /**
   * Stores at once on the calling thread; a later put for the same id replaces the earlier entry.
   */
  public void putAsync(Long id, EmployeeModel employeeModel) {
    employees.put(id, employeeModel);
  }

  public void putAsync(Long id, AppConfigModel appConfigModel) {
    appConfigs.put(id, appConfigModel);
  }

  /**
   * Completes right away; a null id and a miss both give a stage completed with null, never an
   * empty or failed one.
   */
  public CompletionStage<EmployeeModel> getEmployeeAsync(Long id) {
    return CompletableFuture.completedFuture(id == null ? null : employees.get(id));
  }

  public CompletionStage<AppConfigModel> getAppConfigAsync(Long id) {
    return CompletableFuture.completedFuture(id == null ? null : appConfigs.get(id));
  }

  /**
   * Null ids are skipped because ConcurrentHashMap.remove throws on a null key.
   */
  public void removeEmployee(Long id) {
    if (id != null) {
      employees.remove(id);
    }
  }

  public void removeAppConfig(Long id) {
    if (id != null) {
      appConfigs.remove(id);
    }
  }
}
