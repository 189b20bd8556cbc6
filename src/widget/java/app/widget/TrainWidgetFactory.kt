/*
 * Builds the rows of an app widget's list from the user's saved favorites and cached schedules.
 * onDataSetChanged rebuilds the shared items list in one of three ways: shortcut rows when the
 * user is not pro or mode is "free", pick rows in "picker" mode, and otherwise live schedule or
 * stop rows for the favorite whose key matches selectedKey. getCount and getViewAt then read that
 * list. getViewAt hands each item to a builder for its subtype, which inflates a row layout,
 * colors it and attaches a fill-in intent. The intent carries either a deep-link URI as data or
 * the picked key as an extra.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

/**
 * kind selects the favorite category: "commute", "station", or any other value for trains.
 * preferArrival chooses between a commute schedule's normal and reversed legs and its click URI.
 */
class TrainWidgetFactory(
    private val context: Context,
    private val kind: String,
    private val widgetId: Int,
    private val mode: String,
    private val selectedKey: String?,
    private val preferArrival: Boolean
) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Stays empty until the first onDataSetChanged call, so getCount returns 0 before then. Each
     * rebuild replaces the whole list.
     */
    private var items: List<Item> = emptyList()

    /**
     * getViewAt's when covers these four subtypes plus null, so adding a subtype means adding a
     * builder branch there.
     */
    private sealed class Item {
        // isNext defaults to false. Only markNextStop sets it, through copy, on at most one row
        // per list.
        data class Schedule(
            val typeText: String, val noText: String, val timeText: String, val extraText: String,
            val delayText: String, val typeColor: Int, val dimmed: Boolean, val clickUri: String,
            val isNext: Boolean = false
        ) : Item()
        data class Stop(
            val station: String, val note: String, val arrive: String, val dimmed: Boolean,
            val clickUri: String, val isNext: Boolean
        ) : Item()
        data class Shortcut(val label: String, val clickUri: String) : Item()
        // key goes back to the host in the fill-in intent's "key" extra. A selected row is drawn
        // with a checkmark and the highlighted button background.
        data class Pick(val label: String, val sub: String?, val key: String, val selected: Boolean) : Item()
    }

    override fun onCreate() {}
    /**
     * Only "picker" and non-"free" modes of a pro user reach the schedule path. Every other
     * combination falls through to buildShortcuts.
     */
    override fun onDataSetChanged() {
        val s = TransitRepository.isPro(context)
        items = if (s && mode != "free") {
            if (mode == "picker") buildPickItems() else {
                val list = buildItems()
                val currentIdx = list.indexOfFirst { it is Item.Schedule && it.isNext }
                
                // Check adaptive height for the result list
                val options = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId)
                // A missing option falls back to 216. Font scale is clamped to at least 1, so the
                // threshold never drops below 190. Example: fontScale 1.3 gives 247, so a widget
                // 216 tall collapses.
                val minH = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 216)
                val fontScale = context.resources.configuration.fontScale.coerceAtLeast(1f)
                val collapseThreshold = 190f * fontScale
                
                // Only commute widgets are trimmed here. Station widgets stay full length and
                // instead switch each row to the minimal layout in buildScheduleView. With no
                // flagged row, take(1) keeps the first row, and an empty list stays empty.
                if (kind == "commute") {
                    if (minH < collapseThreshold) {
                        // Too short for a list: keep only the next departure
                        if (currentIdx != -1) list.subList(currentIdx, currentIdx + 1) else list.take(1)
                    } else list
                } else list
            }
        } else buildShortcuts()
    }
    override fun onDestroy() {}
    override fun getCount(): Int = items.size
    /**
     * An out-of-range position yields an empty schedule row instead of throwing.
     */
    override fun getViewAt(position: Int): RemoteViews {
        return when (val item = items.getOrNull(position)) {
            is Item.Pick -> buildPickView(item)
            is Item.Schedule -> buildScheduleView(item)
            is Item.Stop -> buildStopView(item)
            is Item.Shortcut -> buildShortcutView(item)
            null -> RemoteViews(context.packageName, R.layout.widget_schedule_row)
        }
    }

    private fun buildPickView(item: Item.Pick): RemoteViews = RemoteViews(context.packageName, R.layout.widget_pick_row).apply {
        setTextViewText(R.id.pickLabel, (if (item.selected) "✓  " else "") + item.label)
        if (item.sub != null) {
            setTextViewText(R.id.pickSub, item.sub); setViewVisibility(R.id.pickSub, View.VISIBLE)
        } else setViewVisibility(R.id.pickSub, View.GONE)
        // The background is set by method name, because RemoteViews can only call remotable
        // setters.
        setInt(R.id.pickButton, "setBackgroundResource", if (item.selected) R.drawable.widget_pick_btn_bg else R.drawable.widget_btn_bg)
        val textColor = if (item.selected) Color.WHITE else context.getColor(R.color.widget_text_secondary)
        setTextColor(R.id.pickLabel, textColor); setTextColor(R.id.pickSub, textColor)
        // Pick rows carry only the key. The collection's pending-intent template supplies the rest
        // of the intent when the row is tapped.
        setOnClickFillInIntent(R.id.widgetRowBgContainer, Intent().putExtra("key", item.key))
    }

    /**
     * Repeats the height and font-scale test from onDataSetChanged. Here it only affects station
     * widgets, which use the minimal row and hide the type bar when collapsed.
     */
    private fun buildScheduleView(item: Item.Schedule): RemoteViews {
        val options = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId)
        val minH = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 216)
        val fontScale = context.resources.configuration.fontScale.coerceAtLeast(1f)
        val collapseThreshold = 190f * fontScale
        val isCollapsed = kind == "station" && minH < collapseThreshold
        val rowLayout = if (isCollapsed) R.layout.widget_schedule_row_minimal else if (kind == "station") R.layout.widget_station_schedule_row else R.layout.widget_schedule_row
        val rv = RemoteViews(context.packageName, rowLayout)
        rv.setTextViewText(R.id.typeTag, item.typeText)
        rv.setTextViewText(R.id.noTag, item.noText)
        rv.setTextViewText(R.id.train, item.timeText)
        // Only station rows show a direction, taken from extraText, which stationItem fills with
        // the destination.
        if (kind == "station") rv.setTextViewText(R.id.direction, item.extraText)
        rv.setTextViewText(R.id.themedTime, item.delayText)
        // The next departure gets a highlighted background, and every other row gets a transparent
        // one. Rows are recycled, so the background is reset explicitly.
        rv.setInt(R.id.widgetRowBgContainer, "setBackgroundResource", if (item.isNext) R.drawable.widget_next_row_bg else android.R.color.transparent)
        rv.setViewVisibility(R.id.typeBar, if (item.isNext && !isCollapsed) View.VISIBLE else View.GONE)
        // Dimmed rows replace the train type's own color with the tertiary text color.
        val rowTypeColor = if (item.dimmed) context.getColor(R.color.widget_text_tertiary) else item.typeColor
        val timeInfoColor = context.getColor(if (item.dimmed) R.color.widget_text_tertiary else R.color.widget_text_secondary)
        rv.setTextColor(R.id.typeTag, rowTypeColor); rv.setTextColor(R.id.noTag, rowTypeColor); rv.setTextColor(R.id.train, timeInfoColor)
        if (kind == "station") rv.setTextColor(R.id.direction, context.getColor(if (item.dimmed) R.color.widget_text_tertiary else R.color.widget_accent_color))
        // Delay text containing 晚 or 停駛 is drawn in the delay color, and any other text uses the
        // accent color.
        val delayColor = if (item.delayText.contains("晚") || item.delayText.contains("停駛")) R.color.widget_delay_color else R.color.widget_accent_color
        rv.setTextColor(R.id.themedTime, context.getColor(delayColor))
        rv.setOnClickFillInIntent(R.id.widgetRowBgContainer, Intent().setData(Uri.parse(item.clickUri)))
        return rv
    }

    /**
     * Dimmed stops show the fixed label 已過站 in place of their note, in tertiary color.
     */
    private fun buildStopView(item: Item.Stop): RemoteViews = RemoteViews(context.packageName, R.layout.widget_stop_row).apply {
        setInt(R.id.widgetRowBgContainer, "setBackgroundResource", if (item.isNext) R.drawable.widget_next_row_bg else android.R.color.transparent)
        val primaryColor = context.getColor(if (item.dimmed) R.color.widget_text_tertiary else R.color.widget_text_secondary)
        setTextViewText(R.id.stopStation, item.station); setTextColor(R.id.stopStation, primaryColor)
        setTextViewText(R.id.stopNote, if (item.dimmed) "已過站" else item.note)
        // Dimming takes precedence over the delay check, so a passed stop is never drawn in the
        // delay color.
        val noteColor = if (item.dimmed) context.getColor(R.color.widget_text_tertiary) else if (item.note.contains("晚") || item.note.contains("停駛")) context.getColor(R.color.widget_delay_color) else context.getColor(R.color.widget_accent_color)
        setTextColor(R.id.stopNote, noteColor); setTextViewText(R.id.stopArrive, item.arrive); setTextColor(R.id.stopArrive, primaryColor)
        setOnClickFillInIntent(R.id.widgetRowBgContainer, Intent().setData(Uri.parse(item.clickUri)))
    }

    /**
     * Reuses the pick-row layout with fixed text sizes, a fixed subtitle and the unselected button
     * background.
     */
    private fun buildShortcutView(item: Item.Shortcut): RemoteViews = RemoteViews(context.packageName, R.layout.widget_pick_row).apply {
        setTextViewText(R.id.pickLabel, item.label); setTextViewTextSize(R.id.pickLabel, TypedValue.COMPLEX_UNIT_SP, 18f)
        setViewVisibility(R.id.pickSub, View.VISIBLE); setTextViewText(R.id.pickSub, "點擊查詢  ›"); setTextViewTextSize(R.id.pickSub, TypedValue.COMPLEX_UNIT_SP, 11f); setTextColor(R.id.pickSub, context.getColor(R.color.widget_accent_color))
        setInt(R.id.pickButton, "setBackgroundResource", R.drawable.widget_btn_bg); setTextColor(R.id.pickLabel, context.getColor(R.color.widget_text_secondary))
        setOnClickFillInIntent(R.id.widgetRowBgContainer, Intent().setData(Uri.parse(item.clickUri)))
    }

    /**
     * Caps each category at 10 entries. Train picks show the label, with the train number as
     * subtitle and as key.
     */
    private fun buildPickItems(): List<Item> {
        val favorites = TransitRepository.loadFavorites(context)
        val key = selectedKey
        return if (kind == "commute") favorites.commutes.take(10).map { Item.Pick(it.name, null, it.key, it.key == key) }
        else if (kind == "station") favorites.stations.take(10).map { Item.Pick(it.name, null, it.code, it.code == key) }
        else favorites.trains.take(10).map { Item.Pick(it.label, it.trainNo, it.trainNo, it.trainNo == key) }
    }

    /**
     * Not capped, unlike buildPickItems. Each row links to a query for that favorite.
     */
    private fun buildShortcuts(): List<Item> {
        val favorites = TransitRepository.loadFavorites(context)
        return if (kind == "commute") favorites.commutes.map { Item.Shortcut(it.name, widgetUri("commute?fcode=${it.fromCode}&tcode=${it.toCode}")) }
        else if (kind == "station") favorites.stations.map { Item.Shortcut(it.name, widgetUri("station?code=${it.code}")) }
        else favorites.trains.map { Item.Shortcut("${it.label} ${it.trainNo}", widgetUri("train?no=${it.trainNo}")) }
    }

    override fun getLoadingView(): RemoteViews? = null
    override fun getViewTypeCount(): Int = 3
    /**
     * IDs are just positions, which is why hasStableIds reports false.
     */
    override fun getItemId(position: Int): Long = position.toLong()
    override fun hasStableIds(): Boolean = false
    private fun widgetUri(param: String) = "trainschedule://widget/$param&f=android&p=free&homeWidget"

    /**
     * The night-mode bits pick the dark or light palette for the type color. Commute rows leave
     * extraText empty.
     */
    private fun commuteItem(run: TransitRepository.CommuteLeg, dimmed: Boolean, uri: String): Item {
        val isDark = (context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES
        return Item.Schedule(run.trainType, run.trainNo, "${run.departTime} → ${run.arriveTime}", "", run.delay, TransitRepository.typeColor(run.trainType, isDark), dimmed, uri)
    }

    /**
     * extraText becomes "往" followed by the destination, which buildScheduleView shows in the
     * direction view.
     */
    private fun stationItem(run: TransitRepository.StationLeg, dimmed: Boolean, uri: String): Item {
        val isDark = (context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES
        return Item.Schedule(run.trainType, run.trainNo, run.time, "往${run.destination}", run.delay, TransitRepository.typeColor(run.trainType, isDark), dimmed, uri)
    }

    /**
     * Sort keys: the departure moment computed from the timetable time adjusted by the delay text.
     */
    private fun byEtaCommute(run: TransitRepository.CommuteLeg) = run.timing.departureAt(run.departTime, run.delay)
    private fun byEtaStation(run: TransitRepository.StationLeg) = run.timing.departureAt(run.time, run.delay)

    // Keeps the upcoming entries and flags the first one that still runs as the next departure.
    private fun <T> markNextStop(pairs: List<Triple<Boolean, T, String>>, mapper: (T, Boolean, String) -> Item): List<Item> {
        // The Triple's first value is the upcoming flag, so past entries are dropped here. The
        // mapper therefore always receives dimmed = false.
        val others = pairs.filter { it.first }.map { mapper(it.second, false, it.third) }
        // idx is -1 when every entry contains 停駛 or the list is empty, and then no row is flagged.
        // Example: [停駛, on time, late] flags index 1.
        val idx = others.indexOfFirst { it is Item.Schedule && !it.delayText.contains("停駛") }
        return others.mapIndexed { i, item -> if (i == idx && item is Item.Schedule) item.copy(isNext = true) else item }
    }

    /**
     * Returns empty when no schedule is cached or the cached one belongs to a different favorite
     * than selectedKey.
     */
    private fun buildItems(): List<Item> {
        if (kind == "commute") {
            val sch = TransitRepository.loadCommuteSchedule(context) ?: return emptyList()
            if (sch.key != selectedKey) return emptyList()
            val legs = if (sch.isReversed(preferArrival)) sch.reversedLegs else sch.legs
            val uri = sch.clickUri(preferArrival)
            // Sorting by estimated departure before filtering makes the flagged row the earliest
            // upcoming one, not the earliest scheduled.
            return markNextStop(legs.sortedBy { byEtaCommute(it) }.map { 
                Triple(it.timing.isUpcoming(it.departTime, it.delay, System.currentTimeMillis()), it, uri)
            }) { run, dimmed, _ -> commuteItem(run, dimmed, uri) }
        }
        if (kind == "station") {
            val sch = TransitRepository.loadStationSchedule(context) ?: return emptyList()
            if (sch.stationCode != selectedKey) return emptyList()
            val uri = "trainschedule://widget/station?code=${sch.stationCode ?: ""}&f=android&homeWidget"
            return markNextStop(sch.departures.sortedBy { byEtaStation(it) }.map {
                Triple(it.timing.isUpcoming(it.time, it.delay, System.currentTimeMillis()), it, uri)
            }) { run, dimmed, _ -> stationItem(run, dimmed, uri) }
        }
        val sch = TransitRepository.loadTrainSchedule(context) ?: return emptyList()
        if (sch.trainNo != selectedKey) return emptyList()
        // Unlike widgetUri, this link includes the schedule date and omits p=free.
        val uri = "trainschedule://widget/train?no=${sch.trainNo}&date=${sch.date}&f=android&homeWidget"
        // A value of -1 is treated as "no current stop": every stop is dimmed and only the last
        // three are kept.
        val current = TransitRepository.currentStopIndex(sch)
        
        // Final trim: a cancelled train shows all stops, undimmed, with the note 停駛. With a
        // current stop, earlier stops are dropped. Example: 10 stops with current 4 leaves 6 rows
        // starting at the flagged stop.
        return sch.stops.mapIndexed { i, stop ->
            val note = when {
                sch.isCancelled -> "停駛"
                // Blank detail text is filtered out, so the note may be just 下一站.
                i == current -> listOf("下一站", sch.stopDetail(stop)).filterNot { it.isBlank() }.joinToString(" · ")
                else -> stop.note
            }
            Item.Stop(stop.station, note, stop.arriveTime, !sch.isCancelled && (current == -1 || i < current), uri, i == current)
        }.let { if (sch.isCancelled) it else if (current >= 0) it.drop(current) else it.takeLast(3) }
    }
}
