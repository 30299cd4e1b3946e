/*
 * Shows the saved chat history from the Room database as a list. A tap on a row's body reopens
 * that conversation in InterlocutionActivity, and its delete button removes the entry from both
 * the database and the list. initView sets up the toolbar and the RecyclerView with an empty-state
 * view, loads the rows, then registers the two child click listeners. main only takes events from
 * the channel and discards them until its coroutine stops.
 */
package com.peldeto.kkai.activity.home

import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.peldeto.kkai.R
import com.peldeto.kkai.activity.interlocution.InterlocutionActivity
import com.peldeto.kkai.databinding.ActivityQuestionHistoryBinding
import kotlinx.coroutines.isActive
import qncx.external.common.base.BaseActivity
import qncx.external.common.room.RoomSql
import qncx.external.common.room.table.ChatHistoryInfo

class QuestionHistoryActivity : BaseActivity<ActivityQuestionHistoryBinding>() {

    /**
     * Created lazily, on first use in initView.
     */
    private val mAdapter: QuestionHistoryAdapter by lazy { QuestionHistoryAdapter() }

    override fun getLayoutId(): Int {
        return R.layout.activity_question_history
    }

    override suspend fun main() {
        while (isActive) {
            events.receive()
        }
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, mBinding.toolbar)
        initToolbarNav(mBinding.toolbar)

        mBinding.historyRv.layoutManager = LinearLayoutManager(this)
        mBinding.historyRv.adapter = mAdapter
        // view_empty is shown in place of the rows whenever the list holds no items, and only once
        // isStateViewEnable is true.
        mAdapter.setStateViewLayout(this, R.layout.view_empty)
        mAdapter.isStateViewEnable = true

        // If RoomSql.get() or its chatHistoryDao is null, the list passed on is null.
        val list = RoomSql.get()?.chatHistoryDao?.getChatMessageInfos()
        mAdapter.submitList(list)

        mAdapter.addOnItemChildClickListener(R.id.body) { adapter, _, position ->
            val item = adapter.getItem(position)
            if (item != null) {
                // The whole ChatHistoryInfo is passed, not just the question text, so the full
                // conversation can be reopened.
                InterlocutionActivity.start(this, item)
            }
        }

        mAdapter.addOnItemChildClickListener(R.id.deleteBtn) { adapter, _, position ->
            val item = adapter.getItem(position)
            // A new ChatHistoryInfo is built field by field from the tapped item. If the item is
            // null, the id falls back to -1 and the other fields stay null or false.
            val chatHistoryInfo = ChatHistoryInfo()
            chatHistoryInfo.id = item?.id ?: -1L
            chatHistoryInfo.question = item?.question
            chatHistoryInfo.questionImg = item?.questionImg
            chatHistoryInfo.reply = item?.reply
            chatHistoryInfo.replyStatus = item?.replyStatus
            chatHistoryInfo.hasAnimated = item?.hasAnimated == true
            RoomSql.get()?.chatHistoryDao?.delete(chatHistoryInfo)
            // The row is removed at the same position, so the list matches the database without
            // reloading it.
            mAdapter.removeAt(position)
        }
    }

}
