package com.zentetor.thermalsdk.live.remote;

/**
 * Current configuration of the action triggered from FireCamera.
 */
@SuppressWarnings("unused")
public enum FireCameraTriggerBehavior {
  /**
   * Store an image.
   */
  STORE,
  /**
   * Freeze and store the image.
   */
  FREEZE_STORE,
  /**
   * Declaration order fixes each constant's ordinal, so inserting or reordering constants changes
   * ordinal() and compareTo results.
   */
  NONE_FREEZE,
  /**
   * Record a video.
   */
  VIDEO,
  VIDEO_STILL,
  HOLD_VIDEO,
  VIDEO_CONTINUOUS,
  /**
   * No action is taken.
   */
  NONE,
  /**
   * The trigger behavior is not available.
   */
  NOT_AVAILABLE
}
