/*
 * Declares reactive access to fs_holiday_model: holidays in a date range, optionally of a location.
 */
package com.fs.ps.app.domain.repository.reactive.hrms;

import com.fs.ps.app.domain.model.HolidayModel;

import org.springframework.data.r2dbc.repository.Query;
import org.springframework.data.repository.reactive.ReactiveCrudRepository;
import org.springframework.stereotype.Repository;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Repository
public interface IHolidayCrudRepository extends ReactiveCrudRepository<HolidayModel, Long> {

  /**
   * Derived BETWEEN on holidayDate with string bounds, both inclusive, written in the form
   * DateUtils produces, such as 2024-01-01 00:00:00.
   */
  Flux<HolidayModel> findByHolidayDateBetween(String startDate, String endDate);

  /**
   * Returns a Mono, so more than one match in the range for the same locations string fails with
   * an error instead of picking one.
   */
  Mono<HolidayModel> findByHolidayDateBetweenAndLocations(String startDate, String endDate, String locations);

  @Query("delete  from fs_holiday_model where id = :itemId ")
  Mono<Void> removeById(Long itemId);
}
