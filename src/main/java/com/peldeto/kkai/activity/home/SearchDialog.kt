/*
 * Shows a full-screen search sheet where the user types a question, or holds a button to record
 * one, and is then sent to InterlocutionActivity with it. initView wires the views, creates the
 * recorder and speech client, and asks UserViewModel for quick questions. bindView then stays in a
 * select loop: it takes those questions from feedbackReq into a horizontally auto-scrolling grid
 * and steps the grid on each ticker element. The grid's list is the fetched questions repeated 100
 * times, and handleInfiniteScroll jumps back into the second copy near either end. Recording runs
 * through AudioRecorderHelper and then RTASRClient via onConnected, onResult and onClosed, and
 * each accepted query is stored once in the Room search history.
 */
package com.peldeto.kkai.activity.home

import android.Manifest
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.XXPermissions
import com.peldeto.kkai.R
import com.peldeto.kkai.activity.interlocution.InterlocutionActivity
import com.peldeto.kkai.activity.shot.ShotActivity
import com.peldeto.kkai.business.entity.QuestionInfo
import com.peldeto.kkai.business.user.FeedbackUiState
import com.peldeto.kkai.business.user.UserViewModel
import com.peldeto.kkai.databinding.DialogSearchBinding
import com.peldeto.kkai.utils.onCenterToast
import com.peldeto.kkai.widget.voice.AudioRecorderHelper
import com.peldeto.kkai.widget.voice.RTASRCallback
import com.peldeto.kkai.widget.voice.RTASRClient
import com.peldeto.kkai.widget.voice.RecordingCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext
import qncx.external.common.Global
import qncx.external.common.compat.gone
import qncx.external.common.compat.invisible
import qncx.external.common.compat.isVisible
import qncx.external.common.compat.visible
import qncx.external.common.room.RoomSql
import qncx.external.common.room.table.HistorySearch
import qncx.external.common.utils.getPackageName
import qncx.external.common.utils.ticker
import qncx.external.common.widget.dialog.BaseDialog
import qncx.external.common.widget.dialog.LoadingDialog
import qncx.external.common.widget.dialog.PermissionDialog
import qncx.external.common.widget.dialog.PromptDialog

/**
 * type picks the starting panel: "TEXT" shows the text input and any other value shows the voice
 * panel. The dialog is its own recording and transcription callback.
 */
class SearchDialog(val type: String) : BaseDialog<DialogSearchBinding>(R.style.PromptDialogStyle1), RecordingCallback,
    RTASRCallback {
    private val mUserModel by viewModels<UserViewModel>()
    /**
     * True from a touch down on the question grid until 2.5 s later. While it is true,
     * scroll-state changes are not tracked and no wraparound jumps happen.
     */
    private var isClick = false
    private var mRTASRHelper: RTASRClient? = null//语音识别
    private var audioRecorderHelper: AudioRecorderHelper? = null
    /**
     * Replaced by a labelled instance in each onRecordingSuccess, so onConnected and onClosed act
     * on the latest one.
     */
    var mLoading = LoadingDialog()
    override fun getLayoutRes() = R.layout.dialog_search

    override fun onStart() {
        super.onStart()
        // apply returns the same attributes object, so run edits it further and assigns it back to
        // the window, which is what makes the new size and gravity take effect.
        dialog?.window?.attributes?.apply {
            dimAmount = getDimAmount()
        }?.run {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.BOTTOM
            dialog?.window?.attributes = this
        }
    }
    /**
     * Suspends for as long as the coroutine stays active, handling whichever channel is ready
     * first on each pass. The view is returned only after the loop ends. The keyboard is shown
     * here unless type is exactly "voice".
     */
    override suspend fun bindView(parent: View): View {
        if (type != "voice") {
            KeyboardUtils.showSoftInput(mBinding.key)
        }
       // Each element of this channel moves the question grid 10 px to the right unless the user
       // is scrolling.
       val channel= ticker(this,150)
        while (isActive) {
            select {
                channel.onReceive {
                    // isUserScrolling starts true, so the grid does not move on its own until the
                    // first batch of questions has been placed below.
                    if (!isUserScrolling) {
                        mBinding.questionRv.smoothScrollBy(10, 0)
                    }
                }
                mUserModel.feedbackReq.onReceive {
                    when (it) {
                        is FeedbackUiState.Question -> {
                            // Each Question result is appended to what earlier ones added, so the
                            // repeated list is rebuilt from all questions received so far.
                            it.data?.let { questions -> dataList.addAll(questions) }
                            // 在设置数据前增加重复倍增
                            val infiniteData = createInfiniteData(dataList)
                            mAdapter.submitList(infiniteData)

                            // 延迟定位到中间区域
                            mBinding.questionRv.postDelayed({
                                // 定位到原始数据的起始位置（中间区域）
                                val startPosition = dataList.size
                                // Index dataList.size is the first item of the second copy. For
                                // example, with 10 questions it is position 10, which leaves one
                                // full copy to the left for scrolling back.
                                mBinding.questionRv.scrollToPosition(startPosition)
                                mAdapter.notifyDataSetChanged()
                                // Auto-scroll only starts here, 100 ms after the list is submitted
                                // and positioned.
                                isUserScrolling = false
                            }, 100)
                            // History is read again after each question batch; the label and clear
                            // button are shown only when at least one entry exists.
                            val all = RoomSql.get()?.getHistoryDao()?.getHistoryList()
                            mSearchAdapter.submitList(all)
                            mBinding.textView3.isVisible(all.isNullOrEmpty().not())
                            mBinding.clearBtn.isVisible(all.isNullOrEmpty().not())

                        }

                        else -> {

                        }
                    }
                }
            }
        }
        return parent
    }

    override fun initView(view: View) {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarColor(qncx.external.common.R.color.white)
            .navigationBarDarkIcon(true)
            .init()
        ImmersionBar.setTitleBar(this, mBinding.toolbar)
        mBinding.toolbar.setNavigationOnClickListener {
            KeyboardUtils.hideSoftInput(mBinding.key)
            dismiss()
        }
        //语音识别
        // 初始化语音识别对象
        mRTASRHelper = RTASRClient(this)
        //初始化音频记录机
        audioRecorderHelper = AudioRecorderHelper().apply {
            // The recorder reports to this dialog, which then hands the recorded file to
            // mRTASRHelper.
            setCallback(this@SearchDialog)
        }
        // The result comes back through feedbackReq and is handled in the bindView loop.
        mUserModel.getAllFastQuestion()
        mBinding.inputBody.isVisible(type == "TEXT")
        mBinding.voiceBody.isVisible(type != "TEXT")

        // For this package, the back-to-shot button stays invisible but keeps its space, narrowed
        // to 32 pixels.
        if (getPackageName() == "com.peldeto.kyzyst") {
            // 执行特定于该包名的逻辑
            mBinding.toBack.invisible()
            val layoutParams = mBinding.toBack.layoutParams
            layoutParams.width = 32
            mBinding.toBack.layoutParams = layoutParams
        }

        if (type == "TEXT") {
            KeyboardUtils.showSoftInput(mBinding.key)
        }
        mBinding.toBack.setOnClickListener {
            KeyboardUtils.hideSoftInput(mBinding.key)
            ShotActivity.start(requireContext())
            dismiss()
        }
        mBinding.toBack1.setOnClickListener {

            dismiss()
        }
        // Switching to text only swaps the panels; the keyboard is not opened here.
        mBinding.toInput.setOnClickListener {
            mBinding.inputBody.visible()
            mBinding.voiceBody.gone()
        }
        mBinding.toVoice.setOnClickListener {
            KeyboardUtils.hideSoftInput(mBinding.key)
            mBinding.inputBody.gone()
            mBinding.voiceBody.visible()
        }
        mBinding.key.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                val text = mBinding.key.text.toString().trim()
                if (text.isNotBlank()) {
                    //缓存搜索类容
                    val all = RoomSql.get()?.getHistoryDao()?.getHistoryByContent(text)
                    // A row is stored only when none has the same content. If RoomSql.get() is
                    // null, all is null and nothing is stored.
                    if (all?.isEmpty() == true) {
                        RoomSql.get()?.getHistoryDao()?.insertHistorySearch(
                            HistorySearch(
                                title = text,
                                type = 1
                            )
                        )
                    }
                    KeyboardUtils.hideSoftInput(mBinding.key)
                    // A recognised voice result takes priority over the typed text whenever
                    // voiceContent is non-null; a blank one is cleared in onClosed.
                    InterlocutionActivity.start(mContext, voiceContent ?: text)
                    dismiss()
                }
                true
            } else {
                false
            }
        }

        // A tapped question is asked at once using its describe text; the dialog stays open.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val dataBean = adapter.getItem(position)
            InterlocutionActivity.start(mContext, dataBean?.describe.toString())
        }
        // Each touch down sets isClick and posts its own 2.5 s reset, which also nudges the grid
        // 10 px. With several taps, the earliest reset clears isClick before the later ones run.
        // Returning true consumes the ACTION_DOWN event itself.
        mBinding.questionRv.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isClick = true
                    mBinding.questionRv.postDelayed({
                        isClick = false
                        mBinding.questionRv.smoothScrollBy(10, 0)
                    }, 2500)
                    // 用户开始触摸，暂停自动滚动
                    true

                }

                else -> {
                    false
                }
            }
        }
        // Follows the same path as the keyboard send action: store the text once in history, hide
        // the keyboard, then ask the pending voice result or else the typed text.
        mBinding.send.setOnClickListener {
            val text = mBinding.key.text.toString().trim()
            if (text.isNotBlank()) {
                //缓存搜索类容
                val all = RoomSql.get()?.getHistoryDao()?.getHistoryByContent(text)
                if (all?.isEmpty() == true) {
                    RoomSql.get()?.getHistoryDao()?.insertHistorySearch(
                        HistorySearch(
                            title = text,
                            type = 1
                        )
                    )
                }
                KeyboardUtils.hideSoftInput(mBinding.key)
                InterlocutionActivity.start(mContext, voiceContent ?: text)
                dismiss()
            }
        }

        // Hold to record. A press starts recording only when RECORD_AUDIO is granted; otherwise it
        // only shows a PermissionDialog. Release or cancel always hides the indicator and calls
        // stopRecording. Returning true for every event keeps ACTION_UP coming to this view.
        mBinding.voice.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        arrayOf(Manifest.permission.RECORD_AUDIO)
                    } else {
                        arrayOf(Manifest.permission.RECORD_AUDIO)
                    }
                    if (!XXPermissions.isGranted(mContext, permissions)) {
                        PermissionDialog(
                            resources.getStringArray(R.array.user_agreement),
                            11
                        ) {}.onShow(childFragmentManager.beginTransaction())
                    } else {
                        mBinding.audioInput.visibility = View.VISIBLE
                        audioRecorderHelper?.startRecording()
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    mBinding.audioInput.visibility = View.GONE
                    audioRecorderHelper?.stopRecording()
                }
            }
            true
        }
        // Runs on every layout pass to detect the keyboard. For example, with main 2000 px high
        // and the visible frame ending at 1200, softInputHeight is 800, which is above 300 (15%),
        // so body is lifted by 800 and the send button is shown.
        mBinding.main.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            mBinding.main.getWindowVisibleDisplayFrame(rect)

            val screenHeight = mBinding.main.height
            val softInputHeight = screenHeight - rect.bottom
            val visible = softInputHeight > screenHeight * 0.15 // 判断键盘是否显示
            if (visible) {
                mBinding.body.translationY = -softInputHeight.toFloat()
                mBinding.send.visible()
            } else {
                mBinding.body.translationY = 0f
                mBinding.send.gone()
            }

        }

        // The question grid lays items out in 3 horizontal rows and the history list in 2.
        mBinding.questionRv.layoutManager = StaggeredGridLayoutManager(3, RecyclerView.HORIZONTAL)
        mBinding.historyRv.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.HORIZONTAL)
        mBinding.questionRv.adapter = mAdapter
        mBinding.historyRv.adapter = mSearchAdapter
        // 添加滚动监听，实现无限循环
        mBinding.questionRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // While isClick is false, any non-idle state marks user scrolling and pauses the
            // ticker steps, and returning to idle resumes them.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // 用户停止滚动
                        if (!isClick) {
                            isUserScrolling = false

                        }
                    }

                    else -> {
                        if (!isClick) {
                            isUserScrolling = true
                        }
                    }
                }
            }

            // Every scroll event is checked for wraparound, the ticker's own 10 px steps included.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isClick.not()) {
                    handleInfiniteScroll()
                }
            }
        })
        // After confirmation, every history row is deleted and the history label, clear button and
        // list are hidden.
        mBinding.clearBtn.setOnClickListener {
            PromptDialog().setConfirmListener(object : PromptDialog.ConfirmHandleListener {
                override fun bindView(dialog: PromptDialog, view: PromptDialog.PromptModel) {
                    view.setShowCancel(true)
                    view.setMsgText("是否清空搜索记录？")
                    view.promptConfirm.setOnClickListener {
                        RoomSql.get()?.getHistoryDao()?.deleteAll()
                        mBinding.textView3.gone()
                        mBinding.clearBtn.gone()
                        mBinding.historyRv.gone()
                        dialog.dismiss()
                    }
                }
            }).onShow(childFragmentManager.beginTransaction())

        }
        // Acts only on IME_ACTION_SEND with non-blank text, but returns true for every action id,
        // so other editor actions are consumed as well.
        mBinding.key.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                val text = mBinding.key.text.toString().trim()
                if (text.isNotBlank()) {
                    //缓存搜索类容
                    val all = RoomSql.get()?.getHistoryDao()?.getHistoryByContent(text)
                    if (all?.isEmpty() == true) {
                        RoomSql.get()?.getHistoryDao()?.insertHistorySearch(
                            HistorySearch(
                                title = text,
                                type = 1
                            )
                        )
                    }
                    KeyboardUtils.hideSoftInput(mBinding.key)
                    InterlocutionActivity.start(mContext, voiceContent ?: text)
                    dismiss()
                }
            }
            true
        }
    }

    /**
     * Repeats data 100 times in order; for example, [a, b, c] gives 300 items a, b, c, a, b, c and
     * so on. An empty list gives an empty result, so the modulo never runs with a zero size.
     */
    private fun createInfiniteData(data: List<QuestionInfo>): List<QuestionInfo> {
        val multiplier = 100 // 可以根据需要调整倍数
        val totalSize = data.size * multiplier


        return buildList(totalSize) {
            for (i in 0 until totalSize) {
                add(data[i % data.size]) // 使用取模实现循环
            }
        }
    }

    val dataList = mutableListOf<QuestionInfo>()
    val mAdapter by lazy { AutoScrollQuestionAdapter() }
    val mSearchAdapter by lazy { SearchHistoryAdapter() }
    /**
     * Pauses the ticker-driven scrolling while true. It starts true until the first data has been
     * positioned.
     */
    private var isUserScrolling = true

    /**
     * Works on the list from createInfiniteData, where each copy holds dataList.size items. With
     * 10 questions and 1000 items, a first visible position of 987 or more (1000 − 10 − 3) jumps
     * to 987 % 10 + 10 = 17. Before the second copy, position 4 jumps to 14. Both jumps land on
     * the same question inside the second copy.
     */
    private fun handleInfiniteScroll() {

        val layoutManager =
            mBinding.questionRv.layoutManager as StaggeredGridLayoutManager
        val firstVisibleItemPosition = getFirstVisibleItemPosition(layoutManager)

        // An empty grid reports NO_POSITION, which skips both checks.
        if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
            val itemCount = mAdapter.itemCount
            val originalSize = dataList.size

            // 如果滚动到接近末尾
            if (firstVisibleItemPosition >= itemCount - originalSize - 3) {
                // 计算在内部的等效位置并跳转
                val newPosition = (firstVisibleItemPosition % originalSize) + originalSize
                mBinding.questionRv.scrollToPosition(newPosition)
            }

            // 如果滚动到开头附近
            if (firstVisibleItemPosition < originalSize) {
                val newPosition = (firstVisibleItemPosition % originalSize) + originalSize
                mBinding.questionRv.scrollToPosition(newPosition)
            }
        }
    }

    /**
     * Takes the smallest first-visible position across the 3 rows; 0 is returned only if the
     * layout reports no spans.
     */
    private fun getFirstVisibleItemPosition(layoutManager: StaggeredGridLayoutManager): Int {
        val firstVisibleItemPositions =
            layoutManager.findFirstVisibleItemPositions(null)
        return firstVisibleItemPositions.minOrNull() ?: 0
    }

    override fun onRecordingError(errorMessage: String) {
    }

    /**
     * Transcription starts only if the permission is still granted. A new labelled loading dialog
     * is created first so that onConnected shows it, and startTranscription runs in a coroutine
     * launched on Global.
     */
    override fun onRecordingSuccess(filePath: String) {
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.RECORD_AUDIO)
        } else {
            arrayOf(Manifest.permission.RECORD_AUDIO)
        }
        if (XXPermissions.isGranted(mContext, permissions)) {
            mLoading = LoadingDialog("识别中...")
            Global.launch {
                mRTASRHelper?.startTranscription(filePath)
            }
        }
    }

    /**
     * Shows the loading dialog created in onRecordingSuccess once the speech client connects.
     */
    override fun onConnected() {
        mLoading.onShow(childFragmentManager.beginTransaction())
    }

    var voiceContent: String? = null
    override fun onResult(result: String) {
        // Only the latest result is kept. A non-blank one is asked at once in onClosed; a blank one
        // is cleared there, so it never overrides typed text on send.
        voiceContent = result
        LogUtils.d("识别的语音：$result")
    }

    override fun onError(errorMessage: String) {
        LogUtils.d("转换错误xxxxxxx$errorMessage")
    }

    /**
     * Called when transcription ends, with the UI work moved to the main dispatcher. A blank
     * result is cleared and a toast is shown. Otherwise the text is stored once in history, asked
     * in InterlocutionActivity, and the dialog closes.
     */
    override fun onClosed() {
        Global.launch {
            withContext(Dispatchers.Main) {
                mLoading.dismiss()
                if (voiceContent.isNullOrBlank()) {
                    voiceContent = null
                    onCenterToast("未识别到内容")
                } else {
                    val all = RoomSql.get()?.getHistoryDao()?.getHistoryByContent(
                        voiceContent.toString()
                    )
                    if (all?.isEmpty() == true) {
                        RoomSql.get()?.getHistoryDao()?.insertHistorySearch(
                            HistorySearch(
                                title = voiceContent,
                                type = 1
                            )
                        )
                    }
                    InterlocutionActivity.start(mContext, voiceContent.toString())
                    dismiss()
                }
            }
        }
    }

    /**
     * Hides the keyboard of the top activity before the dismissal goes on, whichever button or
     * callback closed the dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        KeyboardUtils.hideSoftInput(ActivityUtils.getTopActivity())
        super.onDismiss(dialog)
    }


}
