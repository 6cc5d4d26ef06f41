package com.zalverio.app.capitastar.sharedmodule.model;

/**
 * Data model that stores the font, size and color of certain text
 */
public class TextStyle {
  public String font;
  public int fontSize;
  public int color;

  /**
   * Leaves font null and fontSize and color at 0.
   */
  public TextStyle() {
  }

  public TextStyle(String font, int fontSize, int color) {
    this.font = font;
    this.fontSize = fontSize;
    this.color = color;
  }
}
