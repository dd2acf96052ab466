/*
 * Exercises EmployeeRepositoryService in a Spring Boot context for employees, attendance, app
 * configs, holidays and account activation, covering saves, queries, deletes and length limits.
 * Some tests write straight through the crud repositories, bypassing the service, to show that
 * service reads return the copy it already holds until it saves again or is told to skip that
 * copy. Unique values from System.nanoTime keep rows apart across runs, and each assertion is
 * narrowed to the test's own ids.
 */
package com.fs.ps.app.domain.repository.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fs.ps.app.common.appconfig.ConfigType;
import com.fs.ps.app.domain.model.AccountsActivationModel;
import com.fs.ps.app.domain.model.AppConfigModel;
import com.fs.ps.app.domain.model.AttendanceModel;
import com.fs.ps.app.domain.model.BaseRepositoryModel;
import com.fs.ps.app.domain.model.EmployeeModel;
import com.fs.ps.app.domain.model.HolidayModel;
import com.fs.ps.app.domain.repository.reactive.hrms.IAppConfigCrudRepository;
import com.fs.ps.app.domain.repository.reactive.hrms.IEmployeeCrudRepository;

import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import reactor.core.publisher.Flux;

@SpringBootTest
class EmployeeRepositoryServiceTest {

    /**
     * JAN and MAR fall on either side of the 2024-02-01 invoice date and serve as the bounds of
     * the date-range queries.
     */
    private static final LocalDateTime JAN = LocalDateTime.of(2024, 1, 10, 9, 0);
    private static final LocalDateTime MAR = LocalDateTime.of(2024, 3, 10, 9, 0);

    @Autowired
    private EmployeeRepositoryService employeeRepositoryService;
    @Autowired
    private IEmployeeCrudRepository employeeCrudRepository;
    @Autowired
    private IAppConfigCrudRepository appConfigCrudRepository;

    /** The ids of this test's rows that the query returned, in the order given. */
    private static List<Long> found(List<Long> ours, Flux<? extends BaseRepositoryModel> models) {
        List<Long> ids = models.map(BaseRepositoryModel::getId).collectList().block();
        return ours.stream().filter(ids::contains).toList();
    }

    /**
     * Each employee gets a code and email built from System.nanoTime, so the lookups by code or
     * email match one row; created and modified dates are set explicitly for the invoice query.
     */
    private Long employee(boolean active, long userTeamId, LocalDateTime createdDate, LocalDateTime lastModifiedDate) {
        return employeeRepositoryService.save(EmployeeModel.builder().name("e").active(active).userTeamId(userTeamId)
                .empCode("code-" + System.nanoTime()).email(System.nanoTime() + "@mail")
                .createdDate(createdDate).lastModifiedDate(lastModifiedDate).build()).block().getId();
    }

    @Test
    void employeeFromCacheThenDatabase() {
        EmployeeModel saved = employeeRepositoryService.save(EmployeeModel.builder().name("a").active(true).build()).block();
        // Writes the new name straight through the crud repository, so the service never sees this
        // change.
        employeeCrudRepository.save(saved.toBuilder().name("b").build()).block();
        // The service still returns "a", showing that findById answers from the copy held when the
        // service saved, not from the database.
        assertEquals("a", employeeRepositoryService.findById(saved.getId()).block().getName());
        employeeRepositoryService.deleteEmployeeById(saved.getId()).block();
        assertNull(employeeRepositoryService.findById(saved.getId()).block());
    }

    @Test
    void employeeQueries() {
        // The four employees differ in active flag, team, creation date and last-modified date, so
        // each query below selects a different subset.
        Long joinedBefore = employee(true, 31, JAN, null);
        Long joinedAfter = employee(true, 32, MAR, null);
        Long leftAfter = employee(false, 31, JAN, MAR);
        Long leftBefore = employee(false, 32, JAN, JAN);
        List<Long> ours = List.of(joinedBefore, joinedAfter, leftAfter, leftBefore);
        assertEquals(List.of(joinedBefore, leftAfter), found(ours, employeeRepositoryService.findEmployeeByTeamIds(List.of(31L))));
        // For the 2024-02-01 invoice date: joinedBefore (active, created JAN) and leftAfter
        // (inactive, created JAN, modified MAR) qualify, while joinedAfter (created MAR) and
        // leftBefore (inactive, modified JAN) do not.
        assertEquals(List.of(joinedBefore, leftAfter), found(ours, employeeRepositoryService.getEmployeesForInvoice("2024-02-01 00:00:00")));
        assertEquals(List.of(joinedBefore, joinedAfter), found(ours, employeeRepositoryService.findAllActiveEmployees(true)));
        assertEquals(List.of(leftAfter, leftBefore), found(ours, employeeRepositoryService.findAllActiveEmployees(false)));
        // With no argument every employee comes back, so all four are found.
        assertEquals(ours, found(ours, employeeRepositoryService.findAllEmployees()));
        assertEquals(List.of(joinedAfter), found(ours, employeeRepositoryService.findAllEmployees(List.of(joinedAfter))));
        // Reads leftBefore back through the crud repository to get the generated code and email
        // that the next two lookups use.
        EmployeeModel model = employeeCrudRepository.findById(leftBefore).block();
        assertEquals(List.of(leftBefore), found(ours, employeeRepositoryService.findAllEmployeesByCodes(List.of(model.getEmpCode()))));
        assertEquals(leftBefore, employeeRepositoryService.findEmployeeByEmail(model.getEmail()).block().getId());
    }

    @Test
    void attendanceOfEmployeeAndTeams() {
        // A nanoTime employee id keeps the attendance lookups by employee limited to these two
        // rows.
        long employeeId = System.nanoTime();
        Long inRange = employeeRepositoryService.save(AttendanceModel.builder().employeeId(employeeId).userTeamId(41L).attendanceDate(JAN).build()).block().getId();
        Long outOfRange = employeeRepositoryService.save(AttendanceModel.builder().employeeId(employeeId).userTeamId(41L).attendanceDate(MAR).build()).block().getId();
        List<Long> ours = List.of(inRange, outOfRange);
        // A one-day window around JAN holds only the JAN row, both by employee and by team 41.
        assertEquals(List.of(inRange), found(ours, employeeRepositoryService.findAttendance(employeeId, JAN.minusDays(1), JAN.plusDays(1))));
        assertEquals(List.of(inRange), found(ours, employeeRepositoryService.findAttendance(List.of(41L), JAN.minusDays(1), JAN.plusDays(1))));
        employeeRepositoryService.deleteAttendanceById(inRange).block();
        // A date in the year 10000 is expected to fail on save.
        assertThrows(RuntimeException.class, () -> employeeRepositoryService.save(AttendanceModel.builder().attendanceDate(JAN.withYear(10000)).build()).block());
        // The MAR row sits exactly on the upper bound and is still returned, so that bound is
        // inclusive; inRange no longer appears because it was deleted.
        assertEquals(List.of(outOfRange), found(ours, employeeRepositoryService.findAttendance(employeeId, JAN, MAR)));
    }

    @Test
    void appConfigsWithCache() {
        String category = "cat-" + System.nanoTime();
        AppConfigModel live = employeeRepositoryService.save(AppConfigModel.builder().type(ConfigType.LEAVE).category(category).build()).block();
        Long deleted = employeeRepositoryService.save(AppConfigModel.builder().type(ConfigType.LEAVE).category(category).deleted(true).build()).block().getId();
        List<Long> ours = List.of(live.getId(), deleted);
        // findAppConfigs leaves out the deleted config, while lookup by type and category and
        // findAllAppConfigs include it.
        assertEquals(List.of(live.getId()), found(ours, employeeRepositoryService.findAppConfigs(ConfigType.LEAVE)));
        assertEquals(ours, found(ours, employeeRepositoryService.findByTypeAndCategory(ConfigType.LEAVE, category)));
        assertEquals(ours, found(ours, employeeRepositoryService.findAllAppConfigs()));

        // This first read with the cache flag true makes the service hold the current config.
        employeeRepositoryService.findAppConfigById(live.getId(), true).block();
        appConfigCrudRepository.save(live.toBuilder().category("changed").build()).block();
        // With the flag true the held copy keeps the old category; with it false the database's
        // "changed" value is read.
        assertEquals(category, employeeRepositoryService.findAppConfigById(live.getId(), true).block().getCategory());
        assertEquals("changed", employeeRepositoryService.findAppConfigById(live.getId(), false).block().getCategory());
        // Saving the original model through the service writes the old category back, so the
        // cached read returns it again.
        employeeRepositoryService.save(live).block();
        assertEquals(category, employeeRepositoryService.findAppConfigById(live.getId(), true).block().getCategory());
        employeeRepositoryService.removeAppConfig(live.getId()).block();
        // After removal even the cached read is empty, so removal also drops the held copy.
        assertNull(employeeRepositoryService.findAppConfigById(live.getId(), true).block());
        // A 256-character category is expected to fail on save.
        assertThrows(RuntimeException.class, () -> employeeRepositoryService.save(AppConfigModel.builder().category("x".repeat(256)).build()).block());
    }

    @Test
    void holidaysInRangeAndLocation() {
        String location = "loc-" + System.nanoTime();
        Long holiday = employeeRepositoryService.save(HolidayModel.builder().holidayDate(JAN).locations(location).build()).block().getId();
        Long later = employeeRepositoryService.save(HolidayModel.builder().holidayDate(MAR).locations(location).build()).block().getId();
        assertEquals(location, employeeRepositoryService.findHolidayById(holiday).block().getLocations());
        // Only the JAN holiday lies in the one-day window; the MAR one with the same location is
        // left out.
        assertEquals(List.of(holiday), found(List.of(holiday, later), employeeRepositoryService.getHolidays(JAN.minusDays(1), JAN.plusDays(1))));
        // Matching on both the date window and the unique location yields a single holiday.
        assertEquals(holiday, employeeRepositoryService.getHolidaysDateAndLocation(JAN.minusDays(1), JAN.plusDays(1), location).block().getId());
        employeeRepositoryService.removeHolidayById(holiday).block();
        assertNull(employeeRepositoryService.findHolidayById(holiday).block());
        // A 256-character locations value is expected to fail on save.
        assertThrows(RuntimeException.class, () -> employeeRepositoryService.save(HolidayModel.builder().locations("x".repeat(256)).build()).block());
    }

    @Test
    void accountActivation() {
        String identifier = "id-" + System.nanoTime();
        employeeRepositoryService.save(AccountsActivationModel.builder().identifier(identifier).employeeId(51L).build()).block();
        // The lookup needs both the employee id and the identifier to match.
        assertEquals(51L, employeeRepositoryService.getAccountActivationModel(51L, identifier).block().getEmployeeId());
        employeeRepositoryService.deleteAccountActivationModel(identifier).block();
        // Deletion uses the identifier alone, and afterwards the same lookup is empty.
        assertNull(employeeRepositoryService.getAccountActivationModel(51L, identifier).block());
    }
}
