/*
 * Runs one chat thread: it either starts a new thread from a question and optional image passed in
 * the intent, or reloads a saved thread from historyItem, then streams the model's answer into the
 * last list item. Questions come from the text field's send action, the send button, the photo
 * screen's result or a hold-to-talk recording that is transcribed. Each path stores content and
 * pathImg, then either sends at once or first loads a full-screen video ad whose callbacks send
 * later. Streamed updates from the view model are appended to the last adapter item and saved to
 * the history table for the root question or to the message table for follow-ups.
 */
package com.peldeto.kkai.activity.interlocution

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.gyf.immersionbar.ImmersionBar
import com.peldeto.kkai.R
import com.peldeto.kkai.activity.shot.ShotActivity
import com.peldeto.kkai.databinding.ActivityInterlocutionBinding
import com.peldeto.kkai.utils.onCenterToast
import com.peldeto.kkai.utils.ttad.TTAdUtils
import com.peldeto.kkai.utils.ttad.TTCallbackListener
import com.peldeto.kkai.widget.voice.AudioRecorderHelper
import com.peldeto.kkai.widget.voice.RTASRCallback
import com.peldeto.kkai.widget.voice.RTASRClient
import com.peldeto.kkai.widget.voice.RecordingCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import qncx.external.common.Global
import qncx.external.common.base.BaseActivity
import qncx.external.common.compat.gone
import qncx.external.common.compat.invisible
import qncx.external.common.compat.visible
import qncx.external.common.room.RoomSql
import qncx.external.common.room.dao.ChatMessageInfoDao
import qncx.external.common.room.table.ChatHistoryInfo
import qncx.external.common.room.table.ChatMessageInfo
import qncx.external.common.widget.dialog.LoadingDialog

/**
 * Acts as its own recording, transcription and ad callback, so the helpers created in initView and
 * TTAdUtils.loadTTChain(this) report back to the methods below.
 */
class InterlocutionActivity : BaseActivity<ActivityInterlocutionBinding>(), RecordingCallback,
    RTASRCallback, TTCallbackListener<TTFullScreenVideoAd> {
    private var audioRecorderHelper: AudioRecorderHelper? = null
    private val interlocutionViewModel: InterlocutionViewModel by viewModel()
    /**
     * Message table access for follow-up questions; null until initView sets it, and the adapter
     * gets the same instance.
     */
    var chatDao: ChatMessageInfoDao? = null
    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * result API requires. On RESULT_OK the CONTENT and IMAGE extras are kept in content and
     * pathImg, because when the ad is loaded instead of sending, onTTADFail or onAdShow read them
     * back.
     */
    private val mLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val text = it.data?.extras?.getString("CONTENT")
            pathImg = it.data?.extras?.getString("IMAGE")
            content = text.toString()
            //  播放广告
            if (count % 3 == 0 && isShow) {
                TTAdUtils.loadTTChain(this@InterlocutionActivity)
            } else {
                sendQuestion(text.toString(), pathImg)
            }
        }
    }

    private var mRTASRHelper: RTASRClient? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_interlocution
    }

    companion object {
        /**
         * Static handoff: start(context, history) sets it before launching, main reads it to pick
         * the reload branch, and onBackPressed clears it; while it stays set, a later launch
         * reopens the same thread.
         */
        var historyItem: ChatHistoryInfo? = null

        /**
         * Opens a new thread; the question and image path travel as the BUSINESS_PAGE and IMG
         * extras, which getQuestion and getImgPath read back.
         */
        fun start(context: Context, question: String, imgPath: String? = "") {
            val intent = Intent(context, InterlocutionActivity::class.java)
            intent.putExtra("BUSINESS_PAGE", question)
            intent.putExtra("IMG", imgPath)
            context.startActivity(intent)
        }


        fun start(context: Context, history: ChatHistoryInfo) {
            val intent = Intent(context, InterlocutionActivity::class.java)
            historyItem = history
            context.startActivity(intent)
        }


    }

    private fun getQuestion(): String? {
        return intent.getStringExtra("BUSINESS_PAGE")
    }

    private fun getImgPath(): String? {
        return intent.getStringExtra("IMG")
    }

    /**
     * Id of the root history row; follow-ups use it as their parentID, and it keys the message
     * query and initLLM.
     */
    private var questionID: Long? = null
    override suspend fun main() {
        if (historyItem == null) {
            val question = ChatHistoryInfo(question = getQuestion(), questionImg = getImgPath())
            // The inserted row id becomes the root item's id, so answer updates in initView can
            // rewrite the same history row; -1 is used if the insert returns null.
            questionID = RoomSql.get()?.chatHistoryDao?.insertMessage(question)
            mAdapter.add(
                ChatMessageInfo(
                    questionID ?: -1,
                    null,
                    question = getQuestion(),
                    questionImg = getImgPath()
                )
            )
            responseContent()
            interlocutionViewModel.initLLM(questionID.toString())
            interlocutionViewModel.interlocutionGeneration(getQuestion().toString(), getImgPath())
        } else {
            // count starts at 0 here, not 1, so with ads on, the first follow-up in a reopened
            // thread is gated because 0 % 3 == 0.
            count = 0
            questionID = historyItem?.id
            // The root item is rebuilt from the history row with parentID null, which routes its
            // updates to the history table; the stored follow-ups for this id are appended after
            // it.
            val list = mutableListOf<ChatMessageInfo>().apply {
                add(
                    ChatMessageInfo(
                        historyItem?.id ?: -1,
                        null,
                        question = historyItem?.question,
                        questionImg = historyItem?.questionImg,
                        reply = historyItem?.reply,
                        replyStatus = historyItem?.replyStatus,
                        false
                    )
                )
            }
            list.addAll(chatDao?.getChatMessageInfos(questionID ?: -1).orEmpty())
            mAdapter.submitList(list)
            mBinding.messageRv.smoothScrollToPosition(mAdapter.itemCount - 1)
            interlocutionViewModel.initLLM(questionID.toString())
        }


        // Keeps main suspended on the event channel until its coroutine is no longer active.
        while (isActive) {
            events.receive()
        }
    }

    /**
     * Recognised text of the current recording; onResult overwrites it, so only the last result is
     * sent.
     */
    var voiceContent: String? = null

    var pathImg: String? = null
    /**
     * Read from the AD_SWITCH preference in initView; while false, every send path skips the ad.
     */
    var isShow = false
    override fun initView() {
        isShow = SPUtils.getInstance().getBoolean("AD_SWITCH", false)
        interlocutionViewModel.textGeneration.observe(this) {
            // count rises once per question, on the END update that closes its answer (also a
            // failed or cancelled one), so the ad gate in the send paths lets every third
            // question through the video ad.
            if (it.resultState == ResultState.END) count++
            Global.launch {
                // The streamed chunk is appended to the last list item, which is the question
                // awaiting its answer. The status stays REPLY_ING until END turns it into
                // REPLY_COMPLETE, which sendQuestion checks before it accepts another question.
                val replyInfo = mAdapter.getItem(mAdapter.itemCount - 1)
                replyInfo?.reply = replyInfo?.reply + it.resultContent
                replyInfo?.replyStatus =
                    if (it.resultState != ResultState.END) "REPLY_ING" else "REPLY_COMPLETE"
                // A null parentID marks the root question, saved in the history table; follow-ups
                // carry questionID as parentID and are saved through chatDao.
                if (replyInfo?.parentID == null) {
                    val chatHistoryInfo = ChatHistoryInfo(
                        id = replyInfo?.id ?: -1,
                        question = replyInfo?.question,
                        questionImg = replyInfo?.questionImg,
                        reply = replyInfo?.reply,
                        replyStatus = replyInfo?.replyStatus,
                        hasAnimated = replyInfo?.hasAnimated == false
                    )
                    RoomSql.get()?.chatHistoryDao?.updateChatHistory(chatHistoryInfo)
                } else {
                    chatDao?.updateChatMessage(replyInfo)
                }
                // The database writes run in Global's coroutine, while the list refresh, the
                // scroll and the error toast are switched to the main thread; on failure the toast
                // shows the error code followed by the message.
                withContext(Dispatchers.Main) {
                    mAdapter.notifyItemChanged(mAdapter.itemCount - 1)
                    if (replyInfo?.replyStatus == "REPLY_COMPLETE") mBinding.messageRv.smoothScrollToPosition(
                        mAdapter.itemCount - 1
                    )
                    if (!it.isSuccess) it.bizException?.errorCode?.let { e ->
                        onCenterToast(e + ":" + it.bizException?.message)
                    }
                }
            }
        }
        ImmersionBar.setTitleBar(this, mBinding.toolbar)
        initToolbarNav(mBinding.toolbar)
        chatDao = RoomSql.get()?.chatInfoDao
        mBinding.messageRv.layoutManager = LinearLayoutManager(this)
        (mBinding.messageRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mBinding.messageRv.adapter = mAdapter
        mAdapter.dao = chatDao
        mRTASRHelper = RTASRClient(this)
        audioRecorderHelper = AudioRecorderHelper()
        audioRecorderHelper?.setCallback(this)
        //语音按钮
        mBinding.toVoice.setOnClickListener {
            mBinding.inputBody.gone()
            mBinding.voiceBody.visible()
            KeyboardUtils.hideSoftInput(this)
        }
        mBinding.toInput.setOnClickListener {
            mBinding.inputBody.visible()
            mBinding.voiceBody.gone()
        }
        // For that package the photo button is hidden but keeps a 32-pixel width, so it still
        // takes up space in the row.
        if (packageName == "com.peldeto.kyzyst") {
            mBinding.photo1.invisible()
            val lp = mBinding.photo1.layoutParams
            lp.width = 32
            mBinding.photo1.layoutParams = lp
        }
        mAdapter.addOnItemChildClickListener(R.id.copy) { adapter, _, position ->
            val replyInfo = adapter.getItem(position)
            ClipboardUtils.copyText(replyInfo?.reply)
            onCenterToast("已复制到剪切板")
        }
        mAdapter.addOnItemChildClickListener(R.id.voice) { adapter, _, position ->
            val replyInfo = adapter.getItem(position)
            interlocutionViewModel.tts(replyInfo?.reply.toString())
        }
        // Handles the keyboard's send action like the send button; a blank field still returns
        // true, so the action is consumed without sending anything.
        mBinding.key.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
//                发送   获取内容清空输入框
                val content = mBinding.key.text.toString().trim()
                if (content.isBlank()) return@setOnEditorActionListener true
                KeyboardUtils.hideSoftInput(this)
                this.content = content
                // The image path is cleared so that a typed question does not reuse the last
                // photo.
                pathImg = null
                //  播放广告
                if (isShow && count % 3 == 0) {
                    TTAdUtils.loadTTChain(this)
                } else {
                    sendQuestion(content)
                }
                // The field is cleared whether the question was sent now or waits for the ad.
                mBinding.key.setText("")
                true
            } else {
                false
            }
        }
        mBinding.send.setOnClickListener {
            val content = mBinding.key.text.toString().trim()
            if (content.isBlank()) return@setOnClickListener
            KeyboardUtils.hideSoftInput(this)
            this.content = content
            pathImg = null
            //  播放广告
            if (isShow && count % 3 == 0) {
                TTAdUtils.loadTTChain(this)
            } else {
                sendQuestion(content)
            }
            mBinding.key.setText("")
        }
        // Hold to talk: pressing shows the recording indicator and starts recording; lifting or a
        // cancelled gesture hides it and stops, which leads to onRecordingSuccess.
        mBinding.voice.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {//按压开始录音
                    mBinding.audioInput.visibility = View.VISIBLE
                    audioRecorderHelper?.startRecording()
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, -> {//按压结束录音
                    mBinding.audioInput.visibility = View.GONE
                    audioRecorderHelper?.stopRecording()
                }
            }
            // Returning true consumes ACTION_DOWN, which is needed for the view to receive the
            // matching UP or CANCEL.
            true
        }
        //   键盘高度监听
        val contentView = window.decorView
        // The keyboard height is the decor view height minus the bottom of the visible frame. For
        // example, with a height of 2000 and a bottom of 1200 the result is 800, above the 300
        // threshold, so the input row moves up 800 pixels and the send button appears. Otherwise
        // the row returns to 0 and the send button is hidden.
        contentView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            //获取当前界面可视部分
            window.decorView.getWindowVisibleDisplayFrame(r)
            //获取屏幕的高度
            val screenHeight: Int = window.decorView.height
            //一般情况下，可以认为键盘高度大于屏幕高度的15%就是显示键盘了
            //获取键盘高度
            val keyboardHeight: Int = screenHeight - r.bottom
            if (keyboardHeight > screenHeight * 0.15) {
                mBinding.linearLayout4.translationY = -keyboardHeight.toFloat()
                mBinding.send.visible()
            } else {
                mBinding.linearLayout4.translationY = 0.0F
                mBinding.send.gone()
            }
        }
    }


    override fun onRecordingSuccess(filePath: String) {
        // The dialog is created here but only shown in onConnected and dismissed in onClosed, so
        // both callbacks depend on this assignment. The last recording's text is cleared, so a
        // recording that recognises nothing is not answered with it.
        mLoading = LoadingDialog("识别中...")
        voiceContent = null
        // Transcription runs in Global's coroutine, and its progress arrives through the
        // RTASRCallback methods below.
        Global.launch {
            this@InterlocutionActivity.mRTASRHelper?.startTranscription(filePath)
        }
    }

    override fun onRecordingError(errorMessage: String) {

    }

    /**
     * Shows the dialog created in onRecordingSuccess once the transcription connection opens.
     */
    override fun onConnected() {
        mLoading.onShow(supportFragmentManager.beginTransaction())
    }

    override fun onResult(result: String) {
        voiceContent = result
        LogUtils.d("识别的语音：$result")
    }

    /**
     * Errors are only logged; onClosed still decides whether anything was recognised.
     */
    override fun onError(errorMessage: String) {
        LogUtils.d("转换错误xxxxxxx$errorMessage")
    }

    /**
     * Switches to the main thread because it touches the dialog, toasts and the list; a null or
     * blank result shows a toast instead of sending.
     */
    override fun onClosed() {
        Global.launch {
            withContext(Dispatchers.Main) {
                mLoading.dismiss()
                if (voiceContent.isNullOrBlank()) {
                    onCenterToast("未识别到内容")
                } else {
                    this@InterlocutionActivity.content = voiceContent.toString()
                    pathImg = null
                    //  播放广告
                    if (isShow && count % 3 == 0) {
                        TTAdUtils.loadTTChain(this@InterlocutionActivity)
                    } else {
                        sendQuestion(voiceContent.toString())
                    }
                }
            }
        }
    }

    /**
     * Stops the streaming answer and speech playback before leaving, then clears historyItem so
     * that a later launch with a question opens a new thread.
     */
    override fun onBackPressed() {
        interlocutionViewModel.cancelGeneration()
        interlocutionViewModel.cancelTts()
        super.onBackPressed()
        historyItem = null
    }

    val mAdapter: ChatMessageAdapter by lazy { ChatMessageAdapter() }
    /**
     * Starts at 1 for a new thread; the END handling in initView raises it.
     */
    var count = 1
    fun responseContent() {

    }


    /**
     * Pending question text, kept so the ad callbacks can send it later.
     */
    var content = ""

    /**
     * Builds a follow-up whose parentID is the root id, stores it to get its id (-1 if the insert
     * returns null), adds it to the list and starts generation, whose updates then fill this
     * item's reply.
     */
    fun sendQuestion(content: String, pathImg: String? = null) {
        this.content = content
        this.pathImg = pathImg
        val chatMessageInfo =
            ChatMessageInfo(parentID = questionID, question = content, questionImg = pathImg)
        // With items present, a question is accepted only when the last reply is REPLY_COMPLETE;
        // otherwise a wait toast is shown and nothing is stored. With an empty list it is sent
        // without that check.
        if (mAdapter.itemCount > 0) {
            val replyInfo = mAdapter.getItem(mAdapter.itemCount - 1)
            if (replyInfo?.replyStatus == "REPLY_COMPLETE") {
                chatMessageInfo.id = chatDao?.insertMessage(chatMessageInfo) ?: -1
                mAdapter.add(chatMessageInfo)
                mBinding.messageRv.smoothScrollToPosition(mAdapter.itemCount - 1)
                interlocutionViewModel.interlocutionGeneration(content, pathImg)
                responseContent()
            } else {
                onCenterToast("请等待回答完成")
            }
        } else {
            chatMessageInfo.id = chatDao?.insertMessage(chatMessageInfo) ?: -1
            mAdapter.add(chatMessageInfo)
            responseContent()
            interlocutionViewModel.interlocutionGeneration(content, pathImg)
        }
    }

    /**
     * Opens the photo screen through mLaunch, whose callback handles the returned text and image.
     */
    fun onPhoto(view: View) {
        ShotActivity.start(this, mLaunch)
    }

    /**
     * If the ad does not load, the saved question is sent right away.
     */
    override fun onTTADFail() {
        sendQuestion(content, pathImg)
    }

    /**
     * The question is sent when the ad starts showing, not when it closes; the other ad events do
     * nothing.
     */
    override fun onTTADSuccess(data: TTFullScreenVideoAd?) {
        data?.setFullScreenVideoAdInteractionListener(object :
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                sendQuestion(content, pathImg)
            }

            override fun onAdVideoBarClick() {
            }

            override fun onAdClose() {
            }

            override fun onVideoComplete() {
            }

            override fun onSkippedVideo() {
            }
        })
    }
}
