/*
 * Signed request body that names a customer and a campaign type, with a signature and a request
 * timestamp. It has setters only, and any field left unset keeps its Java default.
 */
package com.zalverio.app.capitastar.module.campaign.model;

public class CampaignSignedRequest {
  private String customerNumber;
  private String campaignType;
  private String signature;
  private long requestTimestamp;

  public void setCampaignType(String campaignType) {
    this.campaignType = campaignType;
  }

  public void setCustomerNumber(String customerNumber) {
    this.customerNumber = customerNumber;
  }

  public void setRequestTimestamp(long requestTimestamp) {
    this.requestTimestamp = requestTimestamp;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }
}
