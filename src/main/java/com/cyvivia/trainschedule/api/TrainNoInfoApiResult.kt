/*
 * Carries an API reply: success flag, message and a list of TrainNoInfo entries.
 */
package com.cyvivia.trainschedule.api

import com.cyvivia.trainschedule.model.TrainNoInfo

data class TrainNoInfoApiResult(
    var success:Boolean,
    var message:String,
    var data:List<TrainNoInfo>
)
