/*
 * Shows Area items in a RecyclerView, binding one inflated row per item through data binding. The
 * row whose index equals selected gets a visible check image. Tapping a row passes that row's Area
 * to the OnClickListener supplied by the caller. The caller owns selected, and changing it does
 * not redraw any rows by itself, so the affected rows have to be rebound before the check moves.
 * ListAdapter compares each newly submitted list against the old one using DiffCallback.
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
import com.cyvivia.trainschedule.databinding.CityListViewItemBinding
import com.cyvivia.trainschedule.model.Area

class CityListAdapter(val onClickListener: OnClickListener):
    ListAdapter<Area, CityListAdapter.CityListViewHolder>(DiffCallback) {

    /**
     * -1 matches no position, so no row shows the check image until a caller sets an index.
     */
    var selected = -1

    class CityListViewHolder(private val binding: CityListViewItemBinding):
            RecyclerView.ViewHolder(binding.root) {

        fun bind(area: Area) {
            binding.area = area
            binding.executePendingBindings()
        }

    }

    companion object DiffCallback : DiffUtil.ItemCallback<Area>() {
        override fun areItemsTheSame(
            oldItem: Area,
            newItem: Area
        ): Boolean {
            // Identity comparison means a new list of equal but freshly created Area objects
            // counts as all-new items, so their rows are replaced rather than updated in place.
            return oldItem === newItem
        }

        override fun areContentsTheSame(
            oldItem: Area,
            newItem: Area
        ): Boolean {
            return oldItem == newItem
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityListViewHolder {
        return CityListViewHolder(
            CityListViewItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: CityListViewHolder, position: Int) {
        val item = getItem(position)
        // The listener is reset on every bind because holders are recycled, and it captures the
        // item bound at this position.
        holder.itemView.setOnClickListener {
            onClickListener.onClick(item)
        }
        // Both branches set visibility explicitly because a recycled holder may still show the
        // check from the row it last displayed.
        if (selected == position) {
            holder.itemView.findViewById<ImageView>(R.id.checkImage).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.checkImage).visibility = View.GONE
        }
        holder.bind(item)
    }

    class OnClickListener(val clickListener: (area: Area) -> Unit) {
        fun onClick(area: Area) = clickListener(area)
    }

}
