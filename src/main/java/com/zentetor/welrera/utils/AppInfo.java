/*
 * An immutable record of four strings that travels between components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same order (packageName, title,
 * description, iconUrl), because the parcel stores the strings by position only.
 */
package com.zentetor.welrera.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the "more apps" list: the app's package, its name, a description and an icon URL.
 */
public class AppInfo implements Parcelable {
    public final String packageName;
    public final String title;
    public final String description;
    public final String iconUrl;

    public AppInfo(String packageName, String title, String description, String iconUrl) {
        this.packageName = packageName;
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
    }

    protected AppInfo(Parcel in) {
        // Reads in the order writeToParcel wrote. Java evaluates the arguments left to right, so
        // the first string read becomes packageName.
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(iconUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
