/*
 * Gson model for a simple message popup made of a title, a message body and a button label. Each
 * comes from the JSON key named in its annotation and is returned unchanged by its getter, so any
 * key that is absent makes its getter return null.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessagePopupConfig {

  @Expose
  @SerializedName("buttonName")
  private String buttonName;

  @Expose
  @SerializedName("message")
  private String message;

  @Expose
  @SerializedName("title")
  private String title;

  public String getButtonName() {
    return buttonName;
  }

  public String getMessage() {
    return message;
  }

  public String getTitle() {
    return title;
  }
}
