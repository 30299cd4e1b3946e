/*
 * Fills rows from saved HistorySearch entries, showing each one's content as the title. Tapping
 * the title starts InterlocutionActivity with that content as a string, so a past search can be
 * asked again. onCreateViewHolder inflates item_history_search, and onBindViewHolder fills it.
 */
package com.peldeto.kkai.activity.home

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.peldeto.kkai.R
import com.peldeto.kkai.activity.interlocution.InterlocutionActivity
import com.peldeto.kkai.databinding.ItemHistorySearchBinding
import qncx.external.common.room.table.HistorySearch

class SearchHistoryAdapter :
    BaseQuickAdapter<HistorySearch, DataBindingHolder<ItemHistorySearchBinding>>() {

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemHistorySearchBinding>, position: Int, item: HistorySearch?
    ) {
        // A null item leaves the recycled row with its previous text and listener.
        if (item == null) return

        holder.binding.title.setText(item.content)

        // Each bind replaces the earlier listener, so the tap uses the entry bound last.
        holder.binding.title.setOnClickListener {
            InterlocutionActivity.start(context, item.content.toString())
        }
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): DataBindingHolder<ItemHistorySearchBinding> {
        return DataBindingHolder(R.layout.item_history_search, parent)
    }

}
