/*
 * Builds URL-encoded SOQL query strings for accounts and won opportunities, using '+' for spaces
 * and percent escapes for operators. Each method joins a fixed field list and then adds a
 * last-modified-date filter.
 */
package com.fs.ps.app.sf;

import io.micrometer.common.util.StringUtils;

public class Queries {

  public static String getAccountsSelect(String dateString){
    String query="SELECT+Id,";
    query+="Name,";
    query+="ParentId,";
    query+="Description,";
    query+="Industry,";
    query+="LastModifiedDate,";
    query+="isDeleted,";
    query+="Owner.name,";
    query+="Owner.id,";
    query+="Parent.name,";
    query+="Parent.id,";
    query+="Parent.isDeleted+";
    query+="FROM+Account+";
    // The filter is added only for a non-null, non-empty date; otherwise every account is selected
    // with no where clause.
    if (!StringUtils.isEmpty(dateString)){
      // %3E encodes '>', so only records modified strictly after the date match.
      query+="where+lastmodifiedDate%3E";
      // dateString is URL-encoded; milliseconds and the UTC offset are appended here
      query+=dateString+".000%2B0000";
    }  
  return query;
  }

public static String getOpportunitySelect(String dateString){
  String query="SELECT+";
  query+="Id,";
  query+="Name,";
  query+="Description,";
  query+="Proposal_Number__c,";
  query+="Bid_Number__c,";
  query+="Survey_Type__c,";
  query+="Project_Type__c,";
  query+="CurrencyIsoCode,";
  query+="Sample__c,";
  query+="Project_End_Date__c,";
  query+="Project_Start_Date__c,";
  query+="Solutions_Services__c,";
  query+="Account.name,";
  query+="Owner.name,";
  query+="Owner.id,";
  query+="Owner.Email,";
  // This child subquery returns each opportunity's related skill-detail rows with it.
  query+="(SELECT+";
  query+="Id,";
  query+="Name,";
  query+="CurrencyIsoCode,";
  query+="Service_Line__c,";
  query+="Estimated_Hours__c,";
  query+="Hourly_FTE_Per_month_Rate__c,";
  query+="Linked_Opportunity__c+";
  query+="from+Project_Skills_Details__r)+";
  query+="from+Opportunity+";
  // Unlike the account query, this date filter is always added, so callers must supply a date.
  query+="where+lastmodifiedDate%3E";
  // dateString is URL-encoded; milliseconds and the UTC offset are appended here
  query+=dateString+".000%2B0000+and+IsClosed%3Dtrue+and+IsDeleted%3Dfalse+and+IsWon%3Dtrue";
  return query;
}


}
