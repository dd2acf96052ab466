/*
 * Writes four task activities to the real database under a unique task id and runs each task
 * activity query against them: by task, by teams, by employees, by date range and type, after a
 * date by type, and by cloned-from id. The clone is then removed and the cloned-from query is
 * expected to find nothing. The found helper filters out rows from other runs, so the assertions
 * hold on a shared database.
 */
package com.fs.ps.app.domain.repository.reactive.project;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fs.ps.app.domain.model.project.TaskActivityModel;

import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import reactor.core.publisher.Flux;

@SpringBootTest
class ITaskActivityCurdRepositoryTest {

    private static final LocalDateTime JAN = LocalDateTime.of(2024, 1, 10, 9, 0);

    @Autowired
    private ITaskActivityCurdRepository taskActivityCurdRepository;

    /**
     * Saves and blocks for the generated id; the builder is reused, so each call stores its state
     * at that moment.
     */
    private Long save(TaskActivityModel.TaskActivityModelBuilder<?, ?> builder) {
        return taskActivityCurdRepository.save(builder.build()).block().getId();
    }

    /** The ids of this test's rows that the query returned, in the order given. */
    private static List<Long> found(List<Long> ours, Flux<TaskActivityModel> activities) {
        // Collects the query's ids, then keeps ours in our order, so foreign rows and the query's
        // own ordering do not matter.
        List<Long> ids = activities.map(TaskActivityModel::getId).collectList().block();
        return ours.stream().filter(ids::contains).toList();
    }

    @Test
    void taskActivityQueries() {
        // A nanoTime task id keeps this run's rows apart from those of earlier runs.
        long taskId = System.nanoTime();
        TaskActivityModel.TaskActivityModelBuilder<?, ?> dev = TaskActivityModel.builder().taskId(taskId).userTeamId(1L)
                .employeeId(11L).type("DEV").actualStartTime(JAN).actualEndTime(JAN.plusHours(1));
        Long finished = save(dev);
        // The builder is changed in place: this row is team 2, employee 12 and has no end time;
        // the next save sets team and employee back.
        Long open = save(dev.userTeamId(2L).employeeId(12L).actualEndTime(null));
        Long deleted = save(dev.userTeamId(1L).employeeId(11L).actualEndTime(JAN.plusHours(1)).deleted(true));
        // The clone is not deleted, is of type QA, starts a month later on 2024-02-10 09:00 and
        // points at finished.
        Long clone = save(dev.deleted(null).type("QA").actualStartTime(JAN.plusMonths(1)).clonedFromId(finished));
        List<Long> ours = List.of(finished, open, deleted, clone);

        // All four come back, the deleted row included, so lookup by task does not filter on the
        // deleted flag.
        assertEquals(ours, found(ours, taskActivityCurdRepository.findByTaskId(taskId)));
        // Team 1 gives finished and clone but not the deleted row, so this query leaves deleted
        // rows out.
        assertEquals(List.of(finished, clone), found(ours, taskActivityCurdRepository.findTaskActivitiesByTaskIdAndUserTeamsIds(taskId, List.of(1L))));
        assertEquals(List.of(open), found(ours, taskActivityCurdRepository.findTaskActivitiesByTaskIdAndEmployeeIds(taskId, List.of(12L))));
        // Only finished: open starts in range as DEV in team 2 yet is not returned, so a row
        // without an end time is not matched, and the clone lies in February.
        assertEquals(List.of(finished), found(ours, taskActivityCurdRepository.findByDateTimeBetweenAndUserType(
                "2024-01-01 00:00:00", "2024-01-31 00:00:00", List.of("DEV"), List.of(1L, 2L))));
        // After 2024-01-15 only the February clone qualifies.
        assertEquals(List.of(clone), found(ours, taskActivityCurdRepository.findByDateTimeAfterAndUserType("2024-01-15 00:00:00", List.of("QA", "DEV"))));
        assertEquals(List.of(clone), found(ours, taskActivityCurdRepository.findByClonedFromId(finished)));
        // Hard delete of the clone, after which the cloned-from lookup is expected to be empty.
        taskActivityCurdRepository.removeById(clone).block();
        assertEquals(List.of(), found(ours, taskActivityCurdRepository.findByClonedFromId(finished)));
    }
}
