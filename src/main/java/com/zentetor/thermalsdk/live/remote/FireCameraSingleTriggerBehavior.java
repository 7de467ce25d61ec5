/*
 * Lists the single trigger actions that FireCameraDualTriggerBehavior pairs for short and long
 * presses.
 */
package com.zentetor.thermalsdk.live.remote;

public enum FireCameraSingleTriggerBehavior {
    SAVE,
    FREEZE,
    NONE,
    RECORD,
    CONTINUOUS
}
