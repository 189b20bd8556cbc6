/*
 * Holds one train leg of a transfer trip and flattens it into a Parcel and back, so it can travel
 * between Android components. writeToParcel and createFromParcel must handle the same fields in
 * the same order, or every later field is read from the wrong slot.
 */
package com.cyvivia.trainschedule.model

import android.os.Parcel
import android.os.Parcelable

data class TransferSchedule(
    var trainNo: String?,
    var arrive: String?,
    var departure: String?,
    var trainType: String?,
    var isExpress: Boolean?,
    var fromStationName: String?,
    var toStationName: String?,
    var status: String?,
    var note: List<String>?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags : Int){
        out.writeString(trainNo)
        out.writeString(arrive)
        out.writeString(departure)
        out.writeString(trainType)
        // A nullable Boolean is written as a presence flag followed by its value
        out.writeInt(if (isExpress == null)  0 else {
            out.writeInt(1)
            if (isExpress!!) 1 else 0
        })
        out.writeString(fromStationName)
        out.writeString(toStationName)
        out.writeString(status)
        out.writeStringList(note)

    }

    companion object CREATOR : Parcelable.Creator<TransferSchedule> {
        override fun createFromParcel(parcel: Parcel): TransferSchedule {
            return TransferSchedule(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0)  null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<TransferSchedule?> {
            return arrayOfNulls(size)
        }
    }
}
