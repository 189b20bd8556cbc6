/*
 * Checks DataSource's train-type filter, its release of OkHttp connections when the server answers
 * 404, its favourites, and TrainQuery's JSON round trip. The network tests point the
 * "trainschedule.server" property at a local TimetableServer. They stop the server and clear the
 * property in finally, so a failed assertion leaves neither behind. DataSource's callbacks arrive
 * asynchronously, so each one completes a CompletableFuture, and the test waits on it for up to 10
 * seconds. The query and tomorrow helpers come from LegacyScreensTest.
 */
package com.cyvivia.trainschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.cyvivia.trainschedule.data.DataSource;
import com.cyvivia.trainschedule.model.TrainNoInfo;
import com.cyvivia.trainschedule.model.TrainQuery;
import com.cyvivia.trainschedule.model.TrainSchedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import stubs.TimetableServer;

/** The rules the earlier screens rest on: DataSource's type filter and favourites, TrainQuery's JSON form. */
@RunWith(RobolectricTestRunner.class)
public class DataSourceTest {

    /**
     * All four calls ask for the same route on the same day, tomorrow, and differ only in the type
     * argument.
     */
    @Test
    public void typeFilterKeepsExpressNonExpressOrAllTrains() throws Exception {
        TimetableServer server = TimetableServer.start(0);
        System.setProperty("trainschedule.server", server.url());
        try {
            // Type 0 keeps express trains, type 1 keeps non-express trains and type 2 keeps both.
            // The isExpress checks below hold the first two to that rule.
            ArrayList<TrainSchedule> express = trains(0);
            ArrayList<TrainSchedule> local = trains(1);
            ArrayList<TrainSchedule> all = trains(2);
            assertFalse(express.isEmpty());
            assertFalse(local.isEmpty());
            for (TrainSchedule s : express) {
                assertTrue(s.getTrainNo(), s.isExpress());
            }
            for (TrainSchedule s : local) {
                assertFalse(s.getTrainNo(), s.isExpress());
            }
            // The express and non-express lists cannot share a train, because isExpress tells them
            // apart. So equal sizes mean type 2 returns exactly those two groups.
            assertEquals(express.size() + local.size(), all.size());
            // A type outside 0 to 2 returns an empty list rather than an error.
            assertTrue(trains(3).isEmpty());
        } finally {
            server.stop();
            System.clearProperty("trainschedule.server");
        }
    }

    @Test
    public void refusedSchedulesAndStopListsLetGoOfTheirConnection() throws Exception {
        TimetableServer server = TimetableServer.start(0);
        // A path the server doesn't serve, so every call is answered 404.
        System.setProperty("trainschedule.server", server.url() + "/moved");
        try {
            // The future completes with true on onError and false on onSuccess. A 404 that was
            // treated as success therefore fails the assertion instead of waiting out the timeout.
            CompletableFuture<Boolean> schedule = new CompletableFuture<>();
            DataSource.getTrainList(LegacyScreensTest.tomorrow(), 1000, 1210, 2, new DataSource.DataSourceCallback() {
                @Override
                public void onSuccess(ArrayList<TrainSchedule> list) {
                    schedule.complete(false);
                }

                @Override
                public void onError() {
                    schedule.complete(true);
                }
            });
            assertTrue(schedule.get(10, TimeUnit.SECONDS));
            // This is checked straight after onError. A response body left unclosed would keep its
            // connection busy and out of the idle count.
            assertNoConnectionHeld();

            CompletableFuture<Boolean> stops = new CompletableFuture<>();
            DataSource.getTrainNoInfo("111", new DataSource.DataSourceTrainNoInfoCallback() {
                @Override
                public void onSuccess(ArrayList<TrainNoInfo> list) {
                    stops.complete(false);
                }

                @Override
                public void onError() {
                    stops.complete(true);
                }
            });
            assertTrue(stops.get(10, TimeUnit.SECONDS));
            assertNoConnectionHeld();
        } finally {
            server.stop();
            System.clearProperty("trainschedule.server");
        }
    }

    @Test
    public void favouritesAreKeptOncePerRouteAndCanBeRemoved() {
        // init hands DataSource the Robolectric application before any favourite is read or
        // written.
        DataSource.init(RuntimeEnvironment.getApplication());
        TrainQuery route = LegacyScreensTest.query(3160, "苗栗", 1000, "臺北", 0, "2030/01/01", "0800");
        // This query has the same stations as route but a different type, date and time. The
        // assertions below show that favourites match on the station pair only, so adding it
        // creates no second entry.
        TrainQuery sameRoute = LegacyScreensTest.query(3160, "苗栗", 1000, "臺北", 2, "2030/02/02", "1800");
        // The reverse direction counts as a separate route.
        TrainQuery back = LegacyScreensTest.query(1000, "臺北", 3160, "苗栗", 0, "2030/01/01", "0800");
        assertTrue(DataSource.getFavorites().isEmpty());
        DataSource.addFavoriteItem(route);
        DataSource.addFavoriteItem(sameRoute);
        DataSource.addFavoriteItem(back);
        assertEquals(2, DataSource.getFavorites().size());
        // The stored entry keeps route's type 0, so adding a duplicate leaves the first one in
        // place.
        assertEquals(0, DataSource.getFavorites().get(0).getType());
        assertTrue(DataSource.favoriteExist(sameRoute));

        // Removing by sameRoute also removes route, because entries match by stations.
        DataSource.removeFavoriteItem(sameRoute);
        assertEquals(1, DataSource.getFavorites().size());
        // Only the reverse route, which starts at 臺北, is left.
        assertEquals("臺北", DataSource.getFavorites().get(0).getFrom_name());
        assertFalse(DataSource.favoriteExist(route));
    }

    @Test
    public void trainQueryComesBackWholeFromItsJson() {
        TrainQuery q = LegacyScreensTest.query(1000, "臺北", 1210, "新竹", 1, "2030/01/01", "0905");
        // Every field is checked after the round trip, so a field that toJson or getFromJson
        // skipped would show up here.
        TrainQuery back = TrainQuery.getFromJson(TrainQuery.toJson(q));
        assertEquals(1000, back.getFrom_code());
        assertEquals(1210, back.getTo_code());
        assertEquals("臺北", back.getFrom_name());
        assertEquals("新竹", back.getTo_name());
        assertEquals(1, back.getType());
        assertEquals("2030/01/01", back.getDate());
        assertEquals("0905", back.getTime());
    }

    /** Every connection of DataSource's client is idle in its pool: no response still holds one. */
    private static void assertNoConnectionHeld() throws Exception {
        // The singleton and its OkHttpClient are read by reflection on the private fields named
        // here. Renaming either field breaks this helper.
        Field shared = DataSource.class.getDeclaredField("instance");
        Field client = DataSource.class.getDeclaredField("client");
        shared.setAccessible(true);
        client.setAccessible(true);
        ConnectionPool pool = ((OkHttpClient) client.get(shared.get(null))).connectionPool();
        // The two counts are equal only when every pooled connection is idle. A response still
        // open holds one connection, so the idle count would be one lower.
        assertEquals(pool.connectionCount(), pool.idleConnectionCount());
    }

    /** 臺北 to 新竹 tomorrow, with the given type filter. */
    private static ArrayList<TrainSchedule> trains(int type) throws Exception {
        CompletableFuture<ArrayList<TrainSchedule>> result = new CompletableFuture<>();
        DataSource.getTrainList(LegacyScreensTest.tomorrow(), 1000, 1210, type, new DataSource.DataSourceCallback() {
            @Override
            public void onSuccess(ArrayList<TrainSchedule> list) {
                result.complete(list);
            }

            @Override
            public void onError() {
                // completeExceptionally makes get throw an ExecutionException that wraps this
                // error. The test fails at once instead of after 10 seconds.
                result.completeExceptionally(new AssertionError("onError"));
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }
}
