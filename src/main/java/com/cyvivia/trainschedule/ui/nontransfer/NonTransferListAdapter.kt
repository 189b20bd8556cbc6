/*
 * Shows direct train schedules in a RecyclerView and hands row taps back to the caller. Rows are
 * inflated through data binding, and list updates are diffed by the companion callback so only
 * changed rows are rebound.
 */
package com.cyvivia.trainschedule.ui.nontransfer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyvivia.trainschedule.databinding.NonTransferListViewItemBinding
import com.cyvivia.trainschedule.model.NonTransferSchedule

class NonTransferListAdapter(val onClickListener: OnClickListener) : ListAdapter<NonTransferSchedule, NonTransferListAdapter.NonTransferListViewHolder>(DiffCallback) {

  class NonTransferListViewHolder(private val binding: NonTransferListViewItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(schedule: NonTransferSchedule) {
      binding.schedule = schedule
      // Applies the binding now rather than on the next frame, so a recycled row does not show its
      // previous schedule for a frame.
      binding.executePendingBindings()
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NonTransferListViewHolder {
    return NonTransferListViewHolder(
        NonTransferListViewItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )
  }

  override fun onBindViewHolder(holder: NonTransferListViewHolder, position: Int) {
    val schedule = getItem(position)
    // Set on every bind so the listener captures the schedule now at this position, not the one
    // from the row's earlier use.
    holder.itemView.setOnClickListener {
      onClickListener.onClick(schedule)
    }
    holder.bind(schedule)
  }

  companion object DiffCallback : DiffUtil.ItemCallback<NonTransferSchedule>() {
    override fun areItemsTheSame(oldItem: NonTransferSchedule, newItem: NonTransferSchedule): Boolean {
      // Identity comparison: a newly fetched list holds new objects, so even equal schedules count
      // as different items and are replaced rather than updated in place.
      return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: NonTransferSchedule, newItem: NonTransferSchedule): Boolean {
      return oldItem == newItem
    }
  }

  class OnClickListener(val clickListener: (schedule: NonTransferSchedule) -> Unit) {
    fun onClick(schedule: NonTransferSchedule) = clickListener(schedule)
  }
}
