/*
 * Drives MainActivity's search form, ResultActivity, TrainNoInfoActivity, FavoriteActivity,
 * NewsFeedActivity and WebViewActivity under Robolectric. Each test gets a fresh TimetableServer
 * published through the "trainschedule.server" property. Queries travel between screens as
 * TrainQuery JSON in the "query" extra. Server answers arrive off the main thread, so waitFor
 * idles the main looper and polls until the expected view state appears. The view helpers at the
 * end find texts by walking view trees and click through assertions, so a view with no click
 * listener fails at once. DataSourceTest also uses query and tomorrow.
 */
package com.cyvivia.trainschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.cyvivia.trainschedule.activities.FavoriteActivity;
import com.cyvivia.trainschedule.activities.MainActivity;
import com.cyvivia.trainschedule.activities.NewsFeedActivity;
import com.cyvivia.trainschedule.activities.ResultActivity;
import com.cyvivia.trainschedule.activities.TrainNoInfoActivity;
import com.cyvivia.trainschedule.activities.WebViewActivity;
import com.cyvivia.trainschedule.adapters.NewsFeedListAdapter;
import com.cyvivia.trainschedule.data.DataSource;
import com.cyvivia.trainschedule.model.TrainNoInfo;
import com.cyvivia.trainschedule.model.TrainQuery;
import com.cyvivia.trainschedule.model.TrainSchedule;
import com.cyvivia.trainschedule.utilities.HCDate;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.TimetableServer;

/** The earlier version's screens, started the way their callers start them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {
    private TimetableServer server;

    @Before
    public void setUp() {
        server = TimetableServer.start(0);
        System.setProperty("trainschedule.server", server.url());
        // Both content providers are set up by hand before any activity in the test is built.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("trainschedule.server");
    }

    @Test
    public void searchFormPicksStationsInEveryRegionAndStartsTheQuery() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Every region of the picker offers stations.
        for (int region = 0; region < 19; region++) {
            // There are 19 regions, indexed 0 to 18. Each pick opens that region's station list,
            // which is dismissed before the next round.
            click(main, R.id.from_button);
            AlertDialog regions = latestDialog();
            assertEquals(19, regions.getListView().getCount());
            pick(regions, region);
            assertTrue("region " + region, latestDialog().getListView().getCount() > 0);
            latestDialog().dismiss();
        }
        // Region 3, station 0 gives 苗栗 and region 0, station 6 gives 臺北. The exchange button then
        // swaps the two buttons.
        click(main, R.id.from_button);
        pick(latestDialog(), 3);
        pick(latestDialog(), 0);
        click(main, R.id.to_button);
        pick(latestDialog(), 0);
        pick(latestDialog(), 6);
        assertEquals("苗栗", text(main, R.id.from_button));
        assertEquals("臺北", text(main, R.id.to_button));
        click(main, R.id.exchange_button);
        assertEquals("臺北", text(main, R.id.from_button));
        assertEquals("苗栗", text(main, R.id.to_button));

        Calendar day = Calendar.getInstance();
        // A date three days ahead is set through the picker and must show on the button as
        // yyyy/MM/dd.
        day.add(Calendar.DATE, 3);
        click(main, R.id.date_button);
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        press(datePicker.getButton(DialogInterface.BUTTON_POSITIVE));
        String date = HCDate.formatString(day.getTime(), "yyyy/MM/dd");
        assertEquals(date, text(main, R.id.date_button));
        click(main, R.id.time_button);
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 9:05 shows as 09:05 on the button but is sent as 0905 in the query.
        timePicker.updateTime(9, 5);
        press(timePicker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("09:05", text(main, R.id.time_button));
        // Selecting train_type_0 is what makes the sent type 0.
        main.findViewById(R.id.train_type_0).performClick();

        click(main, R.id.query_button);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
        // The started intent carries the query as JSON, which is decoded back to compare its
        // fields.
        TrainQuery sent = TrainQuery.getFromJson(started.getStringExtra("query"));
        assertEquals(1000, sent.getFrom_code());
        // The exchange swapped the codes as well as the names: the query goes from 1000 (臺北) to
        // 3160 (苗栗).
        assertEquals(3160, sent.getTo_code());
        assertEquals("苗栗", sent.getTo_name());
        assertEquals(0, sent.getType());
        assertEquals(date, sent.getDate());
        assertEquals("0905", sent.getTime());

        // The next start brings the last query back.
        controller.pause().stop().destroy();
        // A new MainActivity, built after the first was destroyed, still shows the last query. So
        // the query is not held only by the old instance's views.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("臺北", text(again, R.id.from_button));
        assertEquals("苗栗", text(again, R.id.to_button));
        assertEquals(R.id.train_type_0, ((RadioGroup) again.findViewById(R.id.train_type_radio_group)).getCheckedRadioButtonId());
    }

    @Test
    public void firstStartAsksForStationsShowsThePromoteBlockAndResetsToNow() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the posted startup work, including the promote block, finish before it is
        // checked.
        idle();
        View promote = main.findViewById(R.id.main_activity_promote_app_layout);
        assertEquals(View.VISIBLE, promote.getVisibility());
        assertEquals("台鐵時刻表", text(main, R.id.main_activity_promote_app_title));
        assertEquals("覺得好用就分享給朋友吧", text(main, R.id.main_activity_promote_app_subtitle));
        // new_version_code 0 in the defaults: no update offered.
        assertFalse(hasText(root(main), "有新版本，請更新"));

        click(main, R.id.query_button);
        // With no stations chosen, the query button shows a message on the screen and starts
        // nothing.
        assertTrue(hasText(root(main), "請選擇起站跟迄站"));
        assertNull(shadowOf(main).getNextStartedActivity());

        ((TextView) main.findViewById(R.id.time_button)).setText("23:59");
        ((TextView) main.findViewById(R.id.date_button)).setText("2000/01/01");
        // The buttons were set to other values so the now button must overwrite them. Either the
        // minute before or the minute after the click is accepted, in case the minute turns over.
        String before = HCDate.todayWithFormat("yyyy/MM/dd HH:mm");
        click(main, R.id.now_time_button);
        String now = text(main, R.id.date_button) + " " + text(main, R.id.time_button);
        assertTrue(now, now.equals(before) || now.equals(HCDate.todayWithFormat("yyyy/MM/dd HH:mm")));
    }

    @Test
    public void menuOffersFavouritesAndShareAndBackAsksForARating() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // With no favourites, the menu item only shows a toast.
        shadowOf(main).clickMenuItem(R.id.menu_favorite);
        assertEquals("尚無最愛路線", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Once one favourite is added, the same menu item starts FavoriteActivity, which is built
        // here from that very intent.
        DataSource.addFavoriteItem(query(3160, "苗栗", 1000, "臺北", 2, tomorrow(), "0800"));
        shadowOf(main).clickMenuItem(R.id.menu_favorite);
        Intent favorites = shadowOf(main).getNextStartedActivity();
        FavoriteActivity favorite = Robolectric.buildActivity(FavoriteActivity.class, favorites).setup().get();
        ListView list = favorite.findViewById(R.id.favorite_activity_listView);
        // A list entry reads as the from name, " > ", then the to name.
        assertEquals("苗栗 > 臺北", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        // Picking an entry finishes FavoriteActivity. MainActivity shows the choice after pause
        // and resume, which is why the controller runs those steps.
        assertTrue(favorite.isFinishing());
        controller.pause().resume();
        assertEquals("苗栗", text(main, R.id.from_button));
        assertEquals("臺北", text(main, R.id.to_button));

        shadowOf(main).clickMenuItem(R.id.menu_share);
        // Sharing goes through a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://download.example/app"));

        // HCRate asks on every third back press; the first two just close the screen.
        for (int i = 0; i < 2; i++) {
            MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
            pressBack(screen);
            assertTrue(screen.isFinishing());
        }
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        pressBack(screen);
        assertFalse(screen.isFinishing());
        // The question is an appcompat AlertDialog, but the feedback dialog is a framework one,
        // hence the different casts.
        AlertDialog question = latestDialog();
        assertTrue(question.isShowing());
        press(question.getButton(DialogInterface.BUTTON_NEGATIVE));
        android.app.AlertDialog feedback = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        press(feedback.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void resultListsTheTrainsFromTheQueryTimeAndOpensAStopList() {
        // DataSource is initialised before ResultActivity starts its query.
        DataSource.init(RuntimeEnvironment.getApplication());
        TrainQuery q = query(1000, "臺北", 1210, "新竹", 2, tomorrow(), "0720");
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, resultIntent(q)).setup().get();
        ListView list = result.findViewById(R.id.result_activity_listView);
        // The list fills only after the server answers on another thread, hence waitFor.
        waitFor(() -> list.getAdapter().getCount() > 0);
        List<String> numbers = new ArrayList<>();
        for (TrainSchedule s : result.getResultListAdapter().getList()) {
            numbers.add(s.getTrainNo());
        }
        // Only the first five trains are checked. Train 1111 comes before the 07:20 departure and
        // is still listed.
        assertEquals(List.of("1111", "111", "511", "2111", "1113"), numbers.subList(0, 5));
        // 07:20 is train 111's departure: the list is set at it.
        assertEquals(1, list.getSelectedItemPosition());

        // Clicking position 0 opens the stop list for train 1111.
        shadowOf(list).performItemClick(0);
        Intent stops = shadowOf(result).getNextStartedActivity();
        assertEquals("1111", stops.getStringExtra("trainNo"));
        assertEquals("區間", stops.getStringExtra("trainType"));
        // queryDate is the query's date with its slashes turned into dashes.
        assertEquals(q.getDate().replace("/", "-"), stops.getStringExtra("queryDate"));
        TrainNoInfoActivity info = Robolectric.buildActivity(TrainNoInfoActivity.class, stops).setup().get();
        ListView stopList = info.findViewById(R.id.trainNoInfoListView);
        waitFor(() -> stopList.getAdapter().getCount() > 0);
        // The stop list runs 15 stops, from 基隆 at position 0 to 新竹 at position 14.
        assertEquals(15, stopList.getAdapter().getCount());
        assertEquals("基隆", ((TrainNoInfo) stopList.getAdapter().getItem(0)).getStationName());
        assertEquals("新竹", ((TrainNoInfo) stopList.getAdapter().getItem(14)).getStationName());
        // The last stop with a note (終點站) is the one set.
        assertEquals(14, stopList.getSelectedItemPosition());
    }

    @Test
    public void resultShowsNoTrainsTipAndTogglesTheFavourite() {
        DataSource.init(RuntimeEnvironment.getApplication());
        // Type 1 from 苗栗 to 高雄 gets no trains from the server, so the tip shows and the list is
        // hidden.
        TrainQuery q = query(3160, "苗栗", 4400, "高雄", 1, tomorrow(), "0800");
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, resultIntent(q)).setup().get();
        View tip = result.findViewById(R.id.content_result_no_data_tips);
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, result.findViewById(R.id.result_activity_listView).getVisibility());

        Toolbar toolbar = result.findViewById(R.id.result_toolbar);
        // The title joins the station names with ">" and no spaces, unlike the favourites list.
        assertEquals("苗栗>高雄", toolbar.getTitle().toString());
        // The item shows as its word under its icon; a tap on it toggles the favourite.
        TextView favorite = (TextView) toolbar.getMenu().findItem(R.id.menu_favorite).getActionView();
        // Index 1 of getCompoundDrawables is the top drawable, the icon drawn above the word.
        assertEquals(R.drawable.add_favorite, shadowOf(favorite.getCompoundDrawables()[1]).getCreatedFromResId());
        assertTrue(favorite.performClick());
        assertEquals(1, DataSource.getFavorites().size());
        assertEquals("高雄", DataSource.getFavorites().get(0).getTo_name());
        assertEquals(R.drawable.remove_favorite, shadowOf(favorite.getCompoundDrawables()[1]).getCreatedFromResId());
        // Clicking the menu item removes the favourite, just as a tap on its action view added it.
        shadowOf(result).clickMenuItem(R.id.menu_favorite);
        assertEquals(0, DataSource.getFavorites().size());
        assertEquals(R.drawable.add_favorite, shadowOf(favorite.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    @Test
    public void failuresOfferARetryOrSayTheTrainIsUnknown() {
        DataSource.init(RuntimeEnvironment.getApplication());
        // A server that is started and stopped at once gives a URL where nothing listens, so the
        // first load fails.
        String live = server.url();
        TimetableServer gone = TimetableServer.start(0);
        gone.stop();
        System.setProperty("trainschedule.server", gone.url());
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                resultIntent(query(1000, "臺北", 1210, "新竹", 2, tomorrow(), "0800"))).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog retry = latestDialog();
        assertTrue(dialogTexts(retry).contains("網路不太穩，再試一次？"));
        // The property is pointed back at the live server before retry is pressed, so the second
        // attempt succeeds.
        System.setProperty("trainschedule.server", live);
        press(retry.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> result.getResultListAdapter().getCount() > 0);

        // Train 9999 has no stops on the server, which brings up the unknown-train dialog.
        Intent unknown = new Intent(result, TrainNoInfoActivity.class)
                .putExtra("trainNo", "9999").putExtra("queryDate", "2024-05-01").putExtra("trainType", "區間");
        TrainNoInfoActivity info = Robolectric.buildActivity(TrainNoInfoActivity.class, unknown).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && dialogTexts(ShadowDialog.getLatestDialog()).contains("查無該班次資訊"));
        // Confirming that dialog finishes the screen.
        press(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(info.isFinishing());
    }

    @Test
    public void newsFeedListsNewsAndShowsTheirText() {
        NewsFeedActivity news = Robolectric.buildActivity(NewsFeedActivity.class).setup().get();
        NewsFeedListAdapter adapter = news.getNewsFeedListAdapter();
        waitFor(() -> adapter.getCount() > 0);
        // The server's feed has three items. The first item has a link and the third has none.
        assertEquals(3, adapter.getCount());
        assertEquals("週五、週日加開自強號", adapter.getItem(0).getTitle());

        shadowOf(news.getListView()).performItemClick(0);
        AlertDialog withLink = latestDialog();
        assertTrue(dialogTexts(withLink).contains(adapter.getItem(0).getDescription()));
        // An item with a link gets a negative button labelled for opening it. Pressing it starts
        // an intent for the item's path on the server.
        Button open = withLink.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("開啟連結", open.getText().toString());
        press(open);
        Intent view = shadowOf(news).getNextStartedActivity();
        assertEquals(server.url() + "/news/1", view.getDataString());

        shadowOf(news.getListView()).performItemClick(2);
        AlertDialog plain = latestDialog();
        assertTrue(dialogTexts(plain).contains(adapter.getItem(2).getDescription()));
        // With no link, the negative button is hidden instead of removed.
        assertEquals(View.GONE, plain.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void webViewShowsTheUrlAndMovesThroughItsHistory() {
        String first = server.url() + "/news/1";
        String second = server.url() + "/news/2";
        // The page to open is passed in the "url" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", first);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.web_activity_webview);
        assertEquals(first, shadowOf(webView).getLastLoadedUrl());
        // The page's link to the second page is followed.
        shadowOf(webView).pushEntryToHistory(first);
        shadowOf(webView).pushEntryToHistory(second);
        // The back button moves to the first entry, forward returns to the second, and refresh
        // triggers exactly one reload.
        click(web, R.id.web_activity_back_button);
        assertEquals(first, webView.getUrl());
        click(web, R.id.web_activity_forword_button);
        assertEquals(second, webView.getUrl());
        click(web, R.id.web_activity_refresh_button);
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    // ---- helpers ----

    static TrainQuery query(int fromCode, String fromName, int toCode, String toName, int type, String date, String time) {
        // The query is built through its setters, the same fields that TrainQuery's JSON form
        // carries.
        TrainQuery q = new TrainQuery();
        q.setFrom_code(fromCode);
        q.setFrom_name(fromName);
        q.setTo_code(toCode);
        q.setTo_name(toName);
        q.setType(type);
        q.setDate(date);
        q.setTime(time);
        return q;
    }

    static String tomorrow() {
        // Tomorrow as yyyy/MM/dd, the date form the queries here carry.
        return HCDate.formatString(HCDate.add(new Date(), 1, Calendar.DATE), "yyyy/MM/dd");
    }

    private static Intent resultIntent(TrainQuery q) {
        // The intent has the same shape as the one the search form was shown to start: the query
        // as JSON in the "query" extra.
        return new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("query", TrainQuery.toJson(q));
    }

    static void idle() {
        // idle runs every task already due on the paused main looper. Delayed tasks wait for
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for up to 10 s (OkHttp answers on its own threads). */
    static void waitFor(BooleanSupplier condition) {
        // The wait is bounded by the wall clock, not by looper time, because the answers come from
        // real threads.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked once after each idle, so a state reached just before the
            // deadline still passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // Sleeping gives the network threads time between polls, so the loop is not just
                // spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void click(Activity activity, int id) {
        // performClick returns false when the view has no click listener, so a view that is not
        // wired up fails here.
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    private static void press(Button button) {
        assertTrue(button.performClick());
        idle();
    }

    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The cast fails when the latest dialog is a framework AlertDialog rather than an
        // appcompat one.
        return (AlertDialog) dialog;
    }

    private static void pick(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        // performItemClick needs a row view, so the adapter builds one for that position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static List<String> dialogTexts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static boolean hasText(View root, String text) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts.contains(text);
    }

    /**
     * The walk is depth first and collects texts in child order. Buttons are included, since they
     * are TextViews.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
