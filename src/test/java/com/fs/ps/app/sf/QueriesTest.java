/*
 * Checks the URL-encoded query strings from Queries: with no date there is no where clause; with a
 * date, a lastmodifiedDate filter ending in the encoded ".000+0000" suffix is added.
 */
package com.fs.ps.app.sf;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class QueriesTest {

  @Test
  void accountsWithAndWithoutDate() {
    assertFalse(Queries.getAccountsSelect(null).contains("where"));
    assertTrue(Queries.getAccountsSelect("2024-01-01T00%3A00%3A00").endsWith("where+lastmodifiedDate%3E2024-01-01T00%3A00%3A00.000%2B0000"));
  }

  @Test
  void wonOpportunitiesAfterDate() {
    // The opportunity query adds an encoded IsClosed=true condition after the date filter.
    assertTrue(Queries.getOpportunitySelect("2024-01-01").contains("where+lastmodifiedDate%3E2024-01-01.000%2B0000+and+IsClosed%3Dtrue"));
  }
}
