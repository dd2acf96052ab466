/*
 * Date conversions between request LocalDateTime values, stored Timestamps and query strings.
 */
package com.fs.ps.app.common.util;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Each of the three methods passes a null input through as null.
 */
public class DateUtils {

  /**
   * Produces the strings the repositories compare date columns with, such as 2024-01-02 03:04:00.
   */
  private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

  /**
   * Drops anything below a second, so 03:04:05.9 formats as 03:04:05.
   */
  public static String toStringDateTime(LocalDateTime dateTime) {
    return dateTime == null ? null : dateTime.format(DATE_TIME_FORMATTER);
  }

  public static Timestamp toTimeStamp(LocalDateTime dateTime) {
    return dateTime == null ? null : Timestamp.valueOf(dateTime);
  }

  public static LocalDateTime toLocalDateTime(Timestamp timestamp) {
    return timestamp == null ? null : timestamp.toLocalDateTime();
  }
}
