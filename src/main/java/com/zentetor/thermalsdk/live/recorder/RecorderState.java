/*
 * Lists the three recorder states; getState() reports STOPPED when no native recorder exists.
 */
package com.zentetor.thermalsdk.live.recorder;

public enum RecorderState {
    STOPPED,
    PAUSED,
    RECORDING
}
