/*
 * Gson data holder for one cinema location. Its code, name and movie schedules are filled from the
 * JSON keys named in the annotations and are read back through getters.
 */
package app.model.cinema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CinemaLocation {
  @SerializedName("locationCode")
  @Expose
  private String locationCode;
  @SerializedName("locationName")
  @Expose
  private String locationName;
  @SerializedName("movies")
  @Expose
  private List<MovieSchedule> movies;

  public String getLocationCode() {
    return locationCode;
  }

  public String getLocationName() {
    return locationName;
  }

  public List getMovies() {
    return movies;
  }
}
