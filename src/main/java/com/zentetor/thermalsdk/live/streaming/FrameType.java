/*
 * Lists three frame kinds; Frame.getType reports one of them.
 */
package com.zentetor.thermalsdk.live.streaming;

enum FrameType {
    VISUAL,
    THERMAL,
    DUAL
}
