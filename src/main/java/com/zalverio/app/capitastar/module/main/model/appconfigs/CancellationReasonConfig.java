/*
 * Holds the list of cancellation reasons read from app config JSON by Gson, where each
 * CancellationReason carries a reason text plus a sub-option type and a sub-option value.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CancellationReasonConfig {
  @Expose
  @SerializedName("cancellationReasons")
  private List<CancellationReason> cancellationReasons;

  /**
   * Returns the parsed list untyped, or null when the JSON lacked the key.
   */
  public List getCancellationReasons() {
    return cancellationReasons;
  }

  public class CancellationReason {

    /**
     * Constants whose text equals their own names.
     */
    public static final String HYPERLINK = "HYPERLINK";
    public static final String FILL_INFO = "FILL_INFO";
    public static final String NO = "NO";
    public String reason;
    public String subOptionType;
    public String subOption;
  }
}
