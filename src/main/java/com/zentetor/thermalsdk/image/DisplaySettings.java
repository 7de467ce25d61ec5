package com.zentetor.thermalsdk.image;

/**
 * Settings for the display transformations.
 */
public class DisplaySettings {
  /**
   * The zoom factor.
   */
  public final float zoomFactor;
  /**
   * The x pan value.
   */
  public final int zoomPanX;
  /**
   * The y pan value.
   */
  public final int zoomPanY;
  /**
   * The Flip type.
   */
  public final FlipType flipType;

  /**
   * Identity transform: no zoom, no pan, no flip. All fields are final, so any change needs a new
   * instance.
   */
  public DisplaySettings() {
    this.zoomFactor = 1.0f;
    this.zoomPanX = 0;
    this.zoomPanY = 0;
    this.flipType = FlipType.NONE;
  }

  /**
   * Values are stored unchecked, and flipType may be null.
   */
  public DisplaySettings(float zoomFactor, int zoomPanX, int zoomPanY, FlipType flipType) {
    this.zoomFactor = zoomFactor;
    this.zoomPanX = zoomPanX;
    this.zoomPanY = zoomPanY;
    this.flipType = flipType;
  }

  @Override
  public String toString() {
    return "DisplaySettings{" +
      "zoomFactor=" + zoomFactor +
      ", zoomPanX=" + zoomPanX +
      ", zoomPanY=" + zoomPanY +
      ", flipType=" + flipType +
      '}';
  }
}
