package com.zentetor.welrera.update;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a UpdateDetails from a parcel through its Parcel constructor.
 */
final class UpdateDetailsCreator implements Parcelable.Creator<UpdateDetails> {
    @Override
    public UpdateDetails createFromParcel(Parcel source) {
        return new UpdateDetails(source);
    }

    @Override
    public UpdateDetails[] newArray(int size) {
        return new UpdateDetails[size];
    }
}
