/*
 * Holds the maintenance screen's message and title, which Gson fills from JSON keys of the same
 * names; a getter returns null when its key was absent.
 */
package app.maintenance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MaintenanceMessage {

  @SerializedName("maintenanceScreenMessage")
  @Expose
  private String maintenanceScreenMessage;

  @SerializedName("maintenanceScreenMessageTitle")
  @Expose
  private String maintenanceScreenMessageTitle;

  public String getMaintenanceScreenMessage() {
    return this.maintenanceScreenMessage;
  }

  public String getMaintenanceScreenMessageTitle() {
    return this.maintenanceScreenMessageTitle;
  }
}
