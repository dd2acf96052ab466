/*
 * Registers the R2DBC converters the models need on MariaDB: an invoice's additional items as JSON
 * text, Timestamp fields as DATETIME values, and the date strings that derived queries compare with
 * LocalDateTime fields.
 */
package com.fs.ps.app.domain.repository;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fs.ps.app.domain.model.InvoiceModel;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.List;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.convert.converter.Converter;
import org.springframework.data.convert.ReadingConverter;
import org.springframework.data.convert.WritingConverter;
import org.springframework.data.r2dbc.convert.R2dbcCustomConversions;
import org.springframework.data.r2dbc.dialect.MySqlDialect;

@Configuration
public class RepositoryConfig {

  /**
   * One shared mapper with default settings for both item converters, so JSON field names follow
   * the Java property names.
   */
  private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

  @Bean
  public R2dbcCustomConversions r2dbcCustomConversions() {
    // The MySQL dialect supplies the store conversions used for MariaDB; the five converters here
    // are added on top and apply to every repository in the context.
    return R2dbcCustomConversions.of(MySqlDialect.INSTANCE, List.of(new AdditionalItemsWriter(),
        new AdditionalItemsReader(), new TimestampWriter(), new TimestampReader(), new DateTimeStringReader()));
  }

  /**
   * Writes the whole items object as one JSON string, such as
   * {"items":[{"name":"a","totalAmount":20.0}]}; a serialization failure surfaces from the save as
   * IllegalArgumentException.
   */
  @WritingConverter
  static class AdditionalItemsWriter implements Converter<InvoiceModel.AdditionalItems, String> {
    @Override
    public String convert(InvoiceModel.AdditionalItems source) {
      try {
        return OBJECT_MAPPER.writeValueAsString(source);
      } catch (JsonProcessingException e) {
        throw new IllegalArgumentException(e);
      }
    }
  }

  /**
   * Reverse of the writer; text that is not valid JSON for this shape fails the read with
   * IllegalArgumentException.
   */
  @ReadingConverter
  static class AdditionalItemsReader implements Converter<String, InvoiceModel.AdditionalItems> {
    @Override
    public InvoiceModel.AdditionalItems convert(String source) {
      try {
        return OBJECT_MAPPER.readValue(source, InvoiceModel.AdditionalItems.class);
      } catch (JsonProcessingException e) {
        throw new IllegalArgumentException(e);
      }
    }
  }

  /**
   * Lets Timestamp fields be bound as LocalDateTime, a type the driver writes as DATETIME; the
   * nanoseconds carry over.
   */
  @WritingConverter
  static class TimestampWriter implements Converter<Timestamp, LocalDateTime> {
    @Override
    public LocalDateTime convert(Timestamp source) {
      return source.toLocalDateTime();
    }
  }

  /**
   * Turns the LocalDateTime the driver returns back into a Timestamp; valueOf keeps the local
   * clock time, so 2024-01-02T03:04 stays 03:04 with no zone shift.
   */
  @ReadingConverter
  static class TimestampReader implements Converter<LocalDateTime, Timestamp> {
    @Override
    public Timestamp convert(LocalDateTime source) {
      return Timestamp.valueOf(source);
    }
  }

  /**
   * Parses text in the yyyy-[m]m-[d]d hh:mm:ss[.f...] form, such as 2024-01-02 03:04:00, and
   * throws IllegalArgumentException on anything else, a date without a time included.
   */
  @ReadingConverter
  static class DateTimeStringReader implements Converter<String, LocalDateTime> {
    @Override
    public LocalDateTime convert(String source) {
      return Timestamp.valueOf(source).toLocalDateTime();
    }
  }
}
