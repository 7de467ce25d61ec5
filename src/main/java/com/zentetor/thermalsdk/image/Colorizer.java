package com.zentetor.thermalsdk.image;

/**
 * Colorizer class extends off the Renderer to reuse some functionality like set/getPalette etc and add new functionality like
 * scale range min/max and scale.
 */
public interface Colorizer extends Renderer {
  /**
   * Set region of interest rectangle coordinates. Passing null will resolve to whole picture.
   *
   * @param regionOfInterest contains the starting coordinates( upper left ), and the dimensions of the region, null if the whole image is to be considered.
   */
  void setRegionOfInterest(Rectangle regionOfInterest);

  /**
   * Get the rectangular area to evaluate the image. Null if where no region of interest.
   *
   * @return current region of interest rectangle. null if taking whole image in consideration.
   */
  Rectangle getRegionOfInterest();

  /**
   * Get the value of the minimum absolute range of the colorized image.
   *
   * @return the minimal value of the range which will be mapped the lowest on the current palette.
   */
  ThermalValue getScaleRangeMin();

  /**
   * Get the value of the maximum absolute range of the colorized image.
   *
   * @return the maximal value of the range which will be mapped the highest on the current palette.
   */
  ThermalValue getScaleRangeMax();

  /**
   * Get a copy of the current scale for show. The scale is spun by the minimum and maximum value of the relation between the thermalvalue and the current palette.
   *
   * @return the scale image.
   */
  ImageBuffer getScaleImage();

  /**
   * Evaluate if the region of interest's maximum and minimum values are used.
   * When this is true, the getScaleRangeMin and getScaleRangeMax will return the min and max of the region of interest and not the scale.
   * See {@link #setAutoScale}.
   *
   * @return region of interest range maximum and minimum values are used.
   */
  boolean isAutoScale();

  /**
   * Determines if the maximum and minimum values of the region of interest should be scaled.
   * If this is true the range max and min values are updated with the image region values.
   *
   * @param isAutoRegionScale the new setting, true if the region of interest max- and min- values should update range max and min values.
   */
  void setAutoScale(boolean isAutoRegionScale);

  /**
   * Set if the render scale should be visibly rendered or not.
   *
   * @param renderScale true to visible scale, false to remove it
   */
  void setRenderScale(boolean renderScale);

  /**
   * Evaluate if the render scale should be visibly rendered or not.
   *
   * @return true if there are a color scale rendered, false otherwise
   */
  boolean isRenderScale();

}
