/*
 * Gson model carrying a single unread notification count, taken from the JSON key
 * unreadNotificationCount.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationCountConfig {

  @Expose
  @SerializedName("unreadNotificationCount")
  private int unreadNotificationCount;

  /**
   * Yields 0 when the key was absent.
   */
  public int getUnreadNotificationCount() {
    return unreadNotificationCount;
  }
}
