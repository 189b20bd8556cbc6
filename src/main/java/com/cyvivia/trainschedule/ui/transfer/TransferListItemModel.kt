/*
 * One row of the transfer list, holding header text or a schedule.
 */
package com.cyvivia.trainschedule.ui.transfer

import com.cyvivia.trainschedule.model.TransferSchedule

data class TransferListItemModel(
    var type: TransferListViewModelType,
    var header: String?,
    var child: TransferSchedule?
)
