/*
 * Holds the main screen's area list and current query as LiveData. The query is seeded once at
 * construction, either from the last saved query or from a blank default. The update methods
 * replace the whole value rather than changing it in place.
 */
package com.cyvivia.trainschedule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyvivia.trainschedule.manager.AppManager
import com.cyvivia.trainschedule.model.Area
import com.cyvivia.trainschedule.model.QueryCondition
import com.cyvivia.trainschedule.model.TrainType
import java.util.Date

class MainViewModel : ViewModel() {

    private val _areas = MutableLiveData<List<Area>>()
    val areas: LiveData<List<Area>>
        get() = _areas

    private val _query = MutableLiveData<QueryCondition>().apply {
        AppManager.sharedInstance.getLastQuery()?.let {
            // The saved query keeps its stations and train type, but its date is reset to now, so
            // a restored query starts from the current day.
            value = it.copy(date = Date())
        } ?: run {
            value = QueryCondition(
                startStation = null,
                endStation = null,
                trainType = TrainType.ALL,
                date = Date()
            )
        }
    }
    /**
     * This is exposed as mutable, unlike areas, so observers can write it directly as well as
     * through updateQuery.
     */
    val query: MutableLiveData<QueryCondition>
        get() = _query

    fun updateAreas(list: List<Area>) {
        // Setting LiveData.value must happen on the main thread.
        _areas.value = list
    }

    fun updateQuery(q: QueryCondition) {
        _query.value = q
    }
}
