/*
 * Holds a transfer route reply; every field is nullable, so any may be absent.
 */
package com.cyvivia.trainschedule.api

import com.cyvivia.trainschedule.model.TransferSchedule
import java.util.Date

data class TransferScheduleApiResult(
    var date:Date?,
    var arrive:String?,
    var departure:String?,
    var travelTime:String?,
    var transfers:List<TransferSchedule>?
)
