/*
 * Shows transfer results in a RecyclerView with two row kinds. The ordinal of each item's
 * TransferListViewModelType is its view type, and the view type picks the header or the child
 * binding. ListAdapter diffs each submitted list with DiffCallback. A click on a row goes to the
 * OnClickListener given at construction.
 */
package com.cyvivia.travel.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyvivia.trainschedule.databinding.TransferListViewItemBinding
import com.cyvivia.trainschedule.databinding.TransferListViewItemHeaderBinding
import com.cyvivia.trainschedule.ui.transfer.TransferListItemModel
import com.cyvivia.trainschedule.ui.transfer.TransferListViewModelType

/**
 * One itinerary is a HEADER row followed by a CHILD row per leg; each row type has its own layout.
 */
class TransferListAdapter(val onClickListener: OnClickListener) : ListAdapter<TransferListItemModel, RecyclerView.ViewHolder>(DiffCallback) {

  class HeaderViewHolder(private val binding: TransferListViewItemHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: TransferListItemModel) {
      binding.model = item
      // Runs the binding at once, so the row shows the new item before it is measured rather than
      // a frame later.
      binding.executePendingBindings()
    }
  }

  class ChildViewHolder(private val binding: TransferListViewItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: TransferListItemModel) {
      binding.model = item
      binding.executePendingBindings()
    }
  }

  /**
   * The enum ordinal serves as the view type id, which is why onCreateViewHolder compares against
   * HEADER.ordinal.
   */
  override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // Every type other than HEADER gets the child layout.
    return if (viewType == TransferListViewModelType.HEADER.ordinal) {
      HeaderViewHolder(TransferListViewItemHeaderBinding.inflate(inflater, parent, false))
    } else {
      ChildViewHolder(TransferListViewItemBinding.inflate(inflater, parent, false))
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = getItem(position)
    // Set again on every bind, so a recycled row reports the item it shows now and not the one it
    // showed before.
    holder.itemView.setOnClickListener {
      onClickListener.onClick(item)
    }
    when (holder) {
      is HeaderViewHolder -> holder.bind(item)
      is ChildViewHolder -> holder.bind(item)
    }
  }

  companion object DiffCallback : DiffUtil.ItemCallback<TransferListItemModel>() {
    override fun areItemsTheSame(oldItem: TransferListItemModel, newItem: TransferListItemModel): Boolean {
      // Identity check: an equal copy in a new list counts as a different item, so it is treated
      // as a removal plus an insertion.
      return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: TransferListItemModel, newItem: TransferListItemModel): Boolean {
      // Relies on the item's equals to decide whether a kept item needs rebinding.
      return oldItem == newItem
    }
  }

  /**
   * Wraps a plain function, so callers can pass a lambda.
   */
  class OnClickListener(val clickListener: (item: TransferListItemModel) -> Unit) {
    fun onClick(item: TransferListItemModel) = clickListener(item)
  }
}
