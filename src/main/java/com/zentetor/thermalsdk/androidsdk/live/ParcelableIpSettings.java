/*
 * Serialises IpSettings for an Android Parcel as five strings, then the DHCP and validity flags as
 * 1/0 ints, then the adapter as a nested ParcelableAdapterInfo. The reading constructor consumes
 * the same sequence through the builder and hands the nested adapter to readAdapterInfoFromParcel.
 * A null IpSettings is written as placeholders and comes back as an IpSettings with null strings,
 * false flags and no adapter, not as null.
 */
package com.zentetor.thermalsdk.androidsdk.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentetor.thermalsdk.live.AdapterInfo;
import com.zentetor.thermalsdk.live.IpSettings;

/**
 * A class that allows us to use {@link IpSettings} in Parcelables
 */
public class ParcelableIpSettings implements Parcelable {

    private IpSettings ipSettings;

    public static final Creator<ParcelableIpSettings> CREATOR = new Creator<ParcelableIpSettings>() {
        @Override
        public ParcelableIpSettings createFromParcel(Parcel in) {
            return new ParcelableIpSettings(in);
        }

        @Override
        public ParcelableIpSettings[] newArray(int size) {
            return new ParcelableIpSettings[size];
        }
    };

    public ParcelableIpSettings(IpSettings ipSettings) {
        this.ipSettings = ipSettings;
    }

    public ParcelableIpSettings(Parcel in) {
        // The builder chain runs left to right, so the reads follow the write order. The adapter
        // is read last because it was written last.
        this.ipSettings = new IpSettings.Builder()
                .hostTarget(in.readString())
                .ipAddress(in.readString())
                .macAddress(in.readString())
                .defaultGateway(in.readString())
                .subnetMask(in.readString())
                .isDhcpEnabled(in.readInt() == 1)
                .isValid(in.readInt() == 1)
                .adapterInfo(readAdapterInfoFromParcel(in))
                .build();
    }

    /**
     * Returns null when a null parcelable was written, otherwise the AdapterInfo unwrapped from
     * the nested ParcelableAdapterInfo. The class loader is needed to locate that class's CREATOR.
     */
    private AdapterInfo readAdapterInfoFromParcel(Parcel p) {
        ParcelableAdapterInfo parcelableAdapterInfo = p.readParcelable(ParcelableAdapterInfo.class.getClassLoader());
        return parcelableAdapterInfo != null ? parcelableAdapterInfo.getAdapterInfo() : null;
    }

    public IpSettings getIpSettings() {
        return ipSettings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ipSettings != null) {
            dest.writeString(ipSettings.hostTarget);
            dest.writeString(ipSettings.ipAddress);
            dest.writeString(ipSettings.macAddress);
            dest.writeString(ipSettings.defaultGateway);
            dest.writeString(ipSettings.subnetMask);
            dest.writeInt(ipSettings.isDhcpEnabled ? 1 : 0);
            dest.writeInt(ipSettings.isValid ? 1 : 0);
            dest.writeParcelable(ipSettings.adapterInfo != null ? new ParcelableAdapterInfo(ipSettings.adapterInfo) : null, flags);
        } else {
            // The placeholders keep the same eight-value layout as the branch above, so the reader
            // never runs short. ParcelableIdentity does not reach this branch, since it writes a
            // null parcelable for missing settings.
            dest.writeString(null);
            dest.writeString(null);
            dest.writeString(null);
            dest.writeString(null);
            dest.writeString(null);
            dest.writeInt(0);
            dest.writeInt(0);
            dest.writeParcelable(null, flags);
        }
    }
}
