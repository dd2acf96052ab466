/*
 * The kinds of application settings, stored by name.
 */
package com.fs.ps.app.common.appconfig;

public enum ConfigType {
  LEAVE, INVOICE
}
