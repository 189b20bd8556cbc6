/*
 * Static helpers for java.util.Date built on Calendar and SimpleDateFormat. Each getter and add
 * creates a fresh Calendar in the default time zone. Formatting and parsing use Locale.TAIWAN.
 * subtract delegates to add with a negated amount, and after is defined as the negation of before.
 */
package com.cyvivia.trainschedule.utilities

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object HCDate {

    @JvmStatic
    fun year(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.setTime(date)
        return calendar.get(Calendar.YEAR)
    }

    @JvmStatic
    fun month(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.setTime(date)
        // Calendar.MONTH is zero-based: January returns 0, December 11.
        return calendar.get(Calendar.MONTH)
    }

    @JvmStatic
    fun day(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.setTime(date)
        return calendar.get(Calendar.DAY_OF_MONTH)
    }

    @JvmStatic
    fun hour(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.setTime(date)
        // HOUR_OF_DAY uses the 24-hour clock, giving 0 to 23.
        return calendar.get(Calendar.HOUR_OF_DAY)
    }

    @JvmStatic
    fun minute(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.setTime(date)
        return calendar.get(Calendar.MINUTE)
    }

    @JvmStatic
    fun seconds(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.setTime(date)
        return calendar.get(Calendar.SECOND)
    }

    @JvmStatic
    fun add(date: Date, amount: Int, calendarUnit: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.setTime(date)
        calendar.add(calendarUnit, amount)
        return calendar.time
    }

    @JvmStatic
    fun subtract(date: Date, amount: Int, calendarUnit: Int): Date {
        return add(date, -amount, calendarUnit)
    }

    @JvmStatic
    fun formatString(date: Date, format: String?): String {
        val simpleDateFormat = SimpleDateFormat(format, Locale.TAIWAN)
        return simpleDateFormat.format(date)
    }

    @JvmStatic
    fun before(date: Date, other: Date): Boolean {
        return date.time < other.time
    }

    @JvmStatic
    fun after(date: Date, other: Date): Boolean {
        // Equal times count as after, because only strictly earlier times are before.
        return !before(date, other)
    }

    @JvmStatic
    fun dateStringToDate(dateString: String?, format: String?): Date? {
        var date: Date? = null
        val simpleDateFormat = SimpleDateFormat(format, Locale.TAIWAN)
        try {
            date = simpleDateFormat.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    @JvmStatic
    fun todayWithFormat(format: String?): String {
        return formatString(Date(), format)
    }
}
