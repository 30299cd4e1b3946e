/*
 * Shows the home screen: a horizontal, three-row staggered grid of quick questions that drifts on
 * its own and wraps around endlessly, plus entry points to history, settings, camera capture and
 * text or voice search. initView wires the views and asks UserViewModel for the questions. main()
 * then loops, choosing between a 150 ms ticker that nudges the list 10 px and the view model's
 * feedback channel that brings the data. The questions are repeated a hundredfold, and the scroll
 * listener jumps the list back whenever it nears either end. isUserScrolling and isClick are
 * shared by the loop and the touch and scroll callbacks, and decide when auto-scroll and wrapping
 * pause.
 */
package com.peldeto.kkai

import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.peldeto.kkai.activity.home.AutoScrollQuestionAdapter
import com.peldeto.kkai.activity.home.QuestionHistoryActivity
import com.peldeto.kkai.activity.home.SearchDialog
import com.peldeto.kkai.activity.setting.SettingActivity
import com.peldeto.kkai.activity.shot.ShotActivity
import com.peldeto.kkai.business.entity.QuestionInfo
import com.peldeto.kkai.business.user.FeedbackUiState
import com.peldeto.kkai.business.user.UserViewModel
import com.peldeto.kkai.databinding.ActivityMainBinding
import kotlinx.coroutines.isActive
import kotlinx.coroutines.selects.select
import qncx.external.common.base.BaseActivity
import qncx.external.common.compat.gone
import qncx.external.common.compat.invisible
import qncx.external.common.utils.getIntent
import qncx.external.common.utils.ticker

class MainActivity : BaseActivity<ActivityMainBinding>() {

    override fun getLayoutId(): Int
        = R.layout.activity_main

    private val mUserModel by viewModels<UserViewModel>()

    /**
     * True for 2.5 s after a finger goes down on the list; while set, scroll-state changes and
     * wrap-around handling are ignored.
     */
    private var isClick = false

    private val mAdapter by lazy {
        AutoScrollQuestionAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The transition is overridden before super.onCreate so it applies to this activity's
        // opening; on API 34+ the 0 selects the open-transition type.
        if (Build.VERSION.SDK_INT >= 34) {
            overrideActivityTransition(0,
                qncx.external.common.R.anim.anim_alpha_show,
                qncx.external.common.R.anim.anim_alpha_hide)
        } else {
            overridePendingTransition(qncx.external.common.R.anim.anim_alpha_show,
                qncx.external.common.R.anim.anim_alpha_hide)
        }
        super.onCreate(savedInstanceState)
    }

    override suspend fun main() {
        val tickerChannel = ticker(this, 150L)
        while (isActive){
            // select handles whichever channel is ready first, so ticks and data deliveries are
            // processed one at a time on this coroutine.
            select<Unit> {
                tickerChannel.onReceive {
                    if (!isUserScrolling) {
                        mBinding.questionRv.smoothScrollBy(10, 0)
                    }
                }
                mUserModel.feedbackReq.onReceive { state ->
                    when (state) {
                        is FeedbackUiState.Question -> {
                            state.data?.let { dataList.addAll(it) }
                            // The adapter gets the repeated list, not dataList itself, so adapter
                            // positions run to dataList.size × 100.
                            mAdapter.submitList(createInfiniteData(dataList))
                            mBinding.questionRv.postDelayed({
                                // Position dataList.size is the first item of the second copy,
                                // leaving a full copy behind it to scroll back into; clearing
                                // isUserScrolling here is what first lets the ticker move the
                                // list.
                                val currentPosition = dataList.size
                                mBinding.questionRv.scrollToPosition(currentPosition)
                                isUserScrolling = false
                            }, 100)
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, mBinding.toolbar)
        mBinding.toolbar.setNavigationOnClickListener {
            startActivity(getIntent(QuestionHistoryActivity::class))
        }
        mUserModel.getAllFastQuestion()

        if (packageName == "com.peldeto.kyzyst"){
            mBinding.camera.invisible()
            // invisible still reserves layout space, so the width is also shrunk to 1 px for this
            // package.
            val layoutParams = mBinding.camera.layoutParams
            layoutParams.width = 1
            mBinding.camera.layoutParams = layoutParams
        }

        mBinding.moreBtn.setOnClickListener {
            startActivity(getIntent(SettingActivity::class))
        }
        mBinding.camera.setOnClickListener {
            ShotActivity.start(this)
        }
        // Returning true on ACTION_DOWN consumes that event for the list. The delayed block ends
        // the click window after 2500 ms and nudges the list so auto-scrolling resumes.
        mBinding.questionRv.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN){
                isClick = true
                mBinding.questionRv.postDelayed({
                    isClick = false
                    mBinding.questionRv.smoothScrollBy(10, 0)
                }, 2500)
                true
            }else{
                false
            }
        }
        mBinding.searchKey.setOnClickListener {
            SearchDialog("TEXT").onShow(supportFragmentManager.beginTransaction())
        }
        mBinding.voice.setOnClickListener {
            SearchDialog("voice").onShow(supportFragmentManager.beginTransaction())
        }
        mBinding.questionRv.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL)
        mBinding.questionRv.adapter = mAdapter
        mBinding.questionRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!isClick) {
                    // Any non-idle state, including the settling caused by smoothScrollBy, marks
                    // the list as scrolling and stops the ticker from adding more movement until
                    // it is idle again.
                    isUserScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
                }
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!isClick) {
                    // 无限循环处理
                    handleInfiniteScroll()
                }
            }
        })

        if (packageName == "com.peldeto.kyzyst"){
            mBinding.title.gone()
        }
    }


    /**
     * Starts true so the ticker does not move the list before the first data load clears it.
     */
    private var isUserScrolling = true
    /**
     * Each Question state appends to this list; it is never cleared here.
     */
    val dataList = mutableListOf<QuestionInfo>()

    private fun createInfiniteData(data: List<QuestionInfo>): List<QuestionInfo> {
        val infiniteFactor = 100 // 无限循环因子
        val infiniteList = mutableListOf<QuestionInfo>()
        // Item i is data[i % size]: with 4 questions the list holds 400 entries and index 5 shows
        // data[1]. Empty input gives an empty list.
        repeat(data.size * infiniteFactor) { index ->
            infiniteList.add(data[index % data.size])
        }
        return infiniteList
    }

    private fun handleInfiniteScroll() {
        val layoutManager = mBinding.questionRv.layoutManager as StaggeredGridLayoutManager
        val firstVisibleItemPosition = getFirstVisibleItemPosition(layoutManager)

        // 找到了第一个可见项的位置
        if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
            // 获取当前总项数
            val totalItemCount = mAdapter.getItemCount()
            val dataListSize = dataList.size
            // 当列表接近末尾时，重置位置
            if (firstVisibleItemPosition >= totalItemCount - dataListSize - 3) {
                // 重置到原始数据中间的位置
                val newPosition = dataListSize + firstVisibleItemPosition % dataListSize
                mBinding.questionRv.scrollToPosition(newPosition)
            }
            // 列表滚动到顶部
            if (firstVisibleItemPosition < dataListSize) {
                // 重置到原始数据中间的位置
                val newPosition = dataListSize + firstVisibleItemPosition % dataListSize
                mBinding.questionRv.scrollToPosition(newPosition)
            }
        }
    }

    // 获取 StaggeredGridLayoutManager 的第一个可见项的位置
    private fun getFirstVisibleItemPosition(layoutManager: StaggeredGridLayoutManager): Int {
        // One entry per span (three here); the smallest is the leftmost visible item. A span with
        // nothing visible reports NO_POSITION, and 0 is returned only if the array is empty.
        val intArray = layoutManager.findFirstVisibleItemPositions(null)
        intArray.minOfOrNull { it }?.let {
            return it
        }
        return 0
    }

}
