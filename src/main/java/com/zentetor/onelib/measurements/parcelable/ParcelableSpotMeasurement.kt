/*
 * A spot measurement: a Measurement whose type is fixed to "SPOT" and which adds x and y
 * percentages and a draggable flag. Its parcel layout is the base id and type, then x, y and one
 * byte for draggable. The Parcel constructor reads them back in exactly that order, so both sides
 * must change together.
 */
package com.zentetor.onelib.measurements.parcelable

import android.os.Parcel
import android.os.Parcelable

class ParcelableSpotMeasurement() : Measurement() {
    var xPercent : Float = 0.0F
    var yPercent : Float = 0.0F
    var draggable: Boolean = false

    init {
        setType("SPOT")
    }

    constructor(parcel: Parcel) : this() {
        // Read the id and skip the type written by Measurement.writeToParcel
        (parcel.readValue(Long::class.java.classLoader) as? Long)?.let { setId(it) }
        // The init block has already run before this body, so the type stays SPOT whatever string
        // was parceled.
        parcel.readString()
        xPercent = parcel.readFloat()
        yPercent = parcel.readFloat()
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        draggable = parcel.readByte() != 0.toByte()
    }

    override fun describeContents(): Int {
        return 0
    }

    fun setXYPercent(x: Float, y: Float){
        xPercent = x
        yPercent = y
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The base fields go first, so the Parcel constructor can read them before the spot
        // fields.
        super.writeToParcel(parcel, flags)
        parcel.writeFloat(xPercent)
        parcel.writeFloat(yPercent)
        parcel.writeByte(if (draggable) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ParcelableSpotMeasurement> {
        override fun createFromParcel(parcel: Parcel): ParcelableSpotMeasurement {
            return ParcelableSpotMeasurement(parcel)
        }

        override fun newArray(size: Int): Array<ParcelableSpotMeasurement?> {
            return arrayOfNulls(size)
        }
    }
}
