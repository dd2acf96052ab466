/*
 * JSON conversions on Jackson for values kept as JSON strings, such as an invoice's users map.
 */
package com.fs.ps.app.domain.repository.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class JsonUtils {

  /**
   * Own default mapper, separate from the one in RepositoryConfig.
   */
  private final ObjectMapper objectMapper = new ObjectMapper();

  /**
   * Null gives null; Long keys are written as JSON strings, so {1=2} becomes {"1":2}.
   */
  public String convert(Map<?, ?> map) {
    if (map == null) {
      return null;
    }
    try {
      return objectMapper.writeValueAsString(map);
    } catch (JsonProcessingException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * Null or blank gives null, not an empty map; keys are parsed back to Long, so {"1":2} gives
   * {1=2}, and a non-numeric key fails with IllegalArgumentException.
   */
  public Map<Long, Long> convertStringToLongMap(String json) {
    if (json == null || json.isBlank()) {
      return null;
    }
    try {
      return objectMapper.readValue(json, new TypeReference<Map<Long, Long>>() { });
    } catch (JsonProcessingException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
