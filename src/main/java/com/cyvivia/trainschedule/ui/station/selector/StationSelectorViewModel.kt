/*
 * Holds the area currently shown in the station selector, exposed read-only as LiveData and
 * changed through selectArea.
 */
package com.cyvivia.trainschedule.ui.station.selector

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyvivia.trainschedule.model.Area

class StationSelectorViewModel: ViewModel() {
    val TAG = this::class.java.simpleName

    lateinit var areas: List<Area>
    val selectArea: LiveData<Area> get() = _selectArea
    private val _selectArea = MutableLiveData<Area>()

    /**
     * Must run on the main thread, since it sets value directly.
     */
    fun selectArea(area: Area) {
        _selectArea.value = area
    }
}
