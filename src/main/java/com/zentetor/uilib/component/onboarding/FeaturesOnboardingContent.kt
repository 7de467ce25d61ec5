/*
 * Holds three resource ids for one feature page and implements Parcelable so a list of them can be
 * put in a Bundle or Intent.
 */
package com.zentetor.uilib.component.onboarding

import android.os.Parcel
import android.os.Parcelable

data class FeaturesOnboardingContent(
    val titleResourceId: Int,
    val subtitleResourceId: Int,
    val imageResourceId: Int,
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; changing one order without the
     * other swaps the ids.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeInt(titleResourceId)
        parcel.writeInt(subtitleResourceId)
        parcel.writeInt(imageResourceId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FeaturesOnboardingContent> {
        override fun createFromParcel(parcel: Parcel): FeaturesOnboardingContent = FeaturesOnboardingContent(parcel)

        override fun newArray(size: Int): Array<FeaturesOnboardingContent?> = arrayOfNulls(size)
    }
}
