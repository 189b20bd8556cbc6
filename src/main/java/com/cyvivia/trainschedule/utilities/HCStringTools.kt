package com.cyvivia.trainschedule.utilities

object HCStringTools {

    /**
     * Example: "a=1;b=2".removeBeforeFirst("=") is "1;b=2".
     */
    fun String.removeBeforeFirst(firstString: String): String {
        return substring(indexOf(firstString) + firstString.length, length)
    }

    fun String.substringFromTo(fromString: String, toString: String?): String {
        val from = indexOf(fromString) + fromString.length
        // toString is searched from the start, so it must first appear after fromString.
        return substring(from, indexOf(toString!!))
    }

    // Text between the first fromString and the first toString that follows it
    fun String.substringFromThenTo(fromString: String, toString: String): String {
        val from = indexOf(fromString) + fromString.length
        // Example: "a:1;b:2;" with "b:" and ";" gives "2".
        return substring(from, from + removeBeforeFirst(fromString).indexOf(toString))
    }

}
