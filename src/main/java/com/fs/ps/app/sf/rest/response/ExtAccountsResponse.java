/*
 * Accounts as the external CRM returns them; an account may name its parent account.
 */
package com.fs.ps.app.sf.rest.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

public class ExtAccountsResponse {

  @Data
  @Builder
  @NoArgsConstructor
  @AllArgsConstructor
  public static class Account {
    private String id;
    private String name;
    private boolean deleted;
    private Account parent;
  }
}
