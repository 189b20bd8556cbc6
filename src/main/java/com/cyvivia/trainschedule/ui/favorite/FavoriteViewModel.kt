/*
 * Loads the saved query conditions from FavoriteManager into LiveData when the model is created,
 * and sets noContent when there are none.
 */
package com.cyvivia.trainschedule.ui.favorite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyvivia.trainschedule.manager.FavoriteManager
import com.cyvivia.trainschedule.model.QueryCondition

class FavoriteViewModel: ViewModel() {
    private val _list = MutableLiveData<List<QueryCondition>>()
    val list: LiveData<List<QueryCondition>>
        get() = _list

    var noContent: MutableLiveData<Boolean> = MutableLiveData(false)

    init {
        updateList()
    }

    fun updateList(){
        _list.value =  FavoriteManager.sharedInstance.getQueryList().toMutableList()
        // noContent starts false and is set true here only for an empty list. Nothing in this
        // class sets it back to false.
        if(_list.value!!.size == 0){
            noContent.value = true
        }
    }


}
