package com.zentetor.thermalsdk.live.streaming;

import java.nio.Buffer;

/**
 * A frame consisting of a data buffer.
 */
class Frame {
    private Buffer
            data;

    public Frame() {

    }

    /**
     * @return the frame data
     */
    public Buffer getData() {
        return this.data;
    }

    /**
     * @return the type of frame
     */
    public FrameType getType() {
        // The type is fixed to VISUAL and does not depend on the buffer contents.
        return FrameType.VISUAL;
    }
}
