/*
 * Loads transfer routes between two stations for one date and flattens them into a display list of
 * header rows and child rows, exposing the rows, load status and any error through LiveData.
 * loadData only sends a request while the list is null or empty, so repeated calls reuse a loaded
 * list; reloadData clears the list and error first to force a new request. Requests run in a
 * main-dispatcher scope tied to viewModelJob, which onCleared cancels.
 */
package com.cyvivia.trainschedule.ui.transfer

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyvivia.trainschedule.api.ApiService
import com.cyvivia.trainschedule.api.ApiStatus
import com.cyvivia.trainschedule.api.Result
import com.cyvivia.trainschedule.model.QueryCondition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TransferResultViewModel : ViewModel() {

    /**
     * Must be assigned before loadData runs, since reading an unset lateinit throws; its
     * startStation, endStation and date are then forced non-null with !!.
     */
    lateinit var query: QueryCondition

    private var viewModelJob = Job()
    /**
     * The Main dispatcher keeps the LiveData value assignments inside launched coroutines on the
     * main thread, and cancelling viewModelJob stops every request still running.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    val list: LiveData<List<TransferListItemModel>>
    get() {
        return _list
    }
    val status: LiveData<ApiStatus>
    get() {
        return _status
    }
    val errorMessage: LiveData<Exception>
    get() {
        return _errorMessage
    }

    private val _list = MutableLiveData<List<TransferListItemModel>>()
    private val _status = MutableLiveData<ApiStatus>()
    private val _errorMessage = MutableLiveData<Exception>()
    var isFavorite = MutableLiveData<Boolean>()
    /**
     * Set to true when a request returns no routes or fails, and reset to false each time a
     * request starts.
     */
    var noContent = MutableLiveData(false)

    fun reloadData() {
        // Clearing the list makes loadData's empty check pass, so a fresh request is always sent.
        _list.value = null
        _errorMessage.value = null
        loadData()
    }

    fun loadData() {
        val list = list.value
        if (list == null || list.isEmpty()) {
            noContent.value = false
            val startCode = query.startStation!!.webCode()
            val endCode = query.endStation!!.webCode()
            val date = query.date!!
            _status.value = ApiStatus.LOADING
            coroutineScope.launch {
                val result = ApiService.sharedInstance.getTransferScheduleList(startCode, endCode, date)
                when(result) {
                    is Result.Success -> {
                        val itemList = mutableListOf<TransferListItemModel>()
                        val resultList = result.data
                        if (resultList.size == 0) {
                            noContent.value = true
                        } else {
                            for (route in resultList) {
                                // With departure A, arrive B and travelTime T, the header reads "A
                                // → B (T)".
                                val header = "${route.departure} → ${route.arrive} (${route.travelTime})"
                                itemList.add(TransferListItemModel(TransferListViewModelType.HEADER, header, null))
                                // Each route yields one HEADER row followed by one CHILD row per
                                // transfer, so routes with 2 and 1 transfers give 5 rows; null
                                // transfers give only the header.
                                route.transfers?.let {
                                    for (schedule in it) {
                                        itemList.add(TransferListItemModel(TransferListViewModelType.CHILD, null, schedule))
                                    }
                                }
                            }
                        }
                        // An empty result still publishes an empty list and SUCCESS, alongside
                        // noContent being true.
                        _list.value = itemList
                        _status.value = ApiStatus.SUCCESS
                    }
                    is Result.Error -> {
                        // The list is left untouched here, so after reloadData it stays null.
                        noContent.value = true
                        _errorMessage.value = result.exception
                        _status.value = ApiStatus.ERROR
                        Log.i("TransferResultViewModel", errorMessage.value.toString())
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
