/*
 * Runs the three ApiService queries against a local TimetableServer and checks what each one
 * returns. The server is started before each test and stopped after it. Its URL is published in
 * the system property named by ResultScreensTest.SERVER. A test changes that property partway
 * through to reach an unserved path or a port where nothing listens. The message and data helpers
 * run each suspend call under runBlocking and cast the Result. If a call gives Success where Error
 * was expected, or the reverse, the test fails with a ClassCastException instead of a wrong value.
 */
package com.cyvivia.trainschedule

import com.cyvivia.trainschedule.api.ApiService
import com.cyvivia.trainschedule.api.Result
import com.cyvivia.trainschedule.api.TransferScheduleApiResult
import com.cyvivia.trainschedule.model.TransferSchedule
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.TimetableServer

/** ApiService's three queries against the timetable server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApiServiceTest {
    private lateinit var server: TimetableServer
    private val api = ApiService.sharedInstance
    /**
     * The do-while adds a day before its first check, so the result is always after today. From a
     * Monday it adds two days. On a Wednesday it goes a full week ahead.
     */
    private val wednesday: Date = Calendar.getInstance().run {
        do add(Calendar.DAY_OF_MONTH, 1) while (get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY)
        time
    }
    /**
     * %tF prints the date as year-month-day with dashes, the form the non-transfer query takes
     * here. The transfer query takes the Date itself.
     */
    private val day = String.format("%tF", wednesday)

    @Before
    fun startServer() {
        server = TimetableServer.start(0)
        // The property is set only after the server has started, so it always names a running
        // server when a test begins.
        System.setProperty(ResultScreensTest.SERVER, server.url())
    }

    @After
    fun stopServer() {
        server.stop()
        // The property is cleared so it does not carry into later tests in the same JVM.
        System.clearProperty(ResultScreensTest.SERVER)
    }

    @Test
    fun failuresBecomeMessagesTheUserCanRead() {
        // success=false: a station the server doesn't know; a train number with no stops.
        assertEquals("該班次可能無直達車", message { api.getNonTransferScheduleList("1230", "9999", day) })
        assertEquals("伺服器發生錯誤，請稍後再試", message { api.getTrainNoInfoList("9999") })

        // An error status: the setting points below a path the server does not serve.
        System.setProperty(ResultScreensTest.SERVER, server.url() + "/missing")
        assertAllFailWith("伺服器發生錯誤，請稍後再試")

        // Nothing answers: a stopped server's port.
        val stopped = server.url()
        server.stop()
        System.setProperty(ResultScreensTest.SERVER, stopped)
        assertAllFailWith("網路不穩，請稍後再試")
        // A new server is started so that stopServer has a running server to stop after this test.
        server = TimetableServer.start(0)
    }

    @Test
    fun transferPageGivesItinerariesAndTheirLegs() {
        val notes111 = listOf("身障旅客專用座位車", "設有哺(集)乳室車廂")
        // Each itinerary gives the date, arrival, departure and total duration, followed by its
        // legs in travel order. The first leg of each itinerary leaves at the itinerary's
        // departure time, and the last leg arrives at its arrival time.
        val expected = listOf(
            TransferScheduleApiResult(wednesday, "10:08", "07:20", "2小時48分", listOf(
                TransferSchedule("111", "09:28", "07:20", "自強", true, "臺北", "豐原", "", notes111),
                TransferSchedule("3113", "10:08", "10:00", "區間", false, "豐原", "潭子", "", listOf()))),
            TransferScheduleApiResult(wednesday, "12:24", "08:14", "4小時10分", listOf(
                TransferSchedule("511", "10:55", "08:14", "莒光", true, "臺北", "臺中", "", listOf("提供自行車置放")),
                TransferSchedule("3114", "12:24", "12:12", "區間", false, "臺中", "潭子", "", listOf()))))
        assertEquals(expected, data { api.getTransferScheduleList("1000-臺北", "3250-潭子", wednesday) })

        // The "查無資料" page: no itinerary.
        assertEquals(listOf<TransferScheduleApiResult>(),
            data { api.getTransferScheduleList("1230-香山", "3250-潭子", wednesday) })
    }

    /**
     * The same failure must turn into the same message for all three queries.
     */
    private fun assertAllFailWith(expected: String) {
        assertEquals(expected, message { api.getNonTransferScheduleList("1000", "1210", day) })
        assertEquals(expected, message { api.getTrainNoInfoList("111") })
        assertEquals(expected, message { api.getTransferScheduleList("1000-臺北", "1210-新竹", wednesday) })
    }

    /**
     * Any Result other than Error fails at the cast, not at the comparison.
     */
    private fun message(call: suspend () -> Result<Any>): String? =
        (runBlocking { call() } as Result.Error).exception.message

    /**
     * The cast to Success fails first if the call gave an Error.
     */
    private fun <T> data(call: suspend () -> Result<T>): T =
        (runBlocking { call() } as Result.Success).data
}
