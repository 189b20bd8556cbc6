/*
 * Substring helpers that cut text around marker strings, locating each marker by its first
 * occurrence with indexOf.
 */
package com.cyvivia.trainschedule.utilities

object HCStringTools {

    /**
     * Example: removeBeforeFirst("a=1;b=2", "=") is "1;b=2".
     */
    @JvmStatic
    fun removeBeforeFirst(string: String, firstString: String): String {
        // An absent one-character marker gives indexOf -1 and start 0, returning the whole string.
        return string.substring(string.indexOf(firstString) + firstString.length, string.length)
    }

    @JvmStatic
    fun substringFromTo(string: String, fromString: String, toString: String?): String {
        val from = string.indexOf(fromString) + fromString.length
        // The end index comes from the first toString anywhere in the string, unlike
        // substringFromThenTo which searches only after fromString.
        return string.substring(from, string.indexOf(toString!!))
    }

    // Text between the first fromString and the first toString that follows it
    @JvmStatic
    fun substringFromThenTo(string: String, fromString: String, toString: String): String {
        val from = string.indexOf(fromString) + fromString.length
        // For ("k=v;w", "=", ";"): from is 2, the remainder "v;w" has ";" at 1, giving "v".
        return string.substring(from, from + removeBeforeFirst(string, fromString).indexOf(toString))
    }

}
