/*
 * Bundles the inputs of a route search and passes them through a Parcel. Each Station is nested in
 * its own parcel layout behind a presence flag, the train type is stored by enum name, and the
 * date is stored as a Serializable.
 */
package com.cyvivia.trainschedule.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class QueryCondition(
    var startStation: Station?,
    var endStation: Station?,
    var trainType: TrainType?,
    var date: Date?
) : Parcelable {
    /**
     * Equality and the hash code look only at the two stations, so conditions differing only in
     * trainType or date are equal.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is QueryCondition -> {
                other.startStation == startStation && other.endStation == endStation
            }
            else -> false
        }
    }

    /**
     * Combines the two station hashes as 31 * start + end, using 0 for a null station. The pair is
     * order-sensitive, and it agrees with the station-only equality.
     */
    override fun hashCode(): Int = 31 * (startStation?.hashCode() ?: 0) + (endStation?.hashCode() ?: 0)

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (startStation != null) {
            parcel.writeInt(1)
            // The flag 1 comes before the nested Station fields. createFromParcel reads the flag
            // first and calls Station.CREATOR only when the flag is nonzero.
            startStation!!.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (endStation != null) {
            parcel.writeInt(1)
            endStation!!.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (trainType != null) {
            parcel.writeInt(1)
            // The train type travels as its constant name and is restored with TrainType.valueOf,
            // which throws IllegalArgumentException if the string matches no constant.
            parcel.writeString(trainType!!.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeSerializable(date)
    }

    companion object CREATOR : Parcelable.Creator<QueryCondition> {
        override fun createFromParcel(parcel: Parcel): QueryCondition {
            return QueryCondition(
                when (parcel.readInt()) {
                    0 -> null
                    else -> Station.CREATOR.createFromParcel(parcel)
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> Station.CREATOR.createFromParcel(parcel)
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> TrainType.valueOf(parcel.readString()!!)
                },
                parcel.readSerializable() as Date?
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<QueryCondition?>(size)
    }
}
