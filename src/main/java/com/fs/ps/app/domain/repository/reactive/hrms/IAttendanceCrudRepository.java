/*
 * Declares reactive access to fs_attendance_model: attendance of an employee or of teams in a date range.
 */
package com.fs.ps.app.domain.repository.reactive.hrms;

import com.fs.ps.app.domain.model.AttendanceModel;

import java.util.List;

import org.springframework.data.r2dbc.repository.Query;
import org.springframework.data.repository.reactive.ReactiveCrudRepository;
import org.springframework.stereotype.Repository;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Repository
public interface IAttendanceCrudRepository extends ReactiveCrudRepository<AttendanceModel, Long> {

  /**
   * Dates go in as strings such as 2024-01-01 00:00:00 and BETWEEN includes both ends, so an entry
   * at 2024-01-31 10:00 falls outside an end bound of 2024-01-31 00:00:00.
   */
  @Query("select * from fs_attendance_model where employee_id = :employeeId and attendance_date between :startDate and :endDate")
  Flux<AttendanceModel> findAttendance(Long employeeId, String startDate, String endDate);

  /**
   * The id list is expanded into the IN clause, so entries of any listed team within the range are
   * returned together.
   */
  @Query("select * from fs_attendance_model where user_team_id in (:userTeamIds) and attendance_date between :startDate and :endDate")
  Flux<AttendanceModel> findAttendance(List<Long> userTeamIds, String startDate, String endDate);

  /**
   * Hard delete by primary key; an unknown id completes empty.
   */
  @Query("delete  from fs_attendance_model where id = :itemId ")
  Mono<Void> removeById(Long itemId);
}
