/*
 * Holds one direct-train schedule row and flattens it into a Parcel field by field. writeToParcel
 * and createFromParcel must walk the fields in the same order, because the parcel carries no field
 * names.
 */
package com.cyvivia.trainschedule.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class NonTransferSchedule(
    var date: Date?,
    var trainNo: String?,
    var arrive: String?,
    var departure: String?,
    var travelTime: String?,
    var sort: String?,
    var delay: Int?,
    var isExpress: Boolean?,
    var trainType: String?,
    var delayMessage: String?,
    var price: Int?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(date)
        parcel.writeString(trainNo)
        parcel.writeString(arrive)
        parcel.writeString(departure)
        parcel.writeString(travelTime)
        parcel.writeString(sort)
        // Each nullable Int uses a presence flag. A 0 means null and nothing follows, while a 1 is
        // followed by the value, so a delay of 5 writes 1 and then 5.
        if (delay != null) {
            parcel.writeInt(1)
            parcel.writeInt(delay!!)
        } else {
            parcel.writeInt(0)
        }
        if (isExpress != null) {
            parcel.writeInt(1)
            // isExpress is stored as 1 or 0 after its presence flag and is read back as value !=
            // 0.
            parcel.writeInt(if (isExpress!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(trainType)
        parcel.writeString(delayMessage)
        if (price != null) {
            parcel.writeInt(1)
            parcel.writeInt(price!!)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<NonTransferSchedule> {
        override fun createFromParcel(parcel: Parcel): NonTransferSchedule {
            // Arguments are evaluated left to right, so the constructor order matches the write
            // order. The five readString calls fill trainNo, arrive, departure, travelTime and
            // sort, and the later two fill trainType and delayMessage.
            return NonTransferSchedule(
                parcel.readSerializable() as Date?,
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                when(parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                parcel.readString(), parcel.readString(),
                when(parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<NonTransferSchedule?>(size)
    }
}
