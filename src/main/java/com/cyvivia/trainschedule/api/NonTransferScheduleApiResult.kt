/*
 * Carries an API reply: success flag, message and non-transfer schedule list.
 */
package com.cyvivia.trainschedule.api

import com.cyvivia.trainschedule.model.NonTransferSchedule

data class NonTransferScheduleApiResult(
    var success: Boolean,
    var message: String,
    var data:List<NonTransferSchedule>
)
