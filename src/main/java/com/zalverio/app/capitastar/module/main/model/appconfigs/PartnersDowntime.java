/*
 * Gson model of the partner downtime flags for DBS PayLah and PayNow.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PartnersDowntime {

  /**
   * The flags are kept as strings, not booleans, so they arrive exactly as the JSON text and are
   * null when their key is missing.
   */
  @Expose
  @SerializedName("isDbsPayLahDowntime")
  private String isDbsPayLahDowntime;

  @Expose
  @SerializedName("isPaynowDowntime")
  private String isPaynowDowntime;

  public String getIsDbsPayLahDowntime() {
    return isDbsPayLahDowntime;
  }

  public String getIsPaynowDowntime() {
    return isPaynowDowntime;
  }
}
