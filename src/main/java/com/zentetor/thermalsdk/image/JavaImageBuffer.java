package com.zentetor.thermalsdk.image;

import com.zentetor.thermalsdk.utils.Consumer;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

/**
 * The Java implementation of Image buffers.
 */
public class JavaImageBuffer implements ImageBuffer {

    /**
     * The fields are final, but the array they point to is mutable. getPixelBuffer and with() both
     * expose this same array without copying it, so writes through either change this buffer.
     */
    public final byte[] pixelBuffer;
    public final int height;
    public final int width;
    public final int stride;
    public final Format format;

    /**
     * Dimensions of -1 and a null buffer and format mark an unset instance. Builder.build never
     * produces such values because it rejects negatives and nulls.
     */
    private JavaImageBuffer() {
        this.pixelBuffer = null;
        this.height = -1;
        this.width = -1;
        this.stride = -1;
        this.format = null;
    }

    /**
     * Constructor. Will be implicitly created using builder.
     *
     * @param pixelBuffer Byte array of pixel values.
     * @param format Pixel format (8, 16, 24, 32 bit, etc.).
     * @param width Image width.
     * @param height Image height.
     * @param stride Byte array stride.
     */
    public JavaImageBuffer(byte[] pixelBuffer, Format format,
                           int width, int height, int stride) {
        this.pixelBuffer = pixelBuffer;
        this.format = format;
        this.width = width;
        this.height = height;
        this.stride = stride;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        JavaImageBuffer that = (JavaImageBuffer) o;

        if (height != that.height) {
            return false;
        }
        if (width != that.width) {
            return false;
        }
        if (stride != that.stride) {
            return false;
        }
        // Pixel data is compared by content, not by array identity, so two buffers holding equal
        // bytes are equal.
        if (!Arrays.equals(pixelBuffer, that.pixelBuffer)) {
            return false;
        }
        return format == that.format;
    }

    @Override
    public Format getFormat() {
        return format;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public byte[] getPixelBuffer() {
        return pixelBuffer;
    }

    @Override
    public int getStride() {
        return stride;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        // The array is hashed separately with Arrays.hashCode, because Objects.hash would use the
        // array's identity hash and break consistency with equals.
        int result = Objects.hash(height, width, stride, format);
        result = 31 * result + Arrays.hashCode(pixelBuffer);
        return result;
    }

    @Override
    public String toString() {
        // Reads pixelBuffer.length, so this throws NullPointerException on an instance whose
        // buffer is null.
        return "JavaImageBuffer{" +
                "format=" + format +
                ", pixelBufferLength=" + pixelBuffer.length +
                ", height=" + height +
                ", width=" + width +
                ", stride=" + stride +
                '}';
    }

    @Override
    public void with(Consumer<ByteBuffer> withMethod) {
        // ByteBuffer.wrap shares the array instead of copying it. The buffer starts at position 0
        // with limit equal to the array length and big-endian byte order.
        withMethod.accept(ByteBuffer.wrap(pixelBuffer));
    }

    /**
     * Builder class used to describe JavaImageBuffer.
     */
    public static class Builder {
        /**
         * The dimensions default to 0, so calling build without setting width, height or stride
         * passes the non-negative checks.
         */
        private byte[] pixelBuffer;
        private ImageBuffer.Format format;
        private int width;
        private int height;
        private int stride;

        /**
         * Zero is allowed; only values below 0 are rejected.
         */
        private static void throwIfNegative(String variableName, int number) {
            if (number < 0) {
                throw new IllegalArgumentException(variableName + " object is not allowed to be less than 0");
            }
        }

        /**
         * A missing object throws IllegalStateException, whereas a negative number throws
         * IllegalArgumentException.
         */
        private static void throwIfNull(String variableName, Object variable) {
            if (variable == null) {
                throw new IllegalStateException(variableName + " object is not allowed to be null");
            }
        }

        /**
         * Describes the image.
         *
         * @return Reference to the JavaImageBuffer.
         */
        public JavaImageBuffer build() {
            // Nulls are checked before numbers, so a missing format is reported first. Stride is
            // not checked against width or against the buffer length.
            throwIfNull("format", format);
            throwIfNull("pixelBuffer", pixelBuffer);
            throwIfNegative("width", width);
            throwIfNegative("height", height);
            throwIfNegative("stride", stride);

            return new JavaImageBuffer(pixelBuffer, format, width, height, stride);
        }

        /**
         * Sets the pixel format.
         *
         * @param format Pixel format.
         *
         * @return Reference to the builder.
         */
        public Builder format(ImageBuffer.Format format) {
            this.format = format;
            return this;
        }

        /**
         * Sets the image height.
         *
         * @param height Image height in pixels.
         *
         * @return Reference to the builder.
         */
        public Builder height(int height) {
            this.height = height;
            return this;
        }

        /**
         * Sets the pixel buffer.
         *
         * @param pixelBuffer The buffer as a byte array.
         *
         * @return Reference to the builder.
         */
        public Builder pixelBuffer(byte[] pixelBuffer) {
            this.pixelBuffer = pixelBuffer;
            return this;
        }

        /**
         * Sets the stride length.
         *
         * @param stride The stride length.
         *
         * @return Reference to the builder.
         */
        public Builder stride(int stride) {
            this.stride = stride;
            return this;
        }

        /**
         * Sets width of image.
         *
         * @param width The width in pixels.
         *
         * @return Reference to the builder.
         */
        public Builder width(int width) {
            this.width = width;
            return this;
        }
    }
}
