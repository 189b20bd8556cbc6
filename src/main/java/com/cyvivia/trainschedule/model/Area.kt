/*
 * Carries a named group of stations across Android parcels by writing the name, then the station
 * count, then each station in its own layout, so that the creator can rebuild the list in the same
 * order.
 */
package com.cyvivia.trainschedule.model

import android.os.Parcel
import android.os.Parcelable

data class Area(
    var name: String,
    var stations: List<Station>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // The count tells createFromParcel how many Station records follow. An empty list writes 0
        // and reads back as an empty list.
        parcel.writeInt(stations.size)
        for (s in stations) {
            s.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Area> {
        override fun createFromParcel(parcel: Parcel): Area {
            val name = parcel.readString()!!
            val size = parcel.readInt()
            val stations = mutableListOf<Station>()
            for (i in 0 until size) {
                stations.add(Station.CREATOR.createFromParcel(parcel))
            }
            return Area(name, stations)
        }

        override fun newArray(size: Int) = arrayOfNulls<Area?>(size)
    }
}
