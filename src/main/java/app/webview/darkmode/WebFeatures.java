package app.webview.darkmode;

import webkitcompat.WebFeatureStatus;

public class WebFeatures {
  private WebFeatures() {}

  /** Returns whether the named WebView feature is supported. */
  public static boolean isFeatureSupported(String feature) {
    // The feature name is passed on unchanged; there is no caching or mapping here.
    return WebFeatureStatus.isSupported(feature);
  }
}
