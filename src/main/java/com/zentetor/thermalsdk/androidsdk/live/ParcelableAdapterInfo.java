/*
 * Carries an AdapterInfo across an Android Parcel as four strings and a wireless flag, written and
 * read in one fixed order. A null adapter is still written as five values, so the reading side
 * always produces an AdapterInfo object.
 */
package com.zentetor.thermalsdk.androidsdk.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentetor.thermalsdk.live.AdapterInfo;

/**
 * A class that allows us to use {@link AdapterInfo} in Parcelables
 */
public class ParcelableAdapterInfo implements Parcelable {

    private AdapterInfo adapterInfo;

    public static final Creator<ParcelableAdapterInfo> CREATOR = new Creator<ParcelableAdapterInfo>() {
        @Override
        public ParcelableAdapterInfo createFromParcel(Parcel in) {
            return new ParcelableAdapterInfo(in);
        }

        @Override
        public ParcelableAdapterInfo[] newArray(int size) {
            return new ParcelableAdapterInfo[size];
        }
    };

    public ParcelableAdapterInfo(AdapterInfo adapterInfo) {
        this.adapterInfo = adapterInfo;
    }

    public ParcelableAdapterInfo(Parcel in) {
        // Reads name, MAC, IP and mask in the order they were written, then turns the int back
        // into a boolean where only 1 means wireless.
        this.adapterInfo = new AdapterInfo.Builder()
                .name(in.readString())
                .macAddress(in.readString())
                .ipAddress(in.readString())
                .mask(in.readString())
                .isWireless(in.readInt() == 1)
                .build();
    }

    public AdapterInfo getAdapterInfo() {
        return adapterInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both branches write exactly five values, so a reader that nests this parcelable, such as
        // ParcelableIpSettings, finds the following data where it expects it.
        if (adapterInfo != null) {
            dest.writeString(adapterInfo.name);
            dest.writeString(adapterInfo.macAddress);
            dest.writeString(adapterInfo.ipAddress);
            dest.writeString(adapterInfo.mask);
            // The flag is stored as 1 or 0 with writeInt, because the reader compares it against
            // 1.
            dest.writeInt(adapterInfo.isWireless ? 1 : 0);
        } else {
            // Without an adapter the same five values are written empty, so the reader stays
            // aligned; they read back as an empty AdapterInfo.
            dest.writeString(null);
            dest.writeString(null);
            dest.writeString(null);
            dest.writeString(null);
            dest.writeInt(0);
        }
    }
}
