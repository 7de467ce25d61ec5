/*
 * Wraps a JavaImageBuffer so it can travel in an Android Parcel: the pixel bytes go first, then
 * format, width, height and stride, and the reading constructor rebuilds the buffer from those
 * values in the same order.
 */
package com.zentetor.thermalsdk.androidsdk.image;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentetor.thermalsdk.image.ImageBuffer;
import com.zentetor.thermalsdk.image.JavaImageBuffer;

/**
 * A class that allows us to use {@link JavaImageBuffer} in Parcelables
 */
public class ParcelableJavaImageBuffer implements Parcelable {

    private JavaImageBuffer javaImageBuffer;

    /**
     * Android looks up this public static field to unparcel the type; createFromParcel passes the
     * parcel to the reading constructor.
     */
    public static final Creator<ParcelableJavaImageBuffer> CREATOR = new Creator<ParcelableJavaImageBuffer>() {
        @Override
        public ParcelableJavaImageBuffer createFromParcel(Parcel in) {
            return new ParcelableJavaImageBuffer(in);
        }

        @Override
        public ParcelableJavaImageBuffer[] newArray(int size) {
            return new ParcelableJavaImageBuffer[size];
        }
    };

    public ParcelableJavaImageBuffer(JavaImageBuffer javaImageBuffer) {
        this.javaImageBuffer = javaImageBuffer;
    }

    public ParcelableJavaImageBuffer(Parcel in) {
        // The length written first sizes the array before readByteArray fills it, since
        // readByteArray needs a destination whose length matches the stored one.
        int numberOfBytes = in.readInt();
        byte[] pixelBuffer = new byte[numberOfBytes];
        in.readByteArray(pixelBuffer);

        // The builder calls run left to right, so the reads follow the write order. Format comes
        // back by ordinal, so reordering ImageBuffer.Format changes what earlier parcels decode
        // to.
        this.javaImageBuffer = new JavaImageBuffer.Builder()
                .pixelBuffer(pixelBuffer)
                .format(ImageBuffer.Format.values()[in.readInt()])
                .width(in.readInt())
                .height(in.readInt())
                .stride(in.readInt())
                .build();
    }

    public JavaImageBuffer getJavaImageBuffer() {
        return javaImageBuffer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wrapped buffer must be non-null here, since its fields are read directly.
        dest.writeInt(javaImageBuffer.pixelBuffer.length);
        dest.writeByteArray(javaImageBuffer.pixelBuffer);
        dest.writeInt(javaImageBuffer.format.ordinal());
        dest.writeInt(javaImageBuffer.width);
        dest.writeInt(javaImageBuffer.height);
        dest.writeInt(javaImageBuffer.stride);
    }
}
