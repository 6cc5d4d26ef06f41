/*
 * Gson model of a membership tier, made of a tier name and an expiry date, both kept as raw
 * strings exactly as received and never parsed as dates here.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MembershipTier {

  @Expose
  @SerializedName("expiredDate")
  private String expiredDate;

  @Expose
  @SerializedName("tierName")
  private String tierName;

  public String getExpiredDate() {
    return expiredDate;
  }

  public String getTierName() {
    return tierName;
  }
}
