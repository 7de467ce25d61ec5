/*
 * Describes one downloadable update file: a title, a URL and an estimated download time in
 * seconds, 180 by default. It is Parcelable so it can travel inside UpdateDetails.
 */
package com.zentetor.welrera.update;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentetor.welrera.sdk.log.Logme;

public class UpdateFile implements Parcelable {

    public String title;

    public String url;

    public int downloadTime = 180;

    public UpdateFile() {

    }

    /**
     * Accepts either a bare number or an "estimatedTime=N" entry; for the latter the characters
     * after the last '=' are copied out, so "estimatedTime=240" sets 240. Text that is not an int
     * leaves the previous value in place (180 unless set before), and the stack trace prints only
     * when Logme allows it. A null argument throws at startsWith.
     */
    public void setEstimatedTime(final String time) {

        String value;
        int split;

        if(time.startsWith("estimatedTime=")) {

            split = time.lastIndexOf('=');
            final StringBuilder builder = new StringBuilder();

            for(int index = split + 1 ; index < time.length() ; index++) {
                builder.append(time.charAt(index));
            }

            value = builder.toString();
        }
        else {
            value = time;
        }

        try {
            downloadTime = Integer.parseInt(value);
        } catch (NumberFormatException parseException) {
            if(Logme.ALLOW_STACK_TRACE) {
                parseException.printStackTrace();
            }
        }
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public int getDownloadTime() {
        return downloadTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return super.toString() + " { url="+url+", downloadTime=" + downloadTime + "}";
    }

    /**
     * Written in the same order the Parcel constructor reads: title, url, downloadTime.
     */
    @Override
    public void writeToParcel(Parcel dest, final int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeInt(downloadTime);
    }

    public static final Creator<UpdateFile> CREATOR = new UpdateFileCreator();

    public UpdateFile(final Parcel parcel) {
        this.title = parcel.readString();
        this.url = parcel.readString();
        this.downloadTime = parcel.readInt();
    }
}
