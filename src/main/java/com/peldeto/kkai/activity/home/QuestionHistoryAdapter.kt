/*
 * Shows each ChatHistoryInfo as a row with the question as title, the reply as content, and the
 * question image. Both the title's line count and the image's visibility depend on questionImg.
 */
package com.peldeto.kkai.activity.home

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.peldeto.kkai.R
import com.peldeto.kkai.databinding.ItemQuestionHistoryBinding
import com.peldeto.kkai.utils.loadImgUrls
import qncx.external.common.compat.isVisible
import qncx.external.common.room.table.ChatHistoryInfo

class QuestionHistoryAdapter :
    BaseQuickAdapter<ChatHistoryInfo, DataBindingHolder<ItemQuestionHistoryBinding>>() {

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemQuestionHistoryBinding>, position: Int, item: ChatHistoryInfo?
    ) {
        if (item == null) return
        val binding = holder.binding

        binding.title.setText(item.question)
        binding.content.setText(item.reply)

        // For "" or "  ", isBlank() is true, so the title gets 1 line. For null, the safe call
        // gives null, which is not true, so the title gets 2 lines.
        if (item.questionImg?.isBlank() == true) {
            binding.title.setLines(1)
        } else {
            binding.title.setLines(2)
        }

        binding.img.loadImgUrls(item.questionImg)
        // Following the same test, a blank string hides the image view, while null or non-blank
        // text shows it.
        binding.img.isVisible(item.questionImg?.isBlank() != true)
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): DataBindingHolder<ItemQuestionHistoryBinding> {
        return DataBindingHolder(R.layout.item_question_history, parent)
    }

}
