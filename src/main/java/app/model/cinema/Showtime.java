/*
 * Gson holder for one showing, keeping the display text and a separate value string exactly as
 * they arrive under their JSON keys.
 */
package app.model.cinema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Showtime {
  @SerializedName("showTimeDisplay")
  @Expose
  private String showTimeDisplay;
  @SerializedName("showTimeValue")
  @Expose
  private String showTimeValue;

  public String getShowTimeDisplay() {
    return showTimeDisplay;
  }

  public String getShowTimeValue() {
    return showTimeValue;
  }
}
