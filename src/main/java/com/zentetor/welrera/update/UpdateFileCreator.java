package com.zentetor.welrera.update;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a UpdateFile from a parcel through its Parcel constructor.
 */
final class UpdateFileCreator implements Parcelable.Creator<UpdateFile> {
    @Override
    public UpdateFile createFromParcel(Parcel source) {
        return new UpdateFile(source);
    }

    @Override
    public UpdateFile[] newArray(int size) {
        return new UpdateFile[size];
    }
}
