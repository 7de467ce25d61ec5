package com.zentetor.thermalsdk.androidsdk.live.connectivity;

import java.nio.ByteBuffer;

/**
 * A direct buffer that a UsbRequest reads into; after the request completes, its position is the
 * number of bytes received.
 */
final class FLIRByteBuffer {
    private final ByteBuffer buffer;

    private FLIRByteBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    static FLIRByteBuffer allocate(int capacity) {
        return new FLIRByteBuffer(ByteBuffer.allocateDirect(capacity));
    }

    ByteBuffer get() {
        return buffer;
    }

    /**
     * @return a copy of the bytes received so far
     */
    byte[] getData() {
        byte[] data = new byte[buffer.position()];
        ByteBuffer received = buffer.duplicate();
        received.flip();
        received.get(data);
        return data;
    }

    void clear() {
        buffer.clear();
    }
}
