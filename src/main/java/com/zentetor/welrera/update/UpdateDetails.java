/*
 * Holds one update's version, description text and a queue of UpdateFile entries, and can travel
 * between components as a Parcelable. Files are appended with addFile and consumed in order with
 * pollFile, while getEstimatedMinutes totals their download times.
 */
package com.zentetor.welrera.update;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;

public class UpdateDetails implements Parcelable {

    public String version;

    public String details;

    public LinkedList<UpdateFile> files;

    public UpdateDetails() {

    }

    public void addFile(final UpdateFile updateFile) {
        if(null == files) {
            files = new LinkedList<>();
        }
        files.add(updateFile);
    }

    public void setDetails(final String details) {
        this.details = details;
    }

    /**
     * Sums each file's download time in seconds and rounds up to whole minutes: two files at the
     * default 180 s give 360 s, which is 6 minutes; 200 s gives 4; no files gives 0.
     */
    public int getEstimatedMinutes() {
        int seconds = 0;

        if(files != null && !files.isEmpty()) {
            for(UpdateFile file: files) {
                seconds += file.getDownloadTime();
            }
        }

        return (int)Math.ceil(seconds/60.0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getVersion() {
        return version;
    }

    public String getDetails() {
        return details;
    }

    public boolean hasFiles() {
        return !files.isEmpty();
    }

    /**
     * Removes and returns the first queued file, or null when the queue is empty, so each file is
     * handed out once.
     */
    public UpdateFile pollFile() {
        return files.poll();
    }

    @Override
    public String toString() {
        return super.toString() + "{ version="+version+", details="+details+"}";
    }

    /**
     * Field order must match the Parcel constructor: version, details, then files.
     */
    @Override
    public void writeToParcel(Parcel dest, final int flags) {
        dest.writeString(version);
        dest.writeString(details);
        dest.writeTypedList(files);
    }

    public static final Creator<UpdateDetails> CREATOR = new UpdateDetailsCreator();

    public UpdateDetails(final Parcel parcel) {
        this.version = parcel.readString();
        this.details = parcel.readString();
        // A new list is created before reading, so a restored object always has a non-null list.
        this.files = new LinkedList<>();
        parcel.readTypedList(this.files, UpdateFile.CREATOR);
    }

    public void setVersion(final String version) {
        this.version = version;
    }
}
