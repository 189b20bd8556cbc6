/*
 * Data binding adapters that connect layout attributes to views. Each list attribute hands its
 * list to the adapter already attached to the RecyclerView. The other attributes choose a
 * background drawable from a favorite flag, a text color from a train type name, and the
 * visibility of a progress image from an API status.
 */
package com.cyvivia.trainschedule

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyvivia.trainschedule.api.ApiStatus
import com.cyvivia.trainschedule.model.Area
import com.cyvivia.trainschedule.model.NonTransferSchedule
import com.cyvivia.trainschedule.model.QueryCondition
import com.cyvivia.trainschedule.model.Station
import com.cyvivia.trainschedule.model.TrainNoInfo
import com.cyvivia.trainschedule.ui.favorite.FavoriteListAdapter
import com.cyvivia.trainschedule.ui.nontransfer.NonTransferListAdapter
import com.cyvivia.trainschedule.ui.station.selector.CityListAdapter
import com.cyvivia.trainschedule.ui.station.selector.StationListAdapter
import com.cyvivia.trainschedule.ui.trainNoInfo.TrainNoInfoListAdapter
import com.cyvivia.trainschedule.ui.transfer.TransferListItemModel
import com.cyvivia.travel.filter.TransferListAdapter

@BindingAdapter("cityList")
fun bindCityListView(recyclerView: RecyclerView, data: List<Area>?) {
    // The cast requires the screen to attach a CityListAdapter before binding runs, and a missing
    // or different adapter throws. A null list is passed on unchanged.
    val adapter = recyclerView.adapter as CityListAdapter
    adapter.submitList(data)
}

@BindingAdapter("stationList")
fun bindStationListView(recyclerView: RecyclerView, data: List<Station>?) {
    val adapter = recyclerView.adapter as StationListAdapter
    adapter.submitList(data)
}

@BindingAdapter("favoriteList")
fun bindFavoriteListView(recyclerView: RecyclerView, data: List<QueryCondition>?) {
    val adapter = recyclerView.adapter as FavoriteListAdapter
    adapter.submitList(data)
}

@BindingAdapter("nonTransferList")
fun bindNonTransferListView(recyclerView: RecyclerView, data: List<NonTransferSchedule>?) {
    // As in the other list adapters, the attached adapter must match this cast exactly, or binding
    // fails at runtime.
    val adapter = recyclerView.adapter as NonTransferListAdapter
    adapter.submitList(data)
}

@BindingAdapter("transferList")
fun bindTransferListView(recyclerView: RecyclerView, data: List<TransferListItemModel>?) {
    // TransferListAdapter comes from a different package than the other adapters, but the same
    // attached-adapter rule applies.
    val adapter = recyclerView.adapter as TransferListAdapter
    adapter.submitList(data)
}

@BindingAdapter("trainNoInfoList")
fun bindTrainNoInfoListView(recyclerView: RecyclerView, data: List<TrainNoInfo>?) {
    val adapter = recyclerView.adapter as TrainNoInfoListAdapter
    adapter.submitList(data)
}

@BindingAdapter("favoriteImage")
fun bindFavoriteImage(imageView: ImageView, data: Boolean) {
    // This sets the background rather than the image source, so any src drawable on the view still
    // draws on top of it.
    if (data) {
        imageView.setBackgroundResource(R.drawable.favorite_1)
    } else {
        imageView.setBackgroundResource(R.drawable.favorite_0)
    }
}

@BindingAdapter("trainTypeColor")
fun bindTrainTypeColor(textView: TextView, type: String) {
    // Matching uses exact string equality. The last three named types share one color, and any
    // unlisted value gets the default color.
    when (type) {
        "莒光" -> textView.setTextColor(Color.parseColor("#F7AC11"))
        "自強" -> textView.setTextColor(Color.parseColor("#ff3b30"))
        "普悠瑪" -> textView.setTextColor(Color.parseColor("#ff3b30"))
        "太魯閣" -> textView.setTextColor(Color.parseColor("#ff3b30"))
        else -> textView.setTextColor(Color.parseColor("#007bff"))
    }
}

@BindingAdapter("apiStatus")
fun bindStatus(statusImageView: ImageView, status: ApiStatus?) {
    // Null and every status other than LOADING go to the else branch.
    when (status) {
        ApiStatus.LOADING -> {
            statusImageView.visibility = View.VISIBLE
            // The drawable is set only while loading. GONE also removes the view from layout, so
            // it takes no space when hidden.
            statusImageView.setImageResource(R.drawable.loading_animation)
        }
        else -> {
            statusImageView.visibility = View.GONE
        }
    }
}
