package com.cyvivia.trainschedule.utilities

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object HCDate {

    fun Date.year(): Int {
        val calendar = Calendar.getInstance()
        calendar.setTime(this)
        return calendar.get(Calendar.YEAR)
    }

    fun Date.month(): Int {
        val calendar = Calendar.getInstance()
        calendar.setTime(this)
        // Zero-based: January is 0.
        return calendar.get(Calendar.MONTH)
    }

    fun Date.day(): Int {
        val calendar = Calendar.getInstance()
        calendar.setTime(this)
        return calendar.get(Calendar.DAY_OF_MONTH)
    }

    fun Date.hour(): Int {
        val calendar = Calendar.getInstance()
        calendar.setTime(this)
        // 24-hour clock, 0 to 23.
        return calendar.get(Calendar.HOUR_OF_DAY)
    }

    fun Date.minute(): Int {
        val calendar = Calendar.getInstance()
        calendar.setTime(this)
        return calendar.get(Calendar.MINUTE)
    }

    fun Date.seconds(): Int {
        val calendar = Calendar.getInstance()
        calendar.setTime(this)
        return calendar.get(Calendar.SECOND)
    }

    /**
     * Overflow rolls into larger units: 31 Jan plus 1 MONTH clamps to the last day of February.
     */
    fun Date.add(amount: Int, calendarUnit: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.setTime(this)
        calendar.add(calendarUnit, amount)
        return calendar.time
    }

    fun Date.substract(amount: Int, calendarUnit: Int): Date {
        return this.add(-amount, calendarUnit)
    }

    fun Date.formatString(format: String?): String {
        // The locale decides month and weekday names in the output.
        val simpleDateFormat = SimpleDateFormat(format, Locale.TAIWAN)
        return simpleDateFormat.format(this)
    }

    fun Date.before(date: Date): Boolean {
        return this.time < date.time
    }

    // Resolves to java.util.Date.before, since members take precedence over extensions
    fun Date.after(date: Date): Boolean {
        // Equal times count as after.
        return !before(date)
    }

    fun dateStringToDate(dateString: String?, format: String?): Date? {
        var date: Date? = null
        val simpleDateFormat = SimpleDateFormat(format, Locale.TAIWAN)
        try {
            // Returns null when the text does not match the format.
            date = simpleDateFormat.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

}
