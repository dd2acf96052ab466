/*
 * An invoice as a caller sends it, with the users map and the status as its name.
 */
package com.fs.ps.app.application.services.request.project;

import com.fs.ps.app.domain.model.InvoiceModel;

import java.time.LocalDateTime;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class InvoiceRequest {
    private Long id;
    private String invoiceNumber;
    private LocalDateTime invoiceMonthYear;
    private InvoiceModel.AdditionalItems additionalItems;
    private String type;
    private double ratePerUser;
    private String name;
    private String description;
    private Map<Long, Long> usersMap;
    private LocalDateTime invoiceDateTime;
    private LocalDateTime revisedInvoiceDateTime;
    private String status;
}
