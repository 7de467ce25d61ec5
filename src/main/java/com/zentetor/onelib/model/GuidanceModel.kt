/*
 * Carries a page-counter string through a Parcel: writeToParcel writes that single string, and
 * CREATOR rebuilds the model by reading it back.
 */
package com.zentetor.onelib.model

import android.os.Parcel
import android.os.Parcelable

class GuidanceModel(var pageCounter: String = "") : Parcelable {
    constructor(parcel: Parcel) : this() {
        // The !! throws if the parcel yields null at this position.
        pageCounter = parcel.readString()!!
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(pageCounter)
    }

    companion object CREATOR : Parcelable.Creator<GuidanceModel> {
        override fun createFromParcel(parcel: Parcel): GuidanceModel {
            return GuidanceModel(parcel)
        }

        override fun newArray(size: Int): Array<GuidanceModel?> {
            return arrayOfNulls(size)
        }
    }
}
