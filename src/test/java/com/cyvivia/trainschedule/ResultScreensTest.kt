/*
 * Drives MainActivity under Robolectric through the direct-result, transfer-result, train-stop and
 * favourites screens, against a TimetableServer started fresh for each test. The server address
 * travels through the "trainschedule.server" system property. Tests swap it for a closed-port URL
 * to force a network error, then put the real one back before retrying. Each screen test launches
 * the activity, writes a query into the activity-scoped MainViewModel, navigates with
 * MainFragmentDirections actions, and polls the main looper with waitFor. Two tests skip the
 * activity and call NonTransferResultViewModel or the FavoriteManager and AppManager singletons
 * directly.
 */
package com.cyvivia.trainschedule

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivia.trainschedule.api.ApiStatus
import com.cyvivia.trainschedule.manager.AppManager
import com.cyvivia.trainschedule.manager.FavoriteManager
import com.cyvivia.trainschedule.model.QueryCondition
import com.cyvivia.trainschedule.model.Station
import com.cyvivia.trainschedule.model.TrainType
import com.cyvivia.trainschedule.ui.main.MainFragmentDirections
import com.cyvivia.trainschedule.ui.nontransfer.NonTransferListAdapter
import com.cyvivia.trainschedule.ui.nontransfer.NonTransferResultViewModel
import com.cyvivia.trainschedule.ui.transfer.TransferListViewModelType
import com.cyvivia.travel.filter.TransferListAdapter
import com.squareup.picasso.PicassoProvider
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.Calendar
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.TimetableServer

/**
 * The result, train-stop and favourite screens of MainActivity, run against the timetable server
 * stand-in the way a user reaches them: a query in the shared MainViewModel, then the app's own
 * navigation actions.
 */
@RunWith(RobolectricTestRunner::class)
class ResultScreensTest {
    private lateinit var server: TimetableServer
    private lateinit var activity: MainActivity

    @Before
    fun startServer() {
        // url() is read only after start, so the property carries whatever address the server
        // ended up on.
        server = TimetableServer.start(0)
        // Tests change this property between requests and expect the next request to use the new
        // value.
        System.setProperty(SERVER, server.url())
    }

    @After
    fun stopServer() {
        server.stop()
        // Clearing the property keeps a later test from seeing the address of a server that is
        // already stopped.
        System.clearProperty(SERVER)
    }

    @Test
    @Config(qualifiers = "w360dp-h240dp") // short enough that five trains need scrolling
    fun directResultsShowTheDaysTrainsFromTheChosenTime() {
        launch()
        setQuery("1000", "1210", TrainType.ALL, 8)
        nav().navigate(MainFragmentDirections.actionMainFragmentToNonTransferResult())
        val list = view<RecyclerView>(R.id.nonTransferListView)
        // The list holds the whole day's trains and is expected to scroll to the first one at or
        // after 08:00. Here that is 511 at index 2, with the two earlier trains above it.
        waitFor("the first train at or after 08:00 on top") { firstFullyShown(list) == 2 }
        assertEquals(listOf("1111", "111", "511", "2111", "1113"),
            (list.adapter as NonTransferListAdapter).currentList.map { it.trainNo })
        assertEquals("511", rowText(list, 2, R.id.result_list_view_train_no))

        checkFavouriteStar()
        // After the last train of the day the list ends on the last train.
        query().date = at(23)
        // Reload reruns the shared query, now at 23:00. With no later train, the list is expected
        // to end on index 4, the last of the five.
        view<View>(R.id.reloadImage).performClick()
        waitFor("the reloaded list on its last train") { lastFullyShown(list) == 4 }
        // A second reload right after the first is expected to show the reload-limit hint.
        view<View>(R.id.reloadImage).performClick()
        idle()
        assertTrue(shows(activity.getString(R.string.reload_limit_hint)))

        // Row 4 is train 1113; tapping it opens the train-stop screen, whose title joins the
        // number and the train type.
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        idle()
        assertEquals(R.id.trainNoInfoFragment, nav().currentDestination!!.id)
        waitFor("the stops of train 1113") { view<TextView>(R.id.toolbar_title).text == "1113 區間" }
    }

    @Test
    fun directResultsErrorReloadEmptyDayAndInterstitial() {
        // interstitialDue seeds the ad preferences before launch, so an interstitial loads at
        // start.
        launch(interstitialDue = true)
        setQuery("1000", "1210", TrainType.ALL, 8)
        // The address is broken only after launch, so just the result request fails.
        System.setProperty(SERVER, closedPortUrl())
        nav().navigate(MainFragmentDirections.actionMainFragmentToNonTransferResult())
        waitFor("the error") { text(R.id.no_data_title) == "網路不穩，請稍後再試" }
        assertEquals("重新查詢", text(R.id.no_data_button))
        // The real address is restored before the retry, so the retry succeeds and fills the five
        // trains.
        System.setProperty(SERVER, server.url())
        view<View>(R.id.no_data_button).performClick()
        waitFor("the trains") { view<RecyclerView>(R.id.nonTransferListView).adapter!!.itemCount == 5 }
        assertEquals(View.GONE, view<View>(R.id.noDataView).visibility)

        // Leaving the results shows the interstitial that loaded at start.
        assertFalse(activity.isAdShow())
        // Popping the results off the back stack is when the loaded interstitial is expected to
        // show.
        nav().popBackStack()
        idle()
        assertTrue(activity.isAdShow())

        // No express train stops at 香山.
        setQuery("1000", "1230", TrainType.EXPPRESS, 8)
        // The same pair with EXPPRESS yields no trains; the empty view's button then leads to
        // transfer results.
        nav().navigate(MainFragmentDirections.actionMainFragmentToNonTransferResult())
        waitFor("the empty day") { text(R.id.no_data_title) == "該班次可能無直達車需轉乘" }
        assertEquals(View.VISIBLE, view<View>(R.id.noDataView).visibility)
        view<View>(R.id.no_data_button).performClick()
        idle()
        assertEquals(R.id.transferResultFragment, nav().currentDestination!!.id)
    }

    @Test
    fun transferResultsListItinerariesAndOpenALegsStops() {
        launch()
        setQuery("1000", "3250", TrainType.ALL, 6)
        nav().navigate(MainFragmentDirections.actionMainFragmentToTransferResultFragment())
        val list = view<RecyclerView>(R.id.transferListView)
        waitFor("the itineraries") { list.adapter!!.itemCount > 0 }
        // The list is flat: one header per itinerary followed by its legs. For example, the header
        // sits at 0, legs 111 and 3113 at 1 and 2, and the next header at 3. The map below takes
        // the header text or the leg's train number.
        val rows = (list.adapter as TransferListAdapter).currentList
        assertEquals(listOf("07:20 → 10:08 (2小時48分)", "111", "3113", "08:14 → 12:24 (4小時10分)", "511", "3114"),
            rows.map { if (it.type == TransferListViewModelType.HEADER) it.header else it.child!!.trainNo })
        assertEquals("08:14 → 12:24 (4小時10分)", rowText(list, 3, R.id.headerTitle))
        checkFavouriteStar()
        // Two quick reloads show the limit hint, yet the list still comes back with its six rows.
        view<View>(R.id.reloadImage).performClick()
        view<View>(R.id.reloadImage).performClick()
        idle()
        assertTrue(shows(activity.getString(R.string.reload_limit_hint)))
        waitFor("the reloaded itineraries") { list.adapter!!.itemCount == 6 }

        // The stops of the first leg, whose first load fails.
        val transfer = current()
        // The binding is captured before navigating away, so its lifecycle can be checked after
        // the fragment's views are gone.
        val transferViews = DataBindingUtil.getBinding<ViewDataBinding>(transfer.requireView())!!
        System.setProperty(SERVER, closedPortUrl())
        // Row 1 is the first leg, train 111; its stop request goes to the closed port and fails.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals(R.id.trainNoInfoFragment, nav().currentDestination!!.id)
        // The results wait on the back stack without their views.
        assertNull(transfer.javaClass.getDeclaredField("_binding").apply { isAccessible = true }.get(transfer))
        // The binding's lifecycle owner is the fragment's view lifecycle, so DESTROYED shows the
        // view was torn down.
        assertEquals(Lifecycle.State.DESTROYED, transferViews.lifecycleOwner!!.lifecycle.currentState)
        waitFor("the error") { text(R.id.no_data_title) == "網路不穩，請稍後再試" }
        System.setProperty(SERVER, server.url())
        assertEquals("重新查詢", text(R.id.no_data_button))
        view<View>(R.id.no_data_button).performClick()
        val stops = view<RecyclerView>(R.id.trainNoInfoListView)
        // The wait also requires row 3 to be bound, since rowText reads from a bound view holder.
        waitFor("the stops") { stops.adapter!!.itemCount == 10 && stops.findViewHolderForAdapterPosition(3) != null }
        assertEquals("111 自強", text(R.id.toolbar_title))
        assertEquals("始發站", rowText(stops, 0, R.id.trainNoInfoNote))
        assertEquals("臺北", rowText(stops, 3, R.id.trainNoInfoStationName))
        // 07:16 arrival and 07:20 departure; 07:20 matches the start time in the first itinerary's
        // header.
        assertEquals("07:16", rowText(stops, 3, R.id.trainNoInfoArrive))
        assertEquals("07:20", rowText(stops, 3, R.id.trainNoInfoDepature))
    }

    @Test
    fun transferResultsErrorReloadAndNoItinerary() {
        launch()
        setQuery("1000", "3250", TrainType.ALL, 6)
        // Broken before navigating, so the first itinerary load fails.
        System.setProperty(SERVER, closedPortUrl())
        nav().navigate(MainFragmentDirections.actionMainFragmentToTransferResultFragment())
        waitFor("the error") { text(R.id.no_data_title) == "網路不穩，請稍後再試" }
        assertEquals("重新查詢", text(R.id.no_data_button))
        System.setProperty(SERVER, server.url())
        view<View>(R.id.no_data_button).performClick()
        waitFor("the itineraries") { view<RecyclerView>(R.id.transferListView).adapter!!.itemCount == 6 }

        nav().popBackStack()
        // Starting from 1230 gives no itinerary, so the empty view offers a button back to the
        // main screen.
        setQuery("1230", "3250", TrainType.ALL, 6)
        nav().navigate(MainFragmentDirections.actionMainFragmentToTransferResultFragment())
        waitFor("no itinerary") { text(R.id.no_data_title) == "查無該班次資訊" }
        assertEquals("回上頁", text(R.id.no_data_button))
        view<View>(R.id.no_data_button).performClick()
        idle()
        assertEquals(R.id.mainFragment, nav().currentDestination!!.id)
    }

    @Test
    fun favouritesFillTheSearchForm() {
        launch()
        nav().navigate(MainFragmentDirections.actionMainFragmentToFavoriteFragment())
        idle()
        // With no favourites saved, the empty view shows, and its button returns to the main
        // screen.
        assertEquals(View.VISIBLE, view<View>(R.id.noDataView).visibility)
        view<View>(R.id.no_data_button).performClick()
        idle()
        assertEquals(R.id.mainFragment, nav().currentDestination!!.id)

        // station() resolves from the loaded areas, so the saved queries carry the station names
        // the rows show.
        FavoriteManager.sharedInstance.addQuery(QueryCondition(station("1000"), station("1210"), TrainType.ALL, Date()))
        FavoriteManager.sharedInstance.addQuery(QueryCondition(station("1230"), station("3250"), TrainType.ALL, Date()))
        nav().navigate(MainFragmentDirections.actionMainFragmentToFavoriteFragment())
        val list = view<RecyclerView>(R.id.favoriteListView)
        waitFor("the favourites") { list.findViewHolderForAdapterPosition(1) != null }
        assertEquals("臺北 → 新竹", rowText(list, 0, R.id.query_title))
        assertEquals("香山 → 潭子", rowText(list, 1, R.id.query_title))
        // Tapping the second favourite returns to the main screen with both station buttons filled
        // from it.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals(R.id.mainFragment, nav().currentDestination!!.id)
        assertEquals("香山", text(R.id.startButton))
        assertEquals("潭子", text(R.id.endButton))
    }

    @Test
    fun typeFilterKeepsTheChosenKindOfTrain() {
        // The two expected lists split the five trains of the ALL query: 111 and 511 are express,
        // the other three are normal.
        val expected = mapOf(
            TrainType.EXPPRESS to listOf("111", "511"),
            TrainType.NORMAL to listOf("1111", "2111", "1113"))
        for ((type, trains) in expected) {
            // A fresh model with no activity; plainStation is enough because only the codes reach
            // the request.
            val model = NonTransferResultViewModel()
            model.query = QueryCondition(plainStation("1000"), plainStation("1210"), type, at(8))
            model.loadData()
            // The model loads asynchronously, so the test waits for status SUCCESS before reading
            // the list.
            waitFor("$type trains") { model.status.value == ApiStatus.SUCCESS }
            assertEquals(trains, model.list.value!!.map { it.trainNo })
        }
    }

    @Test
    fun favouritesAndHistoryKeepOneEntryPerStationPair() {
        val a = QueryCondition(plainStation("1000"), plainStation("1210"), TrainType.ALL, at(8))
        val b = QueryCondition(plainStation("1230"), plainStation("3250"), TrainType.ALL, at(8))
        // Same station pair as a, but a different train type and hour.
        val aAgain = a.copy(trainType = TrainType.EXPPRESS, date = at(12))

        val favourites = FavoriteManager.sharedInstance
        listOf(a, b, aAgain).forEach { favourites.addQuery(it) }
        // Adding aAgain adds no third entry, and the list keeps the order in which the pairs were
        // first added.
        assertEquals(listOf("1000", "1230"), favourites.getQueryList().map { it.startStation!!.code })
        // Removing by aAgain drops the entry for pair a, so removal matches on the station pair.
        favourites.removeQuery(aAgain)
        assertEquals(listOf("1230"), favourites.getQueryList().map { it.startStation!!.code })

        // History is newest first; a repeated search moves to the front.
        val history = AppManager.sharedInstance
        listOf(a, b, aAgain).forEach { history.addQueryHistory(it) }
        // After a, b, aAgain, the history reads 1000 then 1230. aAgain has moved its pair to the
        // front.
        assertEquals(listOf("1000", "1230"), history.getQueryHistory().map { it.startStation!!.code })
        // The stored entry for the pair is now aAgain itself, so its EXPPRESS type is kept.
        assertEquals(TrainType.EXPPRESS, history.getLastQuery()!!.trainType)
    }

    // ---- helpers ----

    private fun launch(interstitialDue: Boolean = false) {
        if (interstitialDue) {
            // A returning user who has seen no interstitial for long, so one loads at start.
            RuntimeEnvironment.getApplication().getSharedPreferences("AD_MANAGER", Context.MODE_PRIVATE).edit()
                .putBoolean("AD_MANAGER_OLD_USER", true)
                .putLong("AD_MANAGER_INTERSTITIAL_AD_LAST_SHOWN", 0)
                .commit()
        }
        // A device creates the manifest's content providers at start; Robolectric leaves them to us.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        // Picasso's provider must exist before the activity loads any image.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // setup() takes the activity through create, start, resume and visible.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets work the activity posted during setup run before the test goes on.
        idle()
    }

    /**
     * An activity-scoped provider returns the same MainViewModel instance the fragments share.
     */
    private fun mainModel() = ViewModelProvider(activity).get(MainViewModel::class.java)

    private fun query() = mainModel().query.value!!

    private fun setQuery(from: String, to: String, type: TrainType, hour: Int) {
        mainModel().updateQuery(QueryCondition(station(from), station(to), type, at(hour)))
    }

    /**
     * All areas' stations are flattened and the first with the code is taken. This needs the areas
     * loaded, and it throws if no station has the code.
     */
    private fun station(code: String): Station =
        mainModel().areas.value!!.flatMap { it.stations }.first { it.code == code }

    /**
     * The code is passed twice, and the remaining fields are empty, false or an empty list.
     */
    private fun plainStation(code: String) = Station(false, code, code, listOf(), "", "", false)

    private fun nav(): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /**
     * The primary navigation fragment of the nav host is the fragment of the current destination.
     */
    private fun current(): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!

    private fun <T : View> view(id: Int): T {
        // Idling first lets pending navigation and fragment transactions finish, so the view is
        // the current screen's.
        idle()
        return current().requireView().findViewById(id)
    }

    private fun text(id: Int) = view<TextView>(id).text.toString()

    /**
     * Throws if the position has no bound view holder; callers wait for binding first.
     */
    private fun rowText(list: RecyclerView, position: Int, id: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()

    private fun firstFullyShown(list: RecyclerView) =
        (list.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()

    private fun lastFullyShown(list: RecyclerView) =
        (list.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()

    /** The star adds the shown search to the favourites, and a second tap removes it. */
    private fun checkFavouriteStar() {
        view<View>(R.id.favoriteImage).performClick()
        // The star is judged against the current shared query, so it reflects exactly what the
        // screen shows.
        assertTrue(FavoriteManager.sharedInstance.isQueryFavorite(query()))
        view<View>(R.id.favoriteImage).performClick()
        assertFalse(FavoriteManager.sharedInstance.isQueryFavorite(query()))
    }

    /**
     * Searches the whole window, not only the current fragment, and needs an exact text match.
     */
    private fun shows(text: String): Boolean = findText(activity.window.decorView, text)

    /**
     * Depth-first: a TextView is compared, and a ViewGroup recurses into each child until one
     * matches.
     */
    private fun findText(v: View, text: String): Boolean =
        v is TextView && v.text.toString() == text ||
            v is ViewGroup && (0 until v.childCount).any { findText(v.getChildAt(it), text) }

    /** The next Wednesday (never today, so never past; 171 and 172 run only Fri/Sun) at hour:00. */
    private fun at(hour: Int): Date {
        val c = Calendar.getInstance()
        // The loop adds at least one day before checking. On a Monday it lands two days later; on
        // a Wednesday, seven.
        do c.add(Calendar.DAY_OF_MONTH, 1) while (c.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY)
        c.set(Calendar.HOUR_OF_DAY, hour)
        // Minutes, seconds and milliseconds are zeroed, so the query time is exactly hour:00.
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        return c.time
    }

    companion object {
        const val SERVER = "trainschedule.server"

        /** A local port with nothing listening on it. */
        fun closedPortUrl(): String {
            // Binding to port 0 takes a free loopback port, and use closes the socket right away,
            // so nothing listens there afterwards.
            val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
            return "http://127.0.0.1:$port"
        }

        fun idle() {
            // Runs the paused main looper, advancing its clock 20 ms and executing every task due
            // by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }

        /** Runs the main looper until cond holds; OkHttp answers on its own threads. */
        fun waitFor(what: String, cond: () -> Boolean) {
            // Up to 1000 rounds, each with 20 ms of looper time and a 10 ms real sleep, so the
            // real wait is at least about 10 seconds.
            repeat(1000) {
                idle()
                if (cond()) return
                Thread.sleep(10)
            }
            // The message names what was awaited, so the failure shows which step stalled.
            throw AssertionError("timed out waiting for $what")
        }
    }
}
