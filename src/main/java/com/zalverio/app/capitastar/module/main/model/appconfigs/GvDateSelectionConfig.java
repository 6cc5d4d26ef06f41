/*
 * Gson model for date-selection settings, holding two integers read from the keys named in their
 * @SerializedName annotations.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GvDateSelectionConfig {

  @Expose
  @SerializedName("gvDateSelection")
  private int gvDateSelection;

  @Expose
  @SerializedName("timeSlotSelectionInterval")
  private int timeSlotSelectionInterval;

  /**
   * Returns 0 when the key was absent, since that is the int default.
   */
  public int getGvDateSelection() {
    return gvDateSelection;
  }
}
