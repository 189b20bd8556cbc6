/*
 * Builds the navigation directions for leaving the result screen. One action opens the
 * train-number info screen and carries the train number and type as bundle arguments. The other
 * goes to the transfer result screen and carries no arguments. The private constructor leaves the
 * companion functions as the only way to get these directions.
 */
package com.cyvivia.trainschedule.ui.nontransfer

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyvivia.trainschedule.R

class NonTransferResultFragmentDirections private constructor() {
    companion object {
        fun actionNonTransferResultToTrainNoInfoFragment(trainNo:String, trainType: String): NavDirections =
            ActionNonTransferResultToTrainNoInfoFragment(trainNo, trainType)

        fun actionNonTransferResultToTransferResultFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nonTransferResult_to_transferResultFragment)
    }

    private data class ActionNonTransferResultToTrainNoInfoFragment(
        val trainNo: String,
        val trainType: String
    ): NavDirections {
        override fun getActionId(): Int = R.id.action_nonTransferResult_to_trainNoInfoFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                // The keys are plain strings, so they must match the argument names the
                // destination reads from its bundle, or the values will not be found there.
                result.putString("trainNo", this.trainNo)
                result.putString("trainType", this.trainType)
                return result
            }
    }
}
