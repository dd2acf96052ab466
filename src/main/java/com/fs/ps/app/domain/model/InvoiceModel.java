/*
 * An invoice row; additional items are kept as JSON text and the users map as a JSON string.
 */
package com.fs.ps.app.domain.model;

import java.sql.Timestamp;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.SuperBuilder;

import org.springframework.data.relational.core.mapping.Table;

@Getter
@Setter
@SuperBuilder(toBuilder = true)
@NoArgsConstructor
@Table("fs_invoice_model")
public class InvoiceModel extends BaseRepositoryModel {

  private String invoiceNumber;
  /**
   * Amount without the additional items; the response's subtotal adds each item's total to it, so
   * 100 with items of 20 and 5 gives 125.
   */
  private double totalAmount;
  private double paidAmount;
  /**
   * Each Timestamp field is written as LocalDateTime and read back through the converters
   * registered in RepositoryConfig.
   */
  private Timestamp invoiceMonthYear;
  /**
   * Stored as a single JSON text column through the AdditionalItems writer and reader converters.
   */
  private AdditionalItems additionalItems;
  private String type;
  private double ratePerUser;
  private Long approvedBy;
  private Long closedBy;
  private String name;
  private String description;
  /**
   * JSON text of the request's Long-to-Long map, written and parsed by JsonUtils; null when the
   * request had no map.
   */
  private String usersMap;
  private Timestamp invoiceDateTime;
  private Timestamp revisedInvoiceDateTime;
  private Status status;

  @Data
  @NoArgsConstructor
  @AllArgsConstructor
  public static class AdditionalItems {

    private List<Item> items;

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Item {
      private String name;
      private double totalAmount;
    }
  }

  public enum Status {
    DRAFT, APPROVED, CLOSED;

    /**
     * Matches ignoring case, so "draft" and "closed" give DRAFT and CLOSED; an unknown name or
     * null returns null rather than throwing as valueOf would.
     */
    public static Status valueFromString(String value) {
      for (Status status : values()) {
        if (status.name().equalsIgnoreCase(value)) {
          return status;
        }
      }
      return null;
    }
  }
}
