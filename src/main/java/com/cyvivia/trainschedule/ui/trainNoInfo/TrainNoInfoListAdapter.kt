/*
 * Turns a list of TrainNoInfo items into RecyclerView rows. ListAdapter diffs old and new lists
 * with DiffCallback, onCreateViewHolder inflates one data-bound row, and onBindViewHolder gives
 * the row its item and routes clicks to the OnClickListener passed in.
 */
package com.cyvivia.trainschedule.ui.trainNoInfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyvivia.trainschedule.databinding.TrainNoInfoListViewItemBinding
import com.cyvivia.trainschedule.model.TrainNoInfo

class TrainNoInfoListAdapter(val onClickListener: OnClickListener):
    ListAdapter<TrainNoInfo, TrainNoInfoListAdapter.TrainNoInfoViewHolder>(DiffCallback) {
    class TrainNoInfoViewHolder(private val binding: TrainNoInfoListViewItemBinding):
        RecyclerView.ViewHolder(binding.root) {
        fun bind(trainNoInfo: TrainNoInfo) {
            binding.info = trainNoInfo
            // Applies the new item immediately, so a recycled row does not briefly show the
            // previous item's values.
            binding.executePendingBindings()
        }
    }

    companion object DiffCallback : DiffUtil.ItemCallback<TrainNoInfo>() {
        override fun areItemsTheSame(oldItem: TrainNoInfo, newItem: TrainNoInfo): Boolean {
            // This compares identity, so when a list is rebuilt from fresh objects no item
            // matches, and the diff treats every row as removed and reinserted.
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: TrainNoInfo, newItem: TrainNoInfo): Boolean {
            // Content equality depends on TrainNoInfo's equals.
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrainNoInfoViewHolder {
        return TrainNoInfoViewHolder(TrainNoInfoListViewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: TrainNoInfoViewHolder, position: Int) {
        val info = getItem(position)
        // The listener is set again on every bind and captures this item, so a recycled row
        // reports the item it currently shows.
        holder.itemView.setOnClickListener {
            onClickListener.onClick(info)
        }
        holder.bind(info)
    }

    class OnClickListener(val clickListener: (info: TrainNoInfo) -> Unit) {
        fun onClick(info: TrainNoInfo) = clickListener(info)
    }
}
