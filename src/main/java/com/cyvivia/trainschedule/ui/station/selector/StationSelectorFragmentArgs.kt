/*
 * Carries the fragment's one navigation argument, currentSelect, to and from a Bundle under the
 * same key the fragment reads.
 */
package com.cyvivia.trainschedule.ui.station.selector

import android.os.Bundle
import androidx.navigation.NavArgs

data class StationSelectorFragmentArgs(
        val currentSelect: Int
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("currentSelect", this.currentSelect)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StationSelectorFragmentArgs {
            bundle.classLoader = StationSelectorFragmentArgs::class.java.classLoader
            val __currentSelect : Int
            // The argument has no default, so a bundle without the key is rejected with
            // IllegalArgumentException rather than read as 0.
            if (bundle.containsKey("currentSelect")) {
                __currentSelect = bundle.getInt("currentSelect")
            } else {
                throw IllegalArgumentException("Required argument \"currentSelect\" is missing and does not have an android:defaultValue")
            }
            return StationSelectorFragmentArgs(__currentSelect)
        }
    }
}
