/*
 * A time-tracked activity of an employee on a task; a cloned activity names its origin.
 */
package com.fs.ps.app.domain.model.project;

import com.fs.ps.app.domain.model.BaseRepositoryModel;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.SuperBuilder;

import org.springframework.data.relational.core.mapping.Table;

@Getter
@Setter
@SuperBuilder(toBuilder = true)
@NoArgsConstructor
@Table("fs_task_activity_model")
public class TaskActivityModel extends BaseRepositoryModel {

  private Long taskId;
  private Long userTeamId;
  private Long employeeId;
  private LocalDateTime actualStartTime;
  private LocalDateTime actualEndTime;
  private String type;
  private Boolean deleted;
  private Long clonedFromId;
}
