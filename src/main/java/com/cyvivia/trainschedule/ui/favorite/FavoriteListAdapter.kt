/*
 * Shows QueryCondition rows in a RecyclerView through data binding, and DiffCallback diffs each
 * submitted list. Every bind attaches a click handler that passes the row's item to
 * OnClickListener, which forwards it to the lambda the fragment supplied.
 */
package com.cyvivia.trainschedule.ui.favorite

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyvivia.trainschedule.databinding.FavoriteListViewItemBinding
import com.cyvivia.trainschedule.model.QueryCondition

class FavoriteListAdapter(val onClickListener: OnClickListener):
    ListAdapter<QueryCondition, FavoriteListAdapter.FavoriteListViewHolder>(DiffCallback){

    companion object DiffCallback: DiffUtil.ItemCallback<QueryCondition>(){
        override fun areItemsTheSame(oldItem : QueryCondition, newItem: QueryCondition): Boolean {
            // Items match by identity, so a new list of equal but distinct objects is treated as
            // every row removed and reinserted.
            return oldItem === newItem
        }

        /**
         * For rows that match by identity, QueryCondition's equals decides whether the row must be
         * rebound.
         */
        override fun areContentsTheSame(oldItem: QueryCondition, newItem: QueryCondition): Boolean {
            return oldItem == newItem
        }
    }

    class FavoriteListViewHolder(private val binding: FavoriteListViewItemBinding):
            RecyclerView.ViewHolder(binding.root){
        fun bind(queryCondition: QueryCondition){
            binding.query = queryCondition
            // Applying the binding at once makes the row show the new item before layout, instead
            // of on a later frame.
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteListViewHolder {
        return FavoriteListViewHolder(
            FavoriteListViewItemBinding.inflate(LayoutInflater.from(parent.context),
            parent,
            false)
        )
    }


    override fun onBindViewHolder(holder: FavoriteListViewHolder, position: Int) {
        val item = getItem(position)
        // The listener captures the item at this position, so a recycled holder gets a fresh
        // listener on each bind.
        holder.itemView.setOnClickListener {
            onClickListener.onClick(item)
        }
        holder.bind(item)
    }

    class OnClickListener(val clickListener: (item: QueryCondition) -> Unit){
        fun onClick(queryCondition: QueryCondition){
            clickListener(queryCondition)
        }
    }
}
