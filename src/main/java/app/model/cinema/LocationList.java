/*
 * Gson holder for the top-level "locations" array, with each element mapped to a CinemaLocation.
 */
package app.model.cinema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationList {
  @SerializedName("locations")
  @Expose
  private List<CinemaLocation> locations;

  public List getLocations() {
    return locations;
  }
}
