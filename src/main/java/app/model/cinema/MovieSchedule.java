/*
 * Gson data holder for one movie's schedule at a location: title, subtitle, rate, duration,
 * thumbnail URL, show date and a list of Showtime entries. Most fields are only read after
 * parsing, but type, locationCode and title also have setters, so other code can change a parsed
 * object.
 */
package app.model.cinema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MovieSchedule {
  /**
   * Public constant string; nothing in this class compares type against it.
   */
  public static final String TYPE_HEADER_SECTION = "TYPE_HEADER_SECTION";
  @SerializedName("movieCode")
  @Expose
  private String movieCode;
  @SerializedName("title")
  @Expose
  private String title;
  @SerializedName("subtitle")
  @Expose
  private String subtitle;
  @SerializedName("rate")
  @Expose
  private String rate;
  /**
   * This is an int, so a missing duration key leaves it at 0 rather than null.
   */
  @SerializedName("duration")
  @Expose
  private int duration;
  @SerializedName("thumbnailImageUrl")
  @Expose
  private String thumbnailImageUrl;
  @SerializedName("type")
  @Expose
  private String type;

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  @SerializedName("showDate")
  @Expose
  private String showDate;
  @SerializedName("locationCode")
  @Expose
  private String locationCode;
  /**
   * Stays null when the JSON has no showtimes key, so getShowtimes can return null.
   */
  @SerializedName("showtimes")
  @Expose
  private List<Showtime> showtimes = null;

  public int getDuration() {
    return duration;
  }

  public String getLocationCode() {
    return locationCode;
  }

  public String getMovieCode() {
    return movieCode;
  }

  public String getRate() {
    return rate;
  }

  public String getShowDate() {
    return showDate;
  }

  public List getShowtimes() {
    return showtimes;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public String getThumbnailImageUrl() {
    return thumbnailImageUrl;
  }

  public String getTitle() {
    return title;
  }

  public void setLocationCode(String locationCode) {
    this.locationCode = locationCode;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
