/*
 * Drives a home-screen widget for one favorite mode, which a subclass picks by supplying `mode`
 * and the abstract hooks. Button taps, list-row taps and alarms all arrive as broadcasts in
 * onReceive. It changes picker, flip or selection state in WidgetStore, then re-renders every
 * instance of the concrete provider. render chooses a layout from premium status, configuration,
 * picker mode and fetch state, and may call fetchIfMissing. That call marks the mode loading and
 * queues a background Flutter worker through WorkManager. All scheduling reuses one tick
 * PendingIntent per mode, so each new alarm replaces the previous tick alarm for that mode.
 */
package app.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.cyvivia.trainschedule.MainActivity
import com.cyvivia.trainschedule.R
import com.cyvivia.trainschedule.widgets.WidgetListService
import es.antonborri.home_widget.HomeWidgetBackgroundWorker
import io.flutter.FlutterInjector
import app.widget.WidgetStore.FetchState

/**
 * Subclasses only provide the mode-specific hooks below; rendering, broadcast handling and
 * scheduling all live here.
 */
abstract class TrainWidgetProvider : AppWidgetProvider() {
  /**
   * Used as the key suffix for every WidgetStore read and write, and hashed into PendingIntent
   * request codes, so subclasses sharing a mode value would share state and alarms.
   */
  abstract val mode: String
  abstract fun isConfigured(context: Context): Boolean
  abstract fun buildEmptyViews(context: Context, appWidgetId: Int): RemoteViews
  abstract fun getEmptyMessage(): String
  /**
   * A null result means the hook has no time to offer; scheduleNextAlarm then relies only on the
   * stored next-refresh time.
   */
  abstract fun getNextUpdateTime(context: Context): Long?
  abstract fun isStale(context: Context): Boolean
  abstract fun isFetching(context: Context): Boolean

  /**
   * Uses render's defaults, allowFetch false and useCachedData true, so a system update shows
   * cached state but can still start a fetch when isStale reports old data.
   */
  override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
    appWidgetIds.forEach { appWidgetId ->
      render(context, appWidgetManager, appWidgetId)
      // Below Android 12 the list rows come from WidgetListService through an intent adapter, so
      // the service must be told to reload; on 12+ bindAdapter has already built the rows inline.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_list)
      }
    }
  }

  override fun onAppWidgetOptionsChanged(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    newOptions: Bundle
  ) {
    super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    render(context, appWidgetManager, appWidgetId)
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
      appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_list)
    }
  }

  /**
   * Runs when the last instance of this provider is removed; the cancel matches because
   * createTickIntent rebuilds an equal PendingIntent.
   */
  override fun onDisabled(context: Context) {
    super.onDisabled(context)
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    alarmManager.cancel(createTickIntent(context))
  }

  override fun onReceive(context: Context, intent: Intent) {
    super.onReceive(context, intent)
    when (intent.action) {
      // A tick starts a new interaction only when shouldRetry approves the current fetch state,
      // the interaction id and the id stored when a failure was last rendered, and the picker is
      // closed. Otherwise it re-renders from cache, which can still fetch if the data is stale.
      ACTION_TICK -> {
        val preferences = WidgetStore.getPreferences(context)
        if (
          WidgetStore.shouldRetry(
            WidgetStore.getFetchState(context, mode),
            preferences.getString("widget_${mode}_interaction_id", null),
            preferences.getString("widget_${mode}_failure_shown_id", null)
          ) &&
          !WidgetStore.isPickerMode(context, mode)
        ) {
          refreshWidget(context)
        } else {
          refreshAllInstances(context)
        }
      }
      ACTION_REFRESH -> refreshWidget(context)
      // Toggling the picker re-renders without fetching, so opening and closing the list of
      // favorites never hits the network.
      ACTION_TOGGLE -> {
        WidgetStore.setPickerMode(context, mode, !WidgetStore.isPickerMode(context, mode))
        refreshAllInstances(context)
      }
      // ACTION_PICK and ACTION_ROW are handled the same way; a broadcast without a key extra is
      // ignored.
      ACTION_PICK -> intent.getStringExtra("key")?.let { handleSelection(context, it) }
      ACTION_FLIP -> {
        WidgetStore.setFlipped(context, !WidgetStore.isFlipped(context))
        refreshWidget(context)
      }
      ACTION_ROW -> intent.getStringExtra("key")?.let { handleSelection(context, it) }
    }
  }

  /**
   * Accepts a key only if it matches a favorite of this mode (commute and station match on key,
   * train on number) and the user is premium. It then stores the selection, closes the picker and
   * refreshes. For commute the flip flag is reset, so a newly picked route starts as origin →
   * destination.
   */
  fun handleSelection(context: Context, key: String) {
    val favorites = WidgetStore.getFavorites(context)
    val isValidFavorite = when (mode) {
      "commute" -> favorites.commutes.any { it.key == key }
      "station" -> favorites.stations.any { it.key == key }
      else -> favorites.trains.any { it.number == key }
    }
    if (!isValidFavorite) return
    if (!WidgetStore.isPremium(context)) return
    WidgetStore.setSelection(context, mode, key)
    WidgetStore.setPickerMode(context, mode, false)
    if (mode == "commute") WidgetStore.setFlipped(context, false)
    refreshWidget(context)
  }

  /**
   * The order matters: the cache is cleared before rendering so the old selection's message cannot
   * show, and startInteraction runs before the fetch so enqueueFetch and the failure bookkeeping
   * use the new interaction id.
   */
  fun refreshWidget(context: Context) {
    if (!WidgetStore.isPremium(context) || !isConfigured(context)) return
    WidgetStore.setPickerMode(context, mode, false)
    WidgetStore.clearCache(context, mode)
    WidgetStore.startInteraction(context, mode)
    refreshAllInstances(context, allowFetch = true)
  }

  /**
   * Only instances of the concrete subclass are updated, because the ComponentName uses the
   * runtime class. With allowFetch, render gets useCachedData false and does not fetch per
   * instance; instead a single fetchIfMissing runs after the loop.
   */
  fun refreshAllInstances(
    context: Context,
    allowFetch: Boolean = false
  ) {
    val appWidgetManager = AppWidgetManager.getInstance(context)
    val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, javaClass))
    appWidgetIds.forEach { appWidgetId ->
      render(context, appWidgetManager, appWidgetId, allowFetch, useCachedData = !allowFetch)
      if (!allowFetch && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_list)
      }
    }
    if (allowFetch) fetchIfMissing(context)
  }

  /**
   * The queued check keeps repeated renders or ticks from stacking duplicate work, and with no
   * selection there is nothing to fetch. markLoading runs before enqueueing, so renders that
   * happen while the worker runs take the loading branch.
   */
  fun fetchIfMissing(context: Context) {
    if (WidgetStore.isFetchQueued(context, mode)) return
    val selected = WidgetStore.getSelection(context, mode) ?: return
    // Clears the cache when the subclass hook reports an ongoing fetch but the store still says
    // IDLE.
    if (isFetching(context) && WidgetStore.getFetchState(context, mode) == FetchState.IDLE) {
      WidgetStore.clearCache(context, mode)
    }
    WidgetStore.markLoading(context, mode)
    enqueueFetch(context, mode, selected)
  }

  /**
   * Branches are checked in order: not premium, not configured, picker open, failed, loading,
   * cached. For example, a premium, configured widget with the picker closed, state IDLE and no
   * cached message gets buildEmptyViews, and it fetches only if isStale is true.
   */
  fun render(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    allowFetch: Boolean = false,
    useCachedData: Boolean = true
  ) {
    // Lets the store update the fetch state before it is read, so the branch choice below uses
    // current state.
    WidgetStore.refreshFetchState(context, mode)
    val fetchState = WidgetStore.getFetchState(context, mode)
    var shouldFetch = false
    val views = when {
      !WidgetStore.isPremium(context) ->
        if (isConfigured(context)) buildFreeViews(context, appWidgetId)
        else messageViews(context, getEmptyMessage(), showActions = false)
      !isConfigured(context) -> messageViews(context, getEmptyMessage(), showActions = false)
      WidgetStore.isPickerMode(context, mode) -> buildPickerViews(context, appWidgetId)
      fetchState == FetchState.FAILED -> {
        // Remember which interaction's failure was shown, then retry later.
        val preferences = WidgetStore.getPreferences(context)
        preferences.edit().putString(
          "widget_${mode}_failure_shown_id",
          preferences.getString("widget_${mode}_interaction_id", null)
        ).apply()
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
          .set(AlarmManager.RTC, System.currentTimeMillis() + FAILURE_RETRY_MILLIS, createTickIntent(context))
        messageViews(context, "暫時無法取得資料\n請點更新重試，或切換其他收藏", showActions = true)
      }
      // An explicit refresh, a store LOADING state or the subclass hook all show the spinner.
      // scheduleRetry sets a tick as a watchdog in case the worker never reports back.
      allowFetch || fetchState == FetchState.LOADING || isFetching(context) -> {
        shouldFetch = true
        scheduleRetry(context)
        messageViews(context, "讀取中…\n正在取得最新班表", showActions = true, loading = true)
      }
      else -> {
        // Cached data shown here is refetched in the background only when the subclass says it is
        // stale.
        shouldFetch = isStale(context)
        val cachedData = WidgetStore.getCachedMessage(context, mode)
        if (WidgetStore.isPickerMode(context, mode) || cachedData.isNullOrEmpty()) {
          buildEmptyViews(context, appWidgetId)
        } else {
          // An alarm is scheduled only when real data is on screen, since the next update time
          // applies to that data.
          scheduleNextAlarm(context)
          messageViews(context, cachedData, showActions = true)
        }
      }
    }
    appWidgetManager.updateAppWidget(appWidgetId, views)
    if (shouldFetch && useCachedData) fetchIfMissing(context)
  }

  /**
   * Builds the plain status layout used for loading, failure and setup messages. showActions
   * controls whether the title, refresh button and favorites button appear; the flip button is
   * shown only for commute.
   */
  fun messageViews(
    context: Context,
    message: String,
    showActions: Boolean,
    loading: Boolean = false
  ): RemoteViews = RemoteViews(context.packageName, R.layout.train_widget_status).apply {
    setTextViewText(R.id.widget_message, message)
    setViewVisibility(R.id.widget_loading, if (loading) View.VISIBLE else View.GONE)
    setTextViewText(R.id.widget_updated, if (loading) "正在更新" else "")
    setTextViewText(R.id.widget_title, if (showActions) getSubtitle(context) else "")
    setViewVisibility(R.id.widget_title, if (showActions) View.VISIBLE else View.GONE)
    // The favorites and flip buttons also need a configured widget, so a message shown before
    // setup never offers a picker.
    val hasFavorites = showActions && isConfigured(context)
    setViewVisibility(R.id.widget_picker, if (hasFavorites) View.VISIBLE else View.GONE)
    setViewVisibility(
      R.id.widget_flip,
      if (hasFavorites && mode == "commute") View.VISIBLE else View.GONE
    )
    setOnClickPendingIntent(
      R.id.widget_picker,
      createActionIntent(context, ACTION_TOGGLE)
    )
    setOnClickPendingIntent(R.id.widget_flip, createActionIntent(context, ACTION_FLIP))
    setViewVisibility(R.id.widget_refresh, if (showActions) View.VISIBLE else View.GONE)
    setOnClickPendingIntent(
      R.id.widget_refresh,
      createActionIntent(context, ACTION_REFRESH)
    )
  }

  /**
   * Uses the same per-mode layout as the data view but hides progress, flip and source.
   * populateViews then binds the list in picker status and always shows the favorites button.
   */
  fun buildPickerViews(context: Context, appWidgetId: Int): RemoteViews = RemoteViews(
    context.packageName,
    when (mode) {
      "commute" -> R.layout.train_widget_commute
      "station" -> R.layout.train_widget_favorite
      else -> R.layout.train_widget
    }
  ).apply {
    setTextViewText(
      R.id.widget_title,
      when (mode) {
        "commute" -> "選擇路線"
        "station" -> "選擇車站"
        else -> "選擇車次"
      }
    )
    setViewVisibility(R.id.widget_progress, View.GONE)
    if (mode == "commute") setViewVisibility(R.id.widget_flip, View.GONE)
    if (mode == "train") setViewVisibility(R.id.widget_source, View.GONE)

    populateViews(
      context,
      this,
      appWidgetId,
      "trainschedule://widget/home?f=android&homeWidget",
      true
    )
  }

  /**
   * The teaser shown to configured non-premium users. The list is bound with "free" status,
   * refresh and picker are hidden, and the updated line becomes a link to the paywall deep link.
   */
  fun buildFreeViews(context: Context, appWidgetId: Int): RemoteViews = RemoteViews(
    context.packageName,
    when (mode) {
      "commute" -> R.layout.train_widget_commute
      "station" -> R.layout.train_widget_favorite
      else -> R.layout.train_widget
    }
  ).apply {
    setTextViewText(
      R.id.widget_title,
      when (mode) {
        "commute" -> "通勤捷徑"
        "station" -> "車站捷徑"
        else -> "車次捷徑"
      }
    )
    setTextColor(R.id.widget_title, context.getColor(R.color.widget_accent))
    setTextViewText(R.id.widget_updated, "升級即時看板  ›")
    setTextColor(R.id.widget_updated, context.getColor(R.color.widget_accent))
    setOnClickPendingIntent(
      R.id.widget_updated,
      createDeepLinkIntent(
        context,
        "trainschedule://widget/paywall?f=android&p=free&homeWidget"
      )
    )
    setViewVisibility(R.id.widget_refresh, View.GONE)
    setViewVisibility(R.id.widget_picker, View.GONE)
    setViewVisibility(R.id.widget_progress, View.GONE)
    if (mode == "commute") setViewVisibility(R.id.widget_flip, View.GONE)
    if (mode == "train") setViewVisibility(R.id.widget_source, View.GONE)
    bindAdapter(context, this, appWidgetId, "free", createListIntent(context, appWidgetId, "free"))
    setEmptyView(R.id.widget_list, R.id.widget_empty)
    setPendingIntentTemplate(R.id.widget_list, createLaunchIntent(context))
    setOnClickPendingIntent(
      R.id.widget_title,
      createDeepLinkIntent(context, "trainschedule://widget/home?f=android&p=free&homeWidget")
    )
  }

  /**
   * Reads picker mode from the store for each choice. In picker mode the list is bound with
   * "picker" status, rows broadcast ACTION_ROW back to this provider, the button reads 完成 and
   * refresh is hidden. Otherwise the list uses "data" status and rows launch the app.
   */
  fun populateViews(
    context: Context,
    views: RemoteViews,
    appWidgetId: Int,
    headerUri: String,
    showPicker: Boolean
  ) {
    val intent = createListIntent(
      context,
      appWidgetId,
      if (WidgetStore.isPickerMode(context, mode)) "picker" else "data"
    )
    bindAdapter(
      context,
      views,
      appWidgetId,
      if (WidgetStore.isPickerMode(context, mode)) "picker" else "data",
      intent
    )
    views.setEmptyView(R.id.widget_list, R.id.widget_empty)
    views.setPendingIntentTemplate(
      R.id.widget_list,
      if (WidgetStore.isPickerMode(context, mode)) createRowIntent(context) else createLaunchIntent(context)
    )
    views.setOnClickPendingIntent(
      R.id.widget_refresh,
      createActionIntent(context, ACTION_REFRESH)
    )
    views.setOnClickPendingIntent(
      R.id.widget_picker,
      createActionIntent(context, ACTION_TOGGLE)
    )
    views.setViewVisibility(R.id.widget_picker, if (showPicker) View.VISIBLE else View.GONE)
    val pickerMode = WidgetStore.isPickerMode(context, mode)
    views.setTextViewText(R.id.widget_picker, if (pickerMode) "完成" else "收藏⌄")
    views.setContentDescription(
      R.id.widget_picker,
      if (pickerMode) "完成選擇收藏" else "選擇收藏"
    )
    views.setViewVisibility(R.id.widget_refresh, if (pickerMode) View.GONE else View.VISIBLE)
    if (pickerMode) {
      val favorites = WidgetStore.getFavorites(context)
      val count = when (mode) {
        "commute" -> favorites.commutes.size
        "station" -> favorites.stations.size
        else -> favorites.trains.size
      }
      // The displayed count is capped, so 14 train favorites still show as "10 項收藏".
      views.setTextViewText(
        R.id.widget_updated,
        "${count.coerceAtMost(MAX_FAVORITES_PER_MODE)} 項收藏 · 上下滑動選擇"
      )
      views.setTextColor(R.id.widget_updated, context.getColor(R.color.widget_secondary))
    }
    views.setOnClickPendingIntent(
      R.id.widget_title,
      createDeepLinkIntent(context, headerUri)
    )
    // Schedules the next tick so the data view refreshes by itself.
    scheduleNextAlarm(context)
  }

  /**
   * `status` selects what the list shows. Below Android 12 it travels in the service intent's URI;
   * on 12+ it goes straight to an in-process TrainWidgetFactory, which gets the current selection
   * and flip state.
   */
  fun bindAdapter(
    context: Context,
    views: RemoteViews,
    appWidgetId: Int,
    status: String,
    intent: Intent
  ) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
      views.setRemoteAdapter(R.id.widget_list, intent)
      return
    }
    // On Android 12+ the list items are built inline instead of through the list service.
    val factory = TrainWidgetFactory(
      context,
      mode,
      appWidgetId,
      status,
      WidgetStore.getSelection(context, mode),
      WidgetStore.isFlipped(context)
    )
    // The factory must load its data before getCount and getViewAt return anything useful.
    factory.onDataSetChanged()
    val collection = RemoteViews.RemoteCollectionItems.Builder()
      .setHasStableIds(false)
      .setViewTypeCount(3)
    // Caps the inline collection, for example 80 rows become items 0 to 49; item ids are just
    // positions, matching setHasStableIds(false).
    val itemCount = factory.getCount().coerceAtMost(MAX_COLLECTION_ITEMS)
    for (index in 0 until itemCount) {
      collection.addItem(index.toLong(), factory.getViewAt(index))
    }
    views.setRemoteAdapter(R.id.widget_list, collection.build())
  }

  /**
   * A blank formatted time shows 尚無更新紀錄 instead of an empty label.
   */
  fun bindUpdatedAt(context: Context, views: RemoteViews, updatedAt: String) {
    val (text, color) = WidgetStore.formatUpdatedAt(updatedAt)
    views.setTextViewText(
      R.id.widget_updated,
      if (text.isBlank()) "尚無更新紀錄" else "資料更新 · $text"
    )
    // The store reports a sentinel color when the default text color should be used.
    views.setTextColor(
      R.id.widget_updated,
      if (color == WidgetStore.defaultColor()) context.getColor(R.color.widget_secondary) else color
    )
  }

  /**
   * Picks the earlier of the subclass's next update time and the stored next refresh. For example,
   * 1,000,000 and 900,000 give an alarm at 900,000. If both are null it returns early and leaves
   * any existing tick alarm in place.
   */
  fun scheduleNextAlarm(context: Context) {
    val nextAt = listOfNotNull(
      getNextUpdateTime(context),
      WidgetStore.parseTime(WidgetStore.getNextRefresh(context, mode))
    ).minOrNull()
      ?: return
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    alarmManager.set(AlarmManager.RTC, nextAt, createTickIntent(context))
  }

  fun scheduleRetry(context: Context) {
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // While loading, the watchdog fires 30 s after the interaction started, but never sooner than
    // 1 s from now. An interaction started 40 s ago therefore gives now + 1000 ms, and a missing
    // timestamp (0) gives the same. In any other state it retries after 60 s.
    val retryAt = if (WidgetStore.getFetchState(context, mode) == FetchState.LOADING) {
      val preferences = WidgetStore.getPreferences(context)
      (preferences.getLong("widget_${mode}_interaction_at", 0) + LOADING_TIMEOUT_MS)
        .coerceAtLeast(System.currentTimeMillis() + 1000)
    } else {
      System.currentTimeMillis() + RETRY_MILLIS
    }
    alarmManager.set(
      AlarmManager.RTC,
      retryAt,
      createTickIntent(context)
    )
  }

  /**
   * The request code combines a fixed base with the mode hash, so each mode has its own tick; Int
   * addition wraps on overflow. Creating, replacing and cancelling alarms all depend on this
   * intent being rebuilt identically.
   */
  fun createTickIntent(context: Context): PendingIntent {
    val intent = Intent(context, javaClass).apply { action = ACTION_TICK }
    return PendingIntent.getBroadcast(
      context,
      REQUEST_TICK + mode.hashCode(),
      intent,
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
  }

  /**
   * The request code depends only on the action, but the intent targets the concrete provider
   * class, so different subclasses still get distinct PendingIntents.
   */
  fun createActionIntent(context: Context, action: String): PendingIntent = PendingIntent.getBroadcast(
    context,
    action.hashCode(),
    Intent(context, javaClass).apply { this.action = action },
    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
  )

  /**
   * Mutable so that each list row's fill-in intent can add its own details to this shared
   * template.
   */
  fun createLaunchIntent(context: Context): PendingIntent = PendingIntent.getActivity(
    context,
    REQUEST_LAUNCH + mode.hashCode(),
    Intent(context, MainActivity::class.java).apply {
      action = "es.antonborri.home_widget.action.LAUNCH"
    },
    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
  )

  /**
   * Keyed by the URI's hash and carrying the URI as data, so different deep links do not overwrite
   * each other.
   */
  fun createDeepLinkIntent(context: Context, uri: String): PendingIntent = PendingIntent.getActivity(
    context,
    uri.hashCode(),
    Intent(context, MainActivity::class.java).apply {
      action = "es.antonborri.home_widget.action.LAUNCH"
      data = Uri.parse(uri)
    },
    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
  )

  /**
   * Mutable so per-row fill-in intents can merge in extras; onReceive expects a key extra on
   * ACTION_ROW.
   */
  fun createRowIntent(context: Context): PendingIntent = PendingIntent.getBroadcast(
    context,
    REQUEST_ROW + mode.hashCode(),
    Intent(context, javaClass).apply { action = ACTION_ROW },
    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
  )

  /**
   * Intent equality ignores extras, so the data URI holds every value that must separate adapters:
   * mode, widget id, status, selection and flip. This keeps the list service from reusing a
   * factory built for another state. A missing selection is sent as an empty parameter.
   */
  fun createListIntent(context: Context, appWidgetId: Int, status: String): Intent = Intent(context, WidgetListService::class.java).apply {
    putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    data = Uri.parse("trainwidget://list/$mode/$appWidgetId").buildUpon()
      .appendQueryParameter("mode", status)
      .appendQueryParameter("selection", WidgetStore.getSelection(context, mode) ?: "")
      .appendQueryParameter("flipped", WidgetStore.isFlipped(context).toString())
      .build()
  }

  /**
   * Falls back to a generic label when the stored selection is not among the current favorites,
   * which also covers a null selection; for a flipped commute the endpoints are swapped.
   */
  fun getSubtitle(context: Context): String {
    val favorites = WidgetStore.getFavorites(context)
    val selection = WidgetStore.getSelection(context, mode)
    return when (mode) {
      "commute" -> {
        val selected = favorites.commutes
          .firstOrNull { it.key == selection }
          ?: return "通勤路線"
        if (WidgetStore.isFlipped(context)) "${selected.destination} → ${selected.origin}"
        else "${selected.origin} → ${selected.destination}"
      }
      "station" -> {
        val selected = favorites.stations
          .firstOrNull { it.key == selection }
          ?: return "車站"
        "${selected.name} 站"
      }
      else -> {
        val selected = favorites.trains
          .firstOrNull { it.number == selection }
          ?: return "車次"
        "${selected.label} ${selected.number}"
      }
    }
  }

  companion object {
    private const val ACTION_TICK = "com.example.trainschedule.widget.TICK"
    private const val ACTION_REFRESH = "com.example.trainschedule.widget.REFRESH"
    private const val ACTION_PICK = "com.example.trainschedule.widget.PICK"
    private const val ACTION_TOGGLE = "com.example.trainschedule.widget.TOGGLE_PICKER"
    private const val ACTION_FLIP = "com.example.trainschedule.widget.FLIP"
    private const val ACTION_ROW = "com.example.trainschedule.widget.ROW"
    private const val REQUEST_TICK = -1650761586
    private const val REQUEST_LAUNCH = 1443213808
    private const val REQUEST_ROW = 1193673897
    private const val RETRY_MILLIS = 60_000L
    private const val FAILURE_RETRY_MILLIS = 15 * 60_000L
    private const val LOADING_TIMEOUT_MS = 30_000L
    private const val MAX_COLLECTION_ITEMS = 50
    private const val MAX_FAVORITES_PER_MODE = 10

    /**
     * Builds the fetch URI from the mode, selection and current interaction id, which is added
     * only if one exists. Flutter's loader is initialized synchronously before
     * HomeWidgetBackgroundWorker is queued with the URI as input.
     */
    fun enqueueFetch(context: Context, mode: String, selection: String) {
      val logicalUri = Uri.parse("trainschedule://fetch?type=$mode&key=$selection&homeWidget")
        .buildUpon()
      WidgetStore.getPreferences(context)
        .getString("widget_${mode}_interaction_id", null)
        ?.let { logicalUri.appendQueryParameter("interactionId", it) }
      val uri = logicalUri.build()
      val flutterLoader = FlutterInjector.instance().flutterLoader()
      flutterLoader.startInitialization(context)
      flutterLoader.ensureInitializationComplete(context, null)
      val request = OneTimeWorkRequest.Builder(HomeWidgetBackgroundWorker::class.java)
        .setInputData(Data.Builder().putString("uri_data", uri.toString()).build())
        .build()
      // One unique-work name is shared by every mode, so fetches run in sequence.
      // APPEND_OR_REPLACE chains each new request after pending work, or starts a new chain if the
      // previous one failed or was cancelled.
      WorkManager.getInstance(context).enqueueUniqueWork(
        "train_widget_interactions",
        ExistingWorkPolicy.APPEND_OR_REPLACE,
        request
      )
    }
  }
}
