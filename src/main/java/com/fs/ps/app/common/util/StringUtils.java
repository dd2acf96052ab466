/*
 * String checks used by the repository services.
 */
package com.fs.ps.app.common.util;

public class StringUtils {

  public static boolean isNotEmpty(String value) {
    return value != null && !value.isEmpty();
  }
}
