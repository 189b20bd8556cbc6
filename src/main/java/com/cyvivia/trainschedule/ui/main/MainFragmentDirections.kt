/*
 * Builds the navigation requests that leave the main screen: each companion factory returns a
 * NavDirections pairing an action id with its arguments, and only the station selector route
 * carries one. The private constructor leaves the factories as the only entry point.
 */
package com.cyvivia.trainschedule.ui.main

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyvivia.trainschedule.R

class MainFragmentDirections private constructor() {
  private data class ActionMainFragmentToStationSelectorFragment(val currentSelect: Int) : NavDirections {
    override fun getActionId(): Int = R.id.action_mainFragment_to_stationSelectorFragment

    /**
     * Packs the value under the key "currentSelect", which the receiving destination must read
     * under the same name.
     */
    override fun getArguments(): Bundle {
          val result = Bundle()
          result.putInt("currentSelect", this.currentSelect)
          return result
        }
  }

  companion object {
    fun actionMainFragmentToStationSelectorFragment(currentSelect: Int): NavDirections =
        ActionMainFragmentToStationSelectorFragment(currentSelect)

    fun actionMainFragmentToNonTransferResult(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_nonTransferResult)

    fun actionMainFragmentToTransferResultFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_transferResultFragment)

    fun actionMainFragmentToFavoriteFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_favoriteFragment)
  }
}
