/*
 * Moves the screen's two required string arguments between a Bundle and a typed object. toBundle
 * writes them under "trainNo" and "trainType", the keys the fragment reads, and fromBundle reads
 * them back and rejects missing or null values.
 */
package com.cyvivia.trainschedule.ui.trainNoInfo

import android.os.Bundle
import androidx.navigation.NavArgs

data class TrainNoInfoFragmentArgs(
    val trainNo: String,
    val trainType: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("trainNo", this.trainNo)
        result.putString("trainType", this.trainType)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrainNoInfoFragmentArgs {
            // The class loader is set before any value is read, since Bundle uses it when
            // unparcelling.
            bundle.classLoader = TrainNoInfoFragmentArgs::class.java.classLoader
            val __trainNo : String
            if (bundle.containsKey("trainNo")) {
                // A key that is present but null and a key that is missing both throw
                // IllegalArgumentException, each with its own message.
                __trainNo = bundle.getString("trainNo") ?: throw IllegalArgumentException("Argument \"trainNo\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"trainNo\" is missing and does not have an android:defaultValue")
            }
            val __trainType : String
            if (bundle.containsKey("trainType")) {
                __trainType = bundle.getString("trainType") ?: throw IllegalArgumentException("Argument \"trainType\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"trainType\" is missing and does not have an android:defaultValue")
            }
            return TrainNoInfoFragmentArgs(__trainNo, __trainType)
        }
    }
}
