/*
 * Describes one station and serialises it to a Parcel in a fixed order that createFromParcel
 * mirrors. Area and QueryCondition embed this layout inside their own parcels, so changing it
 * changes theirs too.
 */
package com.cyvivia.trainschedule.model

import android.os.Parcel
import android.os.Parcelable

data class Station(
    var focus: Boolean,
    var code: String,
    var name: String,
    var position: List<Double>,
    var address: String,
    var phone: String,
    var branch: Boolean
) : Parcelable {
    /**
     * Joins code and name with a hyphen, so code "A1" and name "Main" give "A1-Main".
     */
    fun webCode() = "$code-$name"

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (focus) 1 else 0)
        parcel.writeString(code)
        parcel.writeString(name)
        // Writing the list length first tells the reader how many doubles to read. The booleans
        // before and after are stored as 1 or 0 and are read back as != 0.
        parcel.writeInt(position.size)
        for (p in position) {
            parcel.writeDouble(p)
        }
        parcel.writeString(address)
        parcel.writeString(phone)
        parcel.writeInt(if (branch) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Station> {
        override fun createFromParcel(parcel: Parcel): Station {
            val focus = parcel.readInt() != 0
            val code = parcel.readString()!!
            val name = parcel.readString()!!
            val size = parcel.readInt()
            val position = mutableListOf<Double>()
            for (i in 0 until size) {
                position.add(parcel.readDouble())
            }
            val address = parcel.readString()!!
            val phone = parcel.readString()!!
            val branch = parcel.readInt() != 0
            return Station(focus, code, name, position, address, phone, branch)
        }

        override fun newArray(size: Int) = arrayOfNulls<Station?>(size)
    }
}
