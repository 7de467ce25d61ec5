/*
 * Holds a measurement's id and a type string and carries both through an Android Parcel, id first
 * and then type. A subclass extends the parcel by calling writeToParcel on this base first and
 * reading the same two values first. The type string becomes a WelreRaMeasurementItemType only
 * when getType is called, so an unknown string fails there and not when it is set or unparceled.
 */
package com.zentetor.onelib.measurements.parcelable

import android.os.Parcel
import android.os.Parcelable
import com.zentetor.uilib.component.WelreRaMeasurementItemType

open class Measurement() : Parcelable {
    private var id : Long? = null
    private var type: String? = null

    constructor(parcel: Parcel) : this() {
        // readValue pairs with writeValue in writeToParcel, so an id that was null when written
        // comes back null.
        id = parcel.readValue(Long::class.java.classLoader) as? Long
        type = parcel.readString()
    }

    fun addToScreen(){

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(type)
    }

    fun getId(): Long {
        // Throws a NullPointerException if no id was ever set or parceled.
        return id!!
    }

    fun getType(): WelreRaMeasurementItemType{
        // Matching is exact and case-sensitive, so "spot" or a null type reaches the else branch
        // and throws.
        return when(type){
            "SPOT" -> WelreRaMeasurementItemType.SPOT
            "HOTSPOT" -> WelreRaMeasurementItemType.HOTSPOT
            "COLDSPOT" -> WelreRaMeasurementItemType.COLDSPOT
            else -> throw Exception("Not a valid type")
        }
    }

    fun setId(id: Long){
        this.id = id
    }

    fun setType(type: String){
        this.type = type
    }

    companion object CREATOR : Parcelable.Creator<Measurement> {
        override fun createFromParcel(parcel: Parcel): Measurement {
            return Measurement(parcel)
        }

        override fun newArray(size: Int): Array<Measurement?> {
            return arrayOfNulls(size)
        }
    }
}
