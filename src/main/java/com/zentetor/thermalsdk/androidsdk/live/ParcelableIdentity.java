/*
 * Parcels an Identity as two enum ordinals, a device id and its optional IP settings, with the
 * settings nested as a ParcelableIpSettings. A missing IpSettings is written as a null parcelable
 * and reads back as null, so the Identity keeps its absent settings after the round trip.
 */
package com.zentetor.thermalsdk.androidsdk.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentetor.thermalsdk.live.CameraType;
import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.Identity;
import com.zentetor.thermalsdk.live.IpSettings;

/**
 * A class that allows us to use {@link Identity} in Parcelables
 */
public class ParcelableIdentity implements Parcelable {

    private Identity identity;

    public static final Creator<ParcelableIdentity> CREATOR = new Creator<ParcelableIdentity>() {
        @Override
        public ParcelableIdentity createFromParcel(Parcel in) {
            return new ParcelableIdentity(in);
        }

        @Override
        public ParcelableIdentity[] newArray(int size) {
            return new ParcelableIdentity[size];
        }
    };

    public ParcelableIdentity(Identity identity) {
        this.identity = identity;
    }

    public ParcelableIdentity(Parcel in) {
        // Enums travel as ordinals, so both sides must share the same enum order. An ordinal
        // outside the range throws ArrayIndexOutOfBoundsException.
        CommunicationInterface communicationInterface = CommunicationInterface.values()[in.readInt()];
        CameraType type = CameraType.values()[in.readInt()];
        String deviceId = in.readString();
        // The class loader lets readParcelable find the CREATOR of ParcelableIpSettings. The
        // result is null when null was written.
        ParcelableIpSettings parcelableIpSettings = in.readParcelable(ParcelableIpSettings.class.getClassLoader());
        IpSettings ipSettings = parcelableIpSettings != null ? parcelableIpSettings.getIpSettings() : null;

        this.identity = new Identity(
                communicationInterface,
                type,
                deviceId,
                ipSettings
        );
    }

    public Identity getIdentity() {
        return identity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(identity.communicationInterface.ordinal());
        dest.writeInt(identity.cameraType.ordinal());
        dest.writeString(identity.deviceId);
        // Only a present IpSettings is wrapped, so the null case stays a null parcelable rather
        // than becoming an empty settings object.
        dest.writeParcelable(identity.ipSettings != null ? new ParcelableIpSettings(identity.ipSettings) : null, flags);
    }
}
