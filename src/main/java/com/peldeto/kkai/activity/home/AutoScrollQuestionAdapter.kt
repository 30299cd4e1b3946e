/*
 * Fills the rows of a scrolling list of QuestionInfo items and makes each row's title open
 * InterlocutionActivity with that question's describe text. onCreateViewHolder inflates
 * item_scroll_question into a data-binding holder, and onBindViewHolder writes the text and click
 * handling into it.
 */
package com.peldeto.kkai.activity.home

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.peldeto.kkai.R
import com.peldeto.kkai.activity.interlocution.InterlocutionActivity
import com.peldeto.kkai.business.entity.QuestionInfo
import com.peldeto.kkai.databinding.ItemScrollQuestionBinding

class AutoScrollQuestionAdapter :
    BaseQuickAdapter<QuestionInfo, DataBindingHolder<ItemScrollQuestionBinding>>() {

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemScrollQuestionBinding>, position: Int, item: QuestionInfo?
    ) {
        // A null item leaves the row as it was, so it keeps the text and listener from its last
        // bind.
        if (item == null) return

        holder.binding.title.setText(item.describe)

        // setOnClickListener replaces the listener from an earlier bind, so a recycled row always
        // opens the question it currently shows.
        holder.binding.title.setOnClickListener {
            InterlocutionActivity.start(context, item.describe.toString())
        }
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): DataBindingHolder<ItemScrollQuestionBinding> {
        return DataBindingHolder(R.layout.item_scroll_question, parent)
    }

}
