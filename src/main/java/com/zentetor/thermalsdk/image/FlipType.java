package com.zentetor.thermalsdk.image;

/**
 * The Flip type.
 */
public enum FlipType {
  /**
   * Declaration order fixes ordinal(), so reordering changes the ordinal of every later constant.
   */
  NONE,
  VERTICAL, // around horizontal axis
  HORIZONTAL, // around vertical axis
  VERTICAL_HORIZONTAL, // both.
}
