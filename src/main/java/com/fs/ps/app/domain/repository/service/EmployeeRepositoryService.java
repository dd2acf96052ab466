/*
 * Service for employees, attendance, app configs, holidays and account activation records, backed
 * by five reactive repositories and a CacheManager. Employees and app configs are cached: reads
 * try the cache first, fall back to the database and write what they find back into the cache,
 * while saves and deletes put or evict entries. Attendance, holiday and activation calls go
 * straight to their repositories, with LocalDateTime bounds turned into strings by DateUtils
 * before querying.
 */
package com.fs.ps.app.domain.repository.service;

import com.fs.ps.app.common.appconfig.ConfigType;
import com.fs.ps.app.common.util.DateUtils;
import com.fs.ps.app.domain.model.AccountsActivationModel;
import com.fs.ps.app.domain.model.AppConfigModel;
import com.fs.ps.app.domain.model.AttendanceModel;
import com.fs.ps.app.domain.model.EmployeeModel;
import com.fs.ps.app.domain.model.HolidayModel;
import com.fs.ps.app.domain.repository.CacheManager;
import com.fs.ps.app.domain.repository.reactive.hrms.IAccountActivationCrudRepository;
import com.fs.ps.app.domain.repository.reactive.hrms.IAppConfigCrudRepository;
import com.fs.ps.app.domain.repository.reactive.hrms.IAttendanceCrudRepository;
import com.fs.ps.app.domain.repository.reactive.hrms.IEmployeeCrudRepository;
import com.fs.ps.app.domain.repository.reactive.hrms.IHolidayCrudRepository;

import java.time.LocalDateTime;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Component
public class EmployeeRepositoryService extends BaseRepositoryService {

  private static final Logger log = LoggerFactory.getLogger(EmployeeRepositoryService.class);

  @Autowired
  private IEmployeeCrudRepository employeeCrudRepository;

  @Autowired
  private IAccountActivationCrudRepository accountActivationCrudRepository;

  @Autowired
  private IAttendanceCrudRepository attendanceCrudRepository;

  @Autowired
  private IAppConfigCrudRepository appConfigCrudRepository;

  @Autowired
  private IHolidayCrudRepository holidayCrudRepository;

  @Autowired
  private CacheManager cacheManager;

  @Transactional
  public Mono<EmployeeModel> save(EmployeeModel employeeModelReq) {
    log.info("Save or update employee details : id {}", employeeModelReq.getId());
    // After a successful save, the saved entity is put into the cache under its id so a following
    // findById can be served from there. Errors pass through untouched.
    return employeeCrudRepository.save(employeeModelReq)
        .doOnSuccess(savedEmployee -> cacheManager.putAsync(savedEmployee.getId(), savedEmployee));
  }

  public Mono<Void> removeAppConfig(Long configId){
    // The cache entry is evicted only after the delete completes without error, so a failed delete
    // leaves it in place.
    return appConfigCrudRepository.removeById(configId)
        .doOnSuccess(response -> cacheManager.removeAppConfig(configId));
  }

  public Mono<EmployeeModel> findById(Long id){
    // fromCompletionStage defers the cache lookup until subscription, and an empty result falls
    // back to the database. Whichever source supplies the employee, doOnNext writes it to the
    // cache again, and an id found in neither source gives an empty Mono.
    return Mono.fromCompletionStage(() -> cacheManager.getEmployeeAsync(id)).switchIfEmpty(employeeCrudRepository.findById(id))
        .doOnNext(employeeModel -> cacheManager.putAsync(employeeModel.getId(), employeeModel));
  }

  public Flux<EmployeeModel> findEmployeeByTeamIds(List<Long> userTeamIds){
    return employeeCrudRepository.findByTeamIds(userTeamIds);
  }

  public Flux<EmployeeModel> getEmployeesForInvoice(String invoiceCutOffDate){
    return employeeCrudRepository.getEmployeesForInvoice(invoiceCutOffDate);
  }

  public Flux<EmployeeModel> findAllActiveEmployees(Boolean isActive){
    return employeeCrudRepository.findByActive(isActive);
  }

  public Flux<EmployeeModel> findAllEmployees(){
    return employeeCrudRepository.findAll();
  }
  public Flux<EmployeeModel> findAllEmployees(List<Long> employeeIds){
    return employeeCrudRepository.findAllById(employeeIds);
  }
  public Flux<EmployeeModel> findAllEmployeesByCodes(List<String> employeeCodes){
    return employeeCrudRepository.findAllByEmpCodeIn(employeeCodes);
  }  

  public Mono<Void> deleteEmployeeById(Long id){
    // Evicts the employee from the cache once the delete completes, so findById no longer serves
    // the removed row from the cache.
    return employeeCrudRepository.removeById(id)
        .doOnSuccess(employeeModel -> cacheManager.removeEmployee(id));
  }

  public Mono<Void> deleteAttendanceById(Long id){
    return attendanceCrudRepository.removeById(id);
  }

  public Mono<EmployeeModel> findEmployeeByEmail(String email){
    return employeeCrudRepository.findByEmail(email);
  }

  @Transactional
  public Mono<AttendanceModel> save(AttendanceModel attendanceModel) {
    return attendanceCrudRepository.save(attendanceModel);
  }

  public Flux<AttendanceModel> findAttendance(Long employeeId, LocalDateTime startDate, LocalDateTime endDate) {
    // The time bounds reach the repository as strings produced by DateUtils.toStringDateTime.
    return attendanceCrudRepository.findAttendance(employeeId, DateUtils.toStringDateTime(startDate), DateUtils.toStringDateTime(endDate));
  }

  public Flux<AttendanceModel> findAttendance(List<Long> userTeamIds, LocalDateTime startDate, LocalDateTime endDate) {
    return attendanceCrudRepository.findAttendance(userTeamIds, DateUtils.toStringDateTime(startDate), DateUtils.toStringDateTime(endDate));
  }

  @Transactional
  public Mono<AppConfigModel> save(AppConfigModel appConfigModel) {
    log.info("Save or update app config details : id {}", appConfigModel.getId());
    // After a successful save the cached config is evicted by the input's id rather than refreshed.
    // The next cached read therefore reloads it from the database.
    return appConfigCrudRepository.save(appConfigModel)
        .doOnNext(savedAppConfig -> cacheManager.removeAppConfig(appConfigModel.getId()));
  }

  public Mono<AppConfigModel> findAppConfigById(Long configId,Boolean isCache){
    // With isCache false the cache is not read, but the private overload still stores the loaded
    // config, so a later cached read finds it.
    if(!isCache){
      return findAppConfigById(configId);
    }
    // Checks the cache first, deferred until subscription. A miss goes to the database through the
    // private overload, which also fills the cache.
    return Mono.fromCompletionStage(() -> cacheManager.getAppConfigAsync(configId))
        .switchIfEmpty(findAppConfigById(configId));
  }

  private Mono<AppConfigModel> findAppConfigById(Long configId){
    return appConfigCrudRepository.findById(configId)
        .doOnNext(appConfig -> cacheManager.putAsync(appConfig.getId(), appConfig));
  }

  public Flux<AppConfigModel> findAppConfigs(ConfigType type){
    // Deleted configs are dropped in memory after the type query, not in SQL.
    return appConfigCrudRepository.findByType(type)
        .filter(appConfigModel -> !appConfigModel.getDeleted());
  }

  public Flux<AppConfigModel> findAllAppConfigs(){
    return appConfigCrudRepository.findAll();
  }


  public Flux<AppConfigModel> findByTypeAndCategory(ConfigType type, String category) {
    // Passes the enum to the repository in its toString form.
    return appConfigCrudRepository.findByTypeAndCategory(type.toString(), category);
  }

  public Mono<Void> removeHolidayById(Long id) {
    return holidayCrudRepository.removeById(id);
  }

  public Mono<HolidayModel> findHolidayById(Long id) {
    return holidayCrudRepository.findById(id);
  }

  public Flux<HolidayModel> getHolidays(LocalDateTime startDate, LocalDateTime endDate) {
    return holidayCrudRepository.findByHolidayDateBetween(DateUtils.toStringDateTime(startDate), DateUtils.toStringDateTime(endDate));
  }

  public Mono<HolidayModel> save(HolidayModel holidayModel) {
    return holidayCrudRepository.save(holidayModel);
  }

  public Mono<HolidayModel> getHolidaysDateAndLocation(LocalDateTime startDate, LocalDateTime endDate, String location) {
    return holidayCrudRepository.findByHolidayDateBetweenAndLocations(DateUtils.toStringDateTime(startDate), DateUtils.toStringDateTime(endDate), location);
  }

  public Mono<AccountsActivationModel> save(AccountsActivationModel accountsActivationModel) {
    return accountActivationCrudRepository.save(accountsActivationModel);
  }

  public Mono<AccountsActivationModel> getAccountActivationModel(Long userId, String identifier) {
    // The repository takes the identifier first and the employee id second, the reverse of this
    // method's parameter order.
    return accountActivationCrudRepository.findByIdentifierAndEmployeeId(identifier, userId);
  }

  public Mono<Void> deleteAccountActivationModel(String identifier) {
    // Removes activation records by identifier alone, without checking the employee.
    return accountActivationCrudRepository.removeByIdentifier(identifier);
  }
}
