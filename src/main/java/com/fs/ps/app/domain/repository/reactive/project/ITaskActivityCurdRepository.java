/*
 * Declares reactive queries over fs_task_activity_model. They select a task's activities by team
 * or by employee, activities in a time window filtered by type, and clones of a given activity,
 * and the interface also provides a hard delete.
 */
package com.fs.ps.app.domain.repository.reactive.project;

import com.fs.ps.app.domain.model.project.TaskActivityModel;

import java.util.List;

import org.springframework.data.r2dbc.repository.Query;
import org.springframework.data.repository.reactive.ReactiveCrudRepository;
import org.springframework.stereotype.Repository;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Repository
public interface ITaskActivityCurdRepository extends ReactiveCrudRepository<TaskActivityModel, Long> {
  /**
   * Derived from the method name, so unlike the custom queries it also returns deleted activities.
   */
  Flux<TaskActivityModel> findByTaskId(Long taskId);

  @Query("select * from fs_task_activity_model where task_id=:taskId and user_team_id in (:userTeamIds) and deleted=0")
  Flux<TaskActivityModel> findTaskActivitiesByTaskIdAndUserTeamsIds(Long taskId, List<Long> userTeamIds);

  @Query("select * from fs_task_activity_model where task_id=:taskId and employee_id in (:employeeIds) and deleted=0")
  Flux<TaskActivityModel> findTaskActivitiesByTaskIdAndEmployeeIds(Long taskId, List<Long> employeeIds);

  /**
   * BETWEEN includes both bounds. Only finished activities, meaning those with an actual end time,
   * that belong to the given teams and types are returned.
   */
  @Query("select * from fs_task_activity_model where actual_start_time BETWEEN :startDate AND :endDate and " +
      "(not actual_end_time is null) and user_team_id in (:userTeamIds) and deleted=0 and type in (:taskType)")
  Flux<TaskActivityModel> findByDateTimeBetweenAndUserType(String startDate, String endDate, List<String> taskType, List<Long> userTeamIds);

  /**
   * Open-ended from the start date, with no deleted or team filter.
   */
  @Query("select * from fs_task_activity_model where actual_start_time >= :startDate and " +
      "type in (:taskType)")
  Flux<TaskActivityModel> findByDateTimeAfterAndUserType(String startDate, List<String> taskType);

  @Query("delete  from fs_task_activity_model where id = :itemId ")
  Mono<Void> removeById(Long itemId);

  /**
   * Derived query listing activities whose clonedFromId property equals the given id.
   */
  Flux<TaskActivityModel> findByClonedFromId(Long clonedFromId);

}
