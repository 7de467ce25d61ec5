package com.zentetor.thermalsdk.image;

/**
 * The WelreRa type.
 */
public enum WelreRaType {
  /**
   * Pro.
   */
  GEN3PRO,
  /**
   * Pro LT
   */
  GEN3PROLT,
  /**
   * SDK Consumer
   */
  GEN3CONSUMER,
  /**
   * Older Gen 2 device
   */
  GEN2,
  /**
   * Unknown camera model.
   */
  UNKNOWN,

  /**
   * Edge devices.
   */
  EDGE,
  /**
   * Add new constants after this one so that earlier ordinal() values stay unchanged.
   */
  EDGEPRO
}
