/*
 * Moves a CameraInformation through an Android Parcel as eleven strings and two ints, in one fixed
 * order. The reading constructor mirrors that order so each value lands in the matching builder
 * field. The Creator turns a parcel back into a wrapper through that constructor, and
 * getCameraInformation hands the rebuilt object to callers.
 */
package com.zentetor.thermalsdk.androidsdk.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentetor.thermalsdk.live.CameraInformation;

/**
 * A class that allows us to use {@link CameraInformation} in Parcelables
 */
public class ParcelableCameraInformation implements Parcelable {

    private CameraInformation cameraInformation;

    public static final Creator<ParcelableCameraInformation> CREATOR = new Creator<ParcelableCameraInformation>() {
        @Override
        public ParcelableCameraInformation createFromParcel(Parcel in) {
            return new ParcelableCameraInformation(in);
        }

        @Override
        public ParcelableCameraInformation[] newArray(int size) {
            return new ParcelableCameraInformation[size];
        }
    };

    public ParcelableCameraInformation(CameraInformation cameraInformation) {
        this.cameraInformation = cameraInformation;
    }

    public ParcelableCameraInformation(Parcel in) {
        // Each builder call consumes the next value. Inserting or moving a field here must be
        // matched in writeToParcel. Width and height are ints sitting between date and
        // firmwareRevision, and reading a string at those positions would shift every later field.
        this.cameraInformation = new CameraInformation.Builder()
                .name(in.readString())
                .displayName(in.readString())
                .description(in.readString())
                .serialNumber(in.readString())
                .osImageKitName(in.readString())
                .swCombinationVersion(in.readString())
                .confKitName(in.readString())
                .article(in.readString())
                .date(in.readString())
                .width(in.readInt())
                .height(in.readInt())
                .firmwareRevision(in.readString())
                .hwType(in.readString())
                .build();
    }

    public CameraInformation getCameraInformation() {
        return cameraInformation;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // cameraInformation must be non-null here, since its fields are read directly. The
        // sequence below is the exact layout the reading constructor expects.
        dest.writeString(cameraInformation.name);
        dest.writeString(cameraInformation.displayName);
        dest.writeString(cameraInformation.description);
        dest.writeString(cameraInformation.serialNumber);
        dest.writeString(cameraInformation.osImageKitName);
        dest.writeString(cameraInformation.swCombinationVersion);
        dest.writeString(cameraInformation.confKitName);
        dest.writeString(cameraInformation.article);
        dest.writeString(cameraInformation.date);
        dest.writeInt(cameraInformation.width);
        dest.writeInt(cameraInformation.height);
        dest.writeString(cameraInformation.firmwareRevision);
        dest.writeString(cameraInformation.hwType);
    }

}
