package app.webview.darkmode;

import android.webkit.WebSettings;

import webkitcompat.WebFeatureStatus;
import webkitcompat.WebSettingsAdapter;
import webkitcompat.WebkitProvider;

public class ForceDarkSettings {
  private ForceDarkSettings() {}

  private static WebSettingsAdapter getSettingsCompat(WebSettings webSettings) {
    return WebkitProvider.getInstance().convertSettings(webSettings);
  }

  /**
   * Sets the force-dark mode of the given settings. The platform API is used when it supports the
   * feature, the WebView provider otherwise; if neither supports it, the unsupported-feature
   * exception is thrown.
   */
  public static void setForceDark(WebSettings webSettings, int forceDarkMode) {
    // The framework check runs first, so the platform setter wins whenever the OS supports the
    // feature; the provider adapter is only a fallback.
    if (WebFeatureStatus.FORCE_DARK.isSupportedByFramework()) {
      webSettings.setForceDark(forceDarkMode);
    } else if (WebFeatureStatus.FORCE_DARK.isSupportedByWebView()) {
      getSettingsCompat(webSettings).setForceDark(forceDarkMode);
    } else {
      throw WebFeatureStatus.getUnsupportedOperationException();
    }
  }

  /**
   * Sets the force-dark strategy of the given settings through the WebView provider; throws the
   * unsupported-feature exception if the provider does not support it.
   */
  public static void setForceDarkStrategy(WebSettings webSettings, int darkStrategy) {
    // Strategy has no platform path here, so only provider support decides whether the call goes
    // through or throws.
    if (!WebFeatureStatus.FORCE_DARK_STRATEGY.isSupportedByWebView()) {
      throw WebFeatureStatus.getUnsupportedOperationException();
    }
    getSettingsCompat(webSettings).setForceDarkStrategy(darkStrategy);
  }
}
