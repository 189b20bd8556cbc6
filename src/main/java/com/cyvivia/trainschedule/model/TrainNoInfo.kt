package com.cyvivia.trainschedule.model

/**
 * One stop of a train. Every field defaults to empty text, so Java callers can build it empty
 * and fill it through the setters.
 */
data class TrainNoInfo(
    var stationName: String = "",
    var arrive: String = "",
    var departure: String = "",
    var note: String = ""
)
