/*
 * An application setting of a type and category.
 */
package com.fs.ps.app.domain.model;

import com.fs.ps.app.common.appconfig.ConfigType;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.SuperBuilder;

import org.springframework.data.relational.core.mapping.Table;

@Getter
@Setter
@SuperBuilder(toBuilder = true)
@NoArgsConstructor
@Table("fs_app_config_model")
public class AppConfigModel extends BaseRepositoryModel {

  /**
   * Stored by enum name; findByType binds the enum, while findByTypeAndCategory takes the type as
   * a String.
   */
  private ConfigType type;
  private String category;
  /**
   * Boxed Boolean, so it can be null as well as true or false.
   */
  private Boolean deleted;
}
