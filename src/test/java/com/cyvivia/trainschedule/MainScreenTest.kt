/*
 * Drives MainActivity under Robolectric through its search form, station selector, result,
 * favourite and info screens. Each test gets its own TimetableServer, whose url is put in a system
 * property before launch. Teardown closes the activity first and the server last. Helpers read
 * state through the NavHostFragment's current destination, the views of its last child fragment
 * and MainViewModel's query. Clicks go through click or clickRow, which call settle so the main
 * looper is drained and the window laid out before each assertion. Analytics and ad behaviour are
 * checked from ShadowLog lines under the FirebaseAnalytics and MobileAds tags.
 */
package com.cyvivia.trainschedule

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.cyvivia.trainschedule.manager.AppManager
import com.cyvivia.trainschedule.model.Area
import com.cyvivia.trainschedule.model.QueryCondition
import com.cyvivia.trainschedule.model.TrainType
import com.cyvivia.trainschedule.utilities.HCDate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import stubs.TimetableServer
import java.time.Duration
import java.util.Calendar
import java.util.Date

/**
 * The app's start and its search screen (MainFragment, StationSelectorFragment), driven through
 * MainActivity's navigation graph against the timetable server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Replaced by startServer before every test and stopped in closeApp's finally block, so it is
     * released even when the activity teardown throws.
     */
    private lateinit var server: TimetableServer
    /**
     * Null until launch runs, so closeApp's safe calls skip the lifecycle steps for a test that
     * never launches; each launch overwrites it, so only the latest activity is torn down.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun startServer() {
        // Runs before any test body, so the property is already set when launch creates
        // MainActivity.
        server = TimetableServer.start(0)
        System.setProperty("trainschedule.server", server.url())
    }

    @After
    fun closeApp() {
        // Closed as a device would, so the process-wide ProcessLifecycleOwner ends in the
        // background (its stop comes 700 ms after the last pause).
        try {
            controller?.pause()?.stop()?.destroy()
            // One second of looper time is longer than the 700 ms delay, so the delayed stop has
            // run before the server goes down.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        } finally {
            // In finally so the server stops and the property is cleared even if the lifecycle
            // calls above throw.
            server.stop()
            System.clearProperty("trainschedule.server")
        }
    }

    @Test
    fun firstRunShowsEmptyFormWithEveryTrainType() {
        val activity = launch()

        // With no history added in this test, the form shows the placeholder text on both station
        // buttons.
        assertEquals(R.id.mainFragment, destination(activity))
        assertEquals("請選擇出發站", text(activity, R.id.startButton))
        assertEquals("請選擇抵達站", text(activity, R.id.endButton))
        assertTrue(view<RadioButton>(activity, R.id.typeAll).isChecked)
        assertEquals(TrainType.ALL, query(activity).trainType)
        assertNow(activity)
    }

    @Test
    fun launchRestoresLastSearchWithDateResetToNow() {
        val areas = stationData()
        // Three days back, so the restored date has to be replaced; assertNow checks the query
        // date is within a minute of now.
        val threeDaysAgo = HCDate.subtract(Date(), 3, Calendar.DATE)
        // Area 0's first station and area 1's third station from the raw stations resource; their
        // names are the labels expected below.
        AppManager.sharedInstance.addQueryHistory(
            QueryCondition(areas[0].stations[0], areas[1].stations[2], TrainType.EXPPRESS, threeDaysAgo))

        val activity = launch()

        assertEquals("基隆", text(activity, R.id.startButton))
        assertEquals("臺北", text(activity, R.id.endButton))
        assertTrue(view<RadioButton>(activity, R.id.typeExpress).isChecked)
        assertNow(activity)
    }

    @Test
    fun pickersNowTrainTypeAndExchangeEditTheQuery() {
        val areas = stationData()
        AppManager.sharedInstance.addQueryHistory(
            QueryCondition(areas[0].stations[0], areas[1].stations[2], TrainType.ALL, Date()))
        val activity = launch()

        // Three days ahead rather than today, so a date label that still shows today cannot pass
        // by accident.
        val day = Calendar.getInstance().apply { add(Calendar.DATE, 3) }
        click(activity, R.id.dateButton)
        val datePicker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // updateDate takes the zero-based Calendar month, which is what day[Calendar.MONTH] holds.
        datePicker.updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        click(activity, R.id.timeButton)
        val timePicker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // 7:05 needs zero padding in both fields of the HH:mm label.
        timePicker.updateTime(7, 5)
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Drains whatever the positive buttons posted before the labels and query are read.
        settle()

        // The labels the pickers wrote are parsed back into the query's date.
        assertEquals("07:05", text(activity, R.id.timeButton))
        val picked = query(activity).date!!
        // The five HCDate getters are matched against the Calendar fields used to set the pickers,
        // and shown together if any differs.
        assertEquals(
            listOf(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH], 7, 5),
            listOf(HCDate.year(picked), HCDate.month(picked), HCDate.day(picked),
                HCDate.hour(picked), HCDate.minute(picked)))

        // nowButton throws away the picked date; assertNow checks the query and both labels.
        click(activity, R.id.nowButton)
        assertNow(activity)

        click(activity, R.id.typeExpress)
        assertEquals(TrainType.EXPPRESS, query(activity).trainType)
        click(activity, R.id.typeNormal)
        assertEquals(TrainType.NORMAL, query(activity).trainType)
        click(activity, R.id.typeAll)
        assertEquals(TrainType.ALL, query(activity).trainType)

        // Exchange swaps both button labels and the query's stations, so the query's end becomes
        // area 0's first station.
        click(activity, R.id.exchange_button)
        assertEquals("臺北", text(activity, R.id.startButton))
        assertEquals("基隆", text(activity, R.id.endButton))
        assertEquals("基隆", query(activity).endStation!!.name)

        // Each of these button names must appear in at least one click_button log line, in any
        // order.
        val buttons = clickEvents()
        listOf("pick_date", "pick_time", "now_time", "train_type", "exchange").forEach {
            assertTrue(it, buttons.any { event -> event.contains("button=$it") })
        }
    }

    @Test
    fun firstTimeUserPicksStationsInTheSelector() {
        val areas = stationData()
        val activity = launch()

        // startButton opens the selector with currentSelect 0; endButton, used later, opens it
        // with 1.
        click(activity, R.id.startButton)
        assertEquals(R.id.stationSelectorFragment, destination(activity))
        assertEquals(0, currentFragment(activity).requireArguments().getInt("currentSelect"))
        val cities = view<RecyclerView>(activity, R.id.cityListView)
        // Rows are read from bound view holders, so this polls until every area name is shown in
        // resource order; no row is checked yet.
        waitFor("areas listed") { rowTexts(cities, R.id.cityNameTextView) == areas.map { it.name } }
        assertEquals(listOf<Int>(), checkedRows(cities))

        // Choosing the second area checks its row and fills the station list with that area's
        // stations.
        clickRow(cities, 1)
        val stations = view<RecyclerView>(activity, R.id.stationListView)
        waitFor("臺北's stations listed") {
            rowTexts(stations, R.id.stationNameTextView) == areas[1].stations.map { it.name }
        }
        assertEquals(listOf(1), checkedRows(cities))
        clickRow(stations, 2)
        assertEquals("臺北", text(activity, R.id.startStationButton))
        assertEquals(listOf(2), checkedRows(stations))

        // Switched to the end station, the start's station is refused.
        click(activity, R.id.endStationButton)
        // Same row as the start station, so a toast is shown and the query's end stays null.
        clickRow(stations, 2)
        assertEquals("起迄站不能一樣", ShadowToast.getTextOfLatestToast())
        assertNull(query(activity).endStation)

        clickRow(cities, 0)
        waitFor("基隆's stations listed") {
            rowTexts(stations, R.id.stationNameTextView) == areas[0].stations.map { it.name }
        }
        clickRow(stations, 0)
        assertEquals("基隆", text(activity, R.id.endStationButton))

        // done returns to mainFragment, and both picks appear on the form's buttons.
        click(activity, R.id.done)
        assertEquals(R.id.mainFragment, destination(activity))
        assertEquals("臺北", text(activity, R.id.startButton))
        assertEquals("基隆", text(activity, R.id.endButton))

        // Reopened for the end station, its area and the station itself are checked.
        click(activity, R.id.endButton)
        assertEquals(1, currentFragment(activity).requireArguments().getInt("currentSelect"))
        val reopenedCities = view<RecyclerView>(activity, R.id.cityListView)
        val reopenedStations = view<RecyclerView>(activity, R.id.stationListView)
        // The reopened lists bind later, so all three conditions are polled together.
        waitFor("基隆 checked") {
            checkedRows(reopenedCities) == listOf(0) && checkedRows(reopenedStations) == listOf(0) &&
                rowTexts(reopenedStations, R.id.stationNameTextView) == areas[0].stations.map { it.name }
        }
    }

    @Test
    fun searchRefusesMissingStationsAndPastDays() {
        val activity = launch()
        // No station has been chosen yet, so search only shows a toast.
        click(activity, R.id.searchButton)
        assertEquals("請選擇起迄站", ShadowToast.getTextOfLatestToast())

        val areas = stationData()
        // The query is set directly on the view model, without going through the selector.
        query(activity).startStation = areas[0].stations[0]
        query(activity).endStation = areas[1].stations[2]
        // A form left open since yesterday: its date label is a day before today.
        view<Button>(activity, R.id.dateButton).text =
            HCDate.formatString(HCDate.subtract(Date(), 1, Calendar.DATE), "yyyy/MM/dd")
        click(activity, R.id.searchButton)
        assertEquals("不可查詢過往日期", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.mainFragment, destination(activity))
        assertTrue(AppManager.sharedInstance.getQueryHistory().isEmpty())

        // Any time earlier today is still allowed.
        view<Button>(activity, R.id.dateButton).text = HCDate.formatString(Date(), "yyyy/MM/dd")
        // 00:00 today is before now but still on today's date, so the search goes through to the
        // direct-train screen.
        view<Button>(activity, R.id.timeButton).text = "00:00"
        click(activity, R.id.searchButton)
        assertEquals(R.id.nonTransferResult, destination(activity))
        waitForResults(activity)
    }

    @Test
    fun searchRecordsHistoryLogsAndOpensDirectTrains() {
        val areas = stationData()
        val manager = AppManager.sharedInstance
        // Added first, so it ends up second in history.
        manager.addQueryHistory(QueryCondition(areas[0].stations[0], areas[1].stations[2], TrainType.ALL, Date()))
        // Added last, so launch restores this search and it heads the history list.
        manager.addQueryHistory(QueryCondition(areas[1].stations[2], areas[0].stations[0], TrainType.ALL, Date()))
        val activity = launch()

        click(activity, R.id.searchButton)
        assertEquals(R.id.nonTransferResult, destination(activity))
        // The analytics event is matched by its logged text: a line starting with "search {" that
        // names both stations and type ALL.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any {
            it.msg.startsWith("search {") && it.msg.contains("origin=臺北") &&
                it.msg.contains("destination=基隆") && it.msg.contains("type=ALL")
        })
        // The last search, searched again, is not stored twice.
        assertEquals(listOf("臺北-基隆", "基隆-臺北"), history())
        waitForResults(activity)

        // Back on the form, the query is still the restored one, and exchanging it gives the
        // direction of the older history entry.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        click(activity, R.id.exchange_button)
        click(activity, R.id.searchButton)
        waitForResults(activity)
        // An earlier search moves to the front.
        assertEquals(listOf("基隆-臺北", "臺北-基隆"), history())
        // getLastQuery returns the entry now at the front of history.
        assertEquals("基隆", manager.getLastQuery()!!.startStation!!.name)
    }

    @Test
    fun favouritesButtonOpensFavourites() {
        val activity = launch()
        click(activity, R.id.favoriteButton)
        assertEquals(R.id.favoriteFragment, destination(activity))
        assertTrue(clickEvents().any { it.contains("button=favorite") })
    }

    @Test
    fun infoDialogShowsVersionAndOpensContactPage() {
        val activity = launch()
        click(activity, R.id.infoButton)
        // The latest AlertDialog is the one infoButton opened, and its title is compared verbatim.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("v4.4", shadowOf(dialog).title.toString())

        // Robolectric records the started ACTION_VIEW intent on the application shadow, so it can
        // be read back below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://feedback.example/contact", started.dataString)
    }

    @Test
    fun nativeAdFillsTheFormAndIsKeptOnReturn() {
        val activity = launch()
        assertNativeAd(activity)

        // After going to favourites and back through the back dispatcher, mainFragment is on
        // screen again, and the same ad fields must still be filled.
        click(activity, R.id.favoriteButton)
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals(R.id.mainFragment, destination(activity))
        assertNativeAd(activity)
    }

    /**
     * With LazyLoad ON the application is created only on first use, so the reset below runs
     * before it exists.
     */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun appOpenAdIsFetchedOnFirstForegroundAndShownOnTheNext() {
        // Robolectric keeps this process-wide singleton between tests (counts of activities other
        // tests left started, observers of their applications). It is put back to a new process's
        // state before the application, created lazily, registers its AppOpenManager on it.
        val owner = ProcessLifecycleOwner.get()
        // Private fields of ProcessLifecycleOwner set by reflection: a new LifecycleRegistry, zero
        // counters, and both flags true as though pause and stop were already sent.
        mapOf("mRegistry" to LifecycleRegistry(owner), "mStartedCounter" to 0, "mResumedCounter" to 0,
            "mPauseSent" to true, "mStopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        val activity = launch()
        val adUnit = activity.getString(R.string.application_open_ad)
        // The first foreground only fetches an ad, so no show has been logged yet.
        assertEquals(0, appOpenShows().size)

        // The second foreground shows the fetched ad once, on MainActivity.
        toBackgroundAndBack()
        assertEquals(listOf("app open placeholder shown for $adUnit on MainActivity"), appOpenShows())

        // Within 10 minutes of a show, the next foreground shows none.
        toBackgroundAndBack()
        assertEquals(1, appOpenShows().size)
    }

    private fun launch(): MainActivity {
        // A device creates the manifest's content providers at start; Robolectric leaves them to us.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // setup() drives the activity to resumed and visible; the controller is kept for closeApp
        // and toBackgroundAndBack.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        return controller!!.get()
    }

    private fun toBackgroundAndBack() {
        // Stops the activity, then idles a second so the 700 ms delayed process stop runs, then
        // restarts and resumes it so the app comes to the foreground again.
        controller!!.pause().stop()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        controller!!.restart().resume()
        settle()
    }

    /** Runs what is due on the main thread and lays the window out as a 1080x1920 screen. */
    private fun settle() {
        // The short idle runs messages due within 20 ms, the fixed measure and layout give
        // RecyclerViews a size so rows get bound, and the final idle runs what layout posted.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20))
        controller?.get()?.window?.decorView?.let {
            it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            it.layout(0, 0, 1080, 1920)
        }
        shadowOf(getMainLooper()).idle()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Uses wall-clock time, not looper time: each round settles, checks the condition and
        // sleeps 10 ms, and the test fails after 10 seconds.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            settle()
            if (condition()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    /** The direct-train screen's request has ended once its loading image is gone. */
    private fun waitForResults(activity: MainActivity) = waitFor("results") {
        destination(activity) == R.id.nonTransferResult &&
            view<View>(activity, R.id.articleStatusImage).visibility == View.GONE
    }

    private fun navHost(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    private fun destination(activity: MainActivity) = navHost(activity).navController.currentDestination!!.id

    /**
     * The last child fragment is taken as the one on screen, and view and text search only inside
     * it.
     */
    private fun currentFragment(activity: MainActivity) = navHost(activity).childFragmentManager.fragments.last()

    private fun <T : View> view(activity: MainActivity, id: Int): T =
        currentFragment(activity).requireView().findViewById(id)

    private fun text(activity: MainActivity, id: Int) = view<TextView>(activity, id).text.toString()

    private fun click(activity: MainActivity, id: Int) {
        view<View>(activity, id).performClick()
        settle()
    }

    private fun clickRow(list: RecyclerView, position: Int) {
        // Throws when the row has no bound view holder, so callers first wait for the list to
        // fill.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle()
    }

    /**
     * Rows that are not bound give null, so a comparison with the station names matches only once
     * every row is bound.
     */
    private fun rowTexts(list: RecyclerView, textId: Int) = (0 until list.adapter!!.itemCount).map {
        list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(textId)?.text?.toString()
    }

    /**
     * A row counts as checked when its checkImage is VISIBLE.
     */
    private fun checkedRows(list: RecyclerView) = (0 until list.adapter!!.itemCount).filter {
        list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.checkImage).visibility == View.VISIBLE
    }

    /**
     * Looked up from the activity's own store, so the test reads and edits the same query the form
     * shows.
     */
    private fun query(activity: MainActivity) =
        ViewModelProvider(activity).get(MainViewModel::class.java).query.value!!

    private fun assertNow(activity: MainActivity) {
        val date = query(activity).date!!
        // A minute of slack allows for the time between setting the query and this check.
        assertTrue("query date is now", Math.abs(date.time - System.currentTimeMillis()) < 60_000)
        // Both labels must equal the query's date formatted with the form's two patterns.
        assertEquals(HCDate.formatString(date, "yyyy/MM/dd"), text(activity, R.id.dateButton))
        assertEquals(HCDate.formatString(date, "HH:mm"), text(activity, R.id.timeButton))
    }

    private fun assertNativeAd(activity: MainActivity) {
        assertEquals(View.VISIBLE, view<View>(activity, R.id.main_native_ad).visibility)
        assertEquals("廣告", text(activity, R.id.headline))
        assertEquals("廣告預留位置", text(activity, R.id.primary))
        assertEquals("查看", text(activity, R.id.cta))
        assertEquals(View.VISIBLE, view<View>(activity, R.id.icon).visibility)
    }

    private fun stationData(): List<Area> {
        val resources = RuntimeEnvironment.getApplication().resources
        // Parsed with Gson into Area lists, so the indices the tests use map to the names they
        // expect.
        return resources.openRawResource(R.raw.stations).reader().use {
            Gson().fromJson(it, object : TypeToken<List<Area>>() {}.type)
        }
    }

    /**
     * Each history entry becomes "start-end", so the order can be compared as plain strings.
     */
    private fun history() = AppManager.sharedInstance.getQueryHistory().map {
        "${it.startStation!!.name}-${it.endStation!!.name}"
    }

    /**
     * Only click_button lines are kept, and callers match the button=name part inside them.
     */
    private fun clickEvents() =
        ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }.filter { it.startsWith("click_button") }

    /**
     * Each app open show logs one of these lines, so the list size is the number of shows.
     */
    private fun appOpenShows() =
        ShadowLog.getLogsForTag("MobileAds").map { it.msg }.filter { it.startsWith("app open placeholder shown") }
}
