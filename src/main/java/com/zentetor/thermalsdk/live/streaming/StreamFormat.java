package com.zentetor.thermalsdk.live.streaming;

/**
 * The format describing the contents of a frame.
 */
enum StreamFormat {
    /**
     * FFF is the only format defined.
     */
    FFF,
}
