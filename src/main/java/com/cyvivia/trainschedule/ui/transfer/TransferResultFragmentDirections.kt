/*
 * Builds the navigation action from the transfer result screen to the train number screen. The
 * train number and type go into the Bundle as strings under the keys trainNo and trainType. The
 * constructor is private, so the companion function is the only way to get the action.
 */
package com.cyvivia.trainschedule.ui.transfer

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cyvivia.trainschedule.R

class TransferResultFragmentDirections private constructor() {
    private data class ActionTransferResultFragmentToTrainNoInfoFragment(val trainNo: String, val trainType: String) : NavDirections {
        override fun getActionId(): Int = R.id.action_transferResultFragment_to_trainNoInfoFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("trainNo", this.trainNo)
            result.putString("trainType", this.trainType)
            return result
        }
    }

    companion object {
        fun actionTransferResultFragmentToTrainNoInfoFragment(trainNo: String, trainType: String): NavDirections = ActionTransferResultFragmentToTrainNoInfoFragment(trainNo, trainType)
    }
}
