/*
 * Fetches schedules from ApiService.getNonTransferScheduleList for the stations and date in query,
 * keeps only those of the chosen train type, and hands the outcome to the screen through LiveData.
 * loadData sets status to LOADING, launches the request, and then sets either SUCCESS with the
 * filtered list or ERROR with the exception, updating noContent in both cases. query must be
 * assigned before loadData runs, because it is lateinit and its stations and date are
 * force-unwrapped. reloadData clears the stored list so that loadData fetches again instead of
 * returning early.
 */
package com.cyvivia.trainschedule.ui.nontransfer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyvivia.trainschedule.api.ApiService
import com.cyvivia.trainschedule.api.ApiStatus
import com.cyvivia.trainschedule.api.Result
import com.cyvivia.trainschedule.model.NonTransferSchedule
import com.cyvivia.trainschedule.model.QueryCondition
import com.cyvivia.trainschedule.model.TrainType
import com.cyvivia.trainschedule.utilities.HCDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NonTransferResultViewModel: ViewModel() {

    private var viewModelJob = Job()
    /**
     * The main dispatcher lets the coroutine assign LiveData values directly, and cancelling
     * viewModelJob in onCleared stops a request that is still pending.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    lateinit var query: QueryCondition

    private val _list = MutableLiveData<List<NonTransferSchedule>>()
    val list: LiveData<List<NonTransferSchedule>>
        get() = _list

    private val _status = MutableLiveData<ApiStatus>()
    val status: LiveData<ApiStatus>
        get() = _status

    var isFavorite = MutableLiveData(false)

    var noContent = MutableLiveData(false)

    private val _errorMessage = MutableLiveData<Exception>()
    val errorMessage: LiveData<Exception>
        get() = _errorMessage

    fun reloadData() {
        _list.value = null
        _errorMessage.value = null
        loadData()
    }

    fun loadData() {
        // A non-empty list counts as already loaded, so further calls do nothing, while a null or
        // empty list triggers a new fetch.
        if (list.value != null && list.value!!.isNotEmpty()) {
            return
        }

        noContent.value = false

        _status.value = ApiStatus.LOADING
        coroutineScope.launch {
            val result = ApiService.sharedInstance.getNonTransferScheduleList(
                query.startStation!!.code,
                query.endStation!!.code,
                HCDate.formatString(query.date!!, "yyyy-MM-dd")
            )
            when (result) {
                is Result.Success -> {
                    // A fresh ArrayList is stored first so that the MutableList casts below
                    // succeed when items are added to it.
                    _list.value = arrayListOf()
                    result.data.data.forEach {
                        // Example: with EXPPRESS an item whose isExpress is true is kept and one
                        // with false is dropped, NORMAL keeps the reverse, and ALL keeps every
                        // item; isExpress must be non-null for the first two checks.
                        if (query.trainType == TrainType.EXPPRESS && it.isExpress!!) {
                            (_list.value!! as MutableList<NonTransferSchedule>).add(it)
                        } else if (query.trainType == TrainType.NORMAL && !it.isExpress!!) {
                            (_list.value!! as MutableList<NonTransferSchedule>).add(it)
                        } else if (query.trainType == TrainType.ALL) {
                            (_list.value!! as MutableList<NonTransferSchedule>).add(it)
                        }
                    }
                    // Counted after the type filter, so a day with no train of the chosen kind
                    // shows the no-data view instead of an empty list.
                    noContent.value = _list.value!!.isEmpty()
                    _status.value = ApiStatus.SUCCESS
                }
                is Result.Error -> {
                    _errorMessage.value = result.exception
                    _status.value = ApiStatus.ERROR
                    // noContent is also set on failure, so the screen's no-data state covers
                    // errors as well as empty results.
                    noContent.value = true
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
