/*
 * Loads the stop list for one train number and publishes the list, the load status and the last
 * error as LiveData. loadData launches a request only when the list is null or empty. On success
 * it sets the list and then SUCCESS; on failure it sets noContent, then the error, then ERROR.
 * reloadData clears the list and the error so that loadData fetches again, and onCleared cancels
 * the job, which stops any pending request.
 */
package com.cyvivia.trainschedule.ui.trainNoInfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyvivia.trainschedule.api.ApiService
import com.cyvivia.trainschedule.api.ApiStatus
import com.cyvivia.trainschedule.api.Result
import com.cyvivia.trainschedule.model.TrainNoInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TrainNoInfoViewModel: ViewModel() {
    /**
     * This must be set before loadData; reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var trainNo: String
    lateinit var trainType: String
    private var viewModelJob = Job()
    /**
     * Work runs on Dispatchers.Main because the LiveData value setters below must run on the main
     * thread.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    private val _list = MutableLiveData<List<TrainNoInfo>>()
    val list: LiveData<List<TrainNoInfo>>
        get() = _list

    private val _status = MutableLiveData<ApiStatus>()
    val status: LiveData<ApiStatus>
        get() = _status

    private val _errorMessage = MutableLiveData<Exception>()
    val errorMessage : LiveData<Exception>
        get() = _errorMessage

    /**
     * This is true only after a failed load and is reset to false at the start of each load.
     */
    var noContent = MutableLiveData(false)

    fun reloadData() {
        _list.value = null
        _errorMessage.value = null

        loadData()
    }

    fun loadData() {
        // If this view model already holds a non-empty list, for example when a new view is
        // created, the call does nothing.
        if (list.value == null || list.value!!.isEmpty()) {
            noContent.value = false

            if(list.value?.size == 0 || list.value == null) {
                _status.value = ApiStatus.LOADING

                coroutineScope.launch {
                    when (val result = ApiService.sharedInstance.getTrainNoInfoList(trainNo = trainNo)) {
                        is Result.Success -> {
                            // The list is set before the status, so an observer reacting to
                            // SUCCESS reads the filled list.
                            _list.value = result.data.data
                            _status.value = ApiStatus.SUCCESS
                        }
                        is Result.Error -> {
                            noContent.value = true
                            _errorMessage.value = result.exception
                            _status.value = ApiStatus.ERROR
                        }
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the job cancels every coroutine launched in coroutineScope.
        viewModelJob.cancel()
    }
}
