/*
 * Binds each ChatMessageInfo into an item_chat_message row: the question text, an optional
 * question image, a reply status, the reply text and a like toggle. Visibility of the status,
 * finish and content views follows replyStatus and whether the reply is blank. A spinning refresh
 * icon appears only on the last row while its reply is pending. Tapping like flips the item,
 * redraws its row and saves it through dao, so dao must be set before a tap for the change to be
 * stored.
 */
package com.peldeto.kkai.activity.interlocution

import android.animation.ValueAnimator
import android.content.Context
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.peldeto.kkai.R
import com.peldeto.kkai.activity.setting.FeedbackActivity
import com.peldeto.kkai.databinding.ItemChatMessageBinding
import com.peldeto.kkai.utils.loadPath
import qncx.external.common.compat.gone
import qncx.external.common.compat.isVisible
import qncx.external.common.compat.visible
import qncx.external.common.room.dao.ChatMessageInfoDao
import qncx.external.common.room.table.ChatMessageInfo
import qncx.external.common.utils.getIntent

class ChatMessageAdapter : BaseQuickAdapter<ChatMessageInfo, DataBindingHolder<ItemChatMessageBinding>>() {
    var dao: ChatMessageInfoDao? = null
    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemChatMessageBinding>,
        position: Int,
        item: ChatMessageInfo?
    ) {
        // A null item returns before anything is bound, so the row keeps whatever views it showed
        // before.
        item ?: return;
        holder.binding.run {
            questionTv.text = item.question
            if(item.questionImg.isNullOrBlank()){
               questionImg.gone()
            }else{
                questionImg.visible()
                questionImg.loadPath(item.questionImg.toString(),SizeUtils.dp2px(156f))
            }

            // Spins a full turn about the view's own centre (pivot 0.5, 0.5) every 600 ms; a
            // repeatCount of -1 repeats it without end.
            val animation = RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            animation.duration = 600
            animation.repeatCount = -1


            // Only the newest row spins. With 5 items, position 4 spins while its status is
            // REPLY_ING or REPLY_REQ, and every other row clears any spin left over from a reused
            // view.
            if(position == itemCount -1 && (item.replyStatus == "REPLY_ING" || item.replyStatus == "REPLY_REQ")){
                refresh.startAnimation(animation)
            }else{
                refresh.clearAnimation()
            }



            // Any other status, null included, falls to the else label.
            status.text = when (item.replyStatus) {
                "REPLY_ING" -> {
                    "回答中..."
                }
                "REPLY_REQ" -> {
                    "思考中..."
                }
                else -> {
                    "回答"
                }
            }
            // The status body shows until reply text arrives or the status is REPLY_COMPLETE. For
            // example, REPLY_ING with a blank reply shows it, but REPLY_ING with partial text
            // hides it.
            statusBody.isVisible(item.replyStatus!= "REPLY_COMPLETE" && item.reply.isNullOrBlank())

            finishBody.isVisible(item.replyStatus == "REPLY_COMPLETE")

            content.isVisible(!item.reply.isNullOrBlank())
            isLike.setImageResource(if (item.isLike) R.mipmap.ico_xihuan_1 else R.mipmap.ico_xihuan)
            // This animator loops forever and its value is never applied to a view. The one that
            // the row's last bind started is cancelled first, so one runs per row, not per bind.
            (content.getTag(R.id.content) as? ValueAnimator)?.cancel()
            val animator = ValueAnimator.ofFloat(1f, 0.5f, 1f)
            animator.duration = 1000
            animator.repeatCount = -1
            animator.addUpdateListener { animation ->
                animation.animatedValue as Float
            }
            animator.start()
            content.setTag(R.id.content, animator)
            // A null or empty reply sets empty text, which clears text left over from a reused
            // view.
            content.text = if(item.reply?.isNotEmpty() == true) item.reply else ""
            // Opens feedback with BUSINESS_PAGE set to "Report"; nothing about this message is
            // passed along.
            report.setOnClickListener {
                context.startActivity(getIntent<FeedbackActivity>().putExtra("BUSINESS_PAGE", "Report"))
            }
            isLike.setOnClickListener {
                // The item is changed in place, so the adapter's list already holds the new value
                // when the row is redrawn.
                item.isLike = !item.isLike
                // The holder's current position, as the bind-time one may be stale if items moved.
                notifyItemChanged(holder.bindingAdapterPosition)
                // With dao null, the toggle lives only in memory.
                dao?.updateChatMessage(item)
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemChatMessageBinding> {
        // One layout serves every row; viewType is ignored.
        return DataBindingHolder(R.layout.item_chat_message, parent)
    }
}
