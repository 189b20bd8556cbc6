/*
 * Marks a transfer list row as a header or a schedule row.
 */
package com.cyvivia.trainschedule.ui.transfer

enum class TransferListViewModelType {
    HEADER,
    CHILD
}
