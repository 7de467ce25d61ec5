package com.zentetor.thermalsdk.image;

import com.zentetor.thermalsdk.utils.Consumer;

import java.nio.ByteBuffer;

public interface ImageBuffer {

    /**
     * Byte layout per pixel follows the name: RGBA in four bytes, BGR in three.
     */
    enum Format {
        RGBA_8888,
        BGR_888
    }

    Format getFormat();

    int getWidth();

    int getHeight();

    int getStride();

    byte[] getPixelBuffer();

    /**
     * @param using A method that takes a {@link java.nio.ByteBuffer} as parameter
     */
    void with(Consumer<ByteBuffer> using);
}
