/*
 * Invoices as returned; each carries its subtotal with the additional items.
 */
package com.fs.ps.app.application.services.response.project;

import com.fs.ps.app.domain.model.InvoiceModel;

import java.time.LocalDateTime;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Holder with no members of its own; callers build and read the nested InvoiceResponse.
 */
public class InvoiceResponses {

    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class InvoiceResponse {
        private Long id;
        private String invoiceNumber;
        private double totalAmount;
        /**
         * The model has no such field, so it is derived when mapped: the tests expect a total of
         * 100 with items of 20 and 5 to give 125, and a total of 70 with no items to give 70.
         */
        private double subTotal;
        private double paidAmount;
        private LocalDateTime invoiceMonthYear;
        private InvoiceModel.AdditionalItems additionalItems;
        private String type;
        private double ratePerUser;
        private Long approvedBy;
        private Long closedBy;
        private String name;
        private String description;
        /**
         * A real map here, while the model keeps it as JSON text that JsonUtils converts both
         * ways.
         */
        private Map<Long, Long> usersMap;
        private LocalDateTime invoiceDateTime;
        private LocalDateTime revisedInvoiceDateTime;
        /**
         * Text here, while the model holds the Status enum; the application test expects a saved
         * draft to come back as DRAFT.
         */
        private String status;
    }
}
