/*
 * Shows Station items in a RecyclerView, binding one inflated row per item through data binding.
 * The row whose index equals selected shows a check image. Tapping a row reports both its position
 * and its Station to the OnClickListener supplied by the caller. The caller can store that
 * position in selected, but the check only moves once the affected rows are rebound. ListAdapter
 * compares each newly submitted list against the old one using DiffCallback.
 */
package com.cyvivia.trainschedule.ui.station.selector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyvivia.trainschedule.R
import com.cyvivia.trainschedule.databinding.StationListViewItemBinding
import com.cyvivia.trainschedule.model.Station

class StationListAdapter(val onClickListener: OnClickListener):
    ListAdapter<Station, StationListAdapter.StationListViewHolder>(DiffCallback) {

    /**
     * -1 matches no position, so no check is shown until a caller assigns an index.
     */
    var selected = -1

    class StationListViewHolder(private val binding: StationListViewItemBinding):
        RecyclerView.ViewHolder(binding.root) {

        fun bind(station: Station) {
            binding.station = station
            binding.executePendingBindings()
        }

    }

    companion object DiffCallback : DiffUtil.ItemCallback<Station>() {
        override fun areItemsTheSame(
            oldItem: Station,
            newItem: Station
        ): Boolean {
            // Stations are matched by identity, so recreated but equal objects are treated as
            // removed and re-inserted rather than as unchanged rows.
            return oldItem === newItem
        }

        override fun areContentsTheSame(
            oldItem: Station,
            newItem: Station
        ): Boolean {
            return oldItem == newItem
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationListViewHolder {
        return StationListViewHolder(
            StationListViewItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: StationListViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.setOnClickListener {
            // The reported position is the index this row was bound at, which is the same index
            // that is compared with selected below.
            onClickListener.onClick(position, item)
        }
        // Both branches set visibility explicitly, so a recycled holder never keeps the check from
        // its previous row.
        if (selected == position) {
            holder.itemView.findViewById<ImageView>(R.id.checkImage).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.checkImage).visibility = View.GONE
        }
        holder.bind(item)
    }

    class OnClickListener(val clickListener: (position: Int, station: Station) -> Unit) {
        fun onClick(position: Int, station: Station) = clickListener(position, station)
    }

}
