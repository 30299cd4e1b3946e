/*
 * Shows the photo whose path comes in the intent and lets the user ask a question about it, either
 * by typing or by holding a button to record speech. Recorded audio goes from
 * AudioRecorderHelper's success callback to RTASRClient for transcription. The client's callbacks
 * then show a loading dialog on connect, keep the latest text and, on close, hand that text on or
 * report that nothing was recognised. Typed and spoken questions end the same way. With ISLAUNCH
 * set, the text and image path are returned as the activity result; otherwise
 * InterlocutionActivity is started. Either way this activity then finishes.
 */
package com.peldeto.kkai.activity.shot

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.XXPermissions
import com.peldeto.kkai.R
import com.peldeto.kkai.activity.interlocution.InterlocutionActivity
import com.peldeto.kkai.databinding.ActivityPhotoQuestionBinding
import com.peldeto.kkai.utils.loadPath
import com.peldeto.kkai.utils.onCenterToast
import com.peldeto.kkai.widget.voice.AudioRecorderHelper
import com.peldeto.kkai.widget.voice.RTASRCallback
import com.peldeto.kkai.widget.voice.RTASRClient
import com.peldeto.kkai.widget.voice.RecordingCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import qncx.external.common.Global
import qncx.external.common.base.BaseActivity
import qncx.external.common.compat.gone
import qncx.external.common.compat.visible
import qncx.external.common.widget.dialog.LoadingDialog
import qncx.external.common.widget.dialog.PermissionDialog

class PhotoQuestionActivity : BaseActivity<ActivityPhotoQuestionBinding>(), RecordingCallback,
    RTASRCallback {

    private var mRTASRHelper: RTASRClient? = null

    private var audioRecorderHelper: AudioRecorderHelper? = null

    /**
     * start() puts the photo path under this key, and the getter re-reads the intent on every
     * access.
     */
    private val imgPath: String? get() = intent.getStringExtra("BUSINESS_PAGE")

    /**
     * Defaults to false, and start() never sets it, so only callers that put ISLAUNCH true get the
     * result-returning path instead of opening InterlocutionActivity.
     */
    private val isLaunch: Boolean get() = intent.getBooleanExtra("ISLAUNCH", false)

    override fun getLayoutId(): Int = R.layout.activity_photo_question

    override suspend fun main() {
        // Events are drained without being handled
        while (isActive) {
            events.receive()
        }
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, mBinding.toolbar)
        mBinding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // The body is pinned to the full screen size so that the translationY applied by the
        // layout listener below moves all content above the keyboard.
        val layoutParams = mBinding.body.layoutParams
        layoutParams.width = ScreenUtils.getScreenWidth()
        layoutParams.height = ScreenUtils.getScreenHeight()
        mBinding.body.layoutParams = layoutParams
        val audioBarLayoutParams = mBinding.audioBar.layoutParams
        // The audio bar spans the screen width minus 186dp; the photo below is loaded at the
        // screen width minus 66dp.
        audioBarLayoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(186f)
        mBinding.audioBar.layoutParams = audioBarLayoutParams
        mRTASRHelper = RTASRClient(this)
        audioRecorderHelper = AudioRecorderHelper().apply {
            setCallback(this@PhotoQuestionActivity)
        }
        mBinding.image.loadPath(
            imgPath.toString(),
            ScreenUtils.getScreenWidth() - SizeUtils.dp2px(66f)
        )
        mBinding.toVoice.setOnClickListener {
            mBinding.inputBody.gone()
            mBinding.voiceBody.visible()
            KeyboardUtils.hideSoftInput(this)
        }
        mBinding.toInput.setOnClickListener {
            mBinding.inputBody.visible()
            mBinding.voiceBody.gone()
        }
        // Returns true for IME_ACTION_SEND even when the text is blank, so the key is consumed and
        // the screen stays open; other actions return false and get default handling.
        mBinding.key.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                val content = mBinding.key.text.toString().trim()
                if (content.isNotBlank()) {
                    KeyboardUtils.hideSoftInput(this)
                    if (isLaunch) {
                        val intent = Intent()
                        intent.putExtra("CONTENT", content)
                        intent.putExtra("IMAGE", imgPath)
                        setResult(RESULT_OK, intent)
                    } else {
                        InterlocutionActivity.start(this, content, imgPath)
                    }
                    finish()
                }
                return@setOnEditorActionListener true
            }
            false
        }
        // Same send flow as the keyboard action, for the button that the layout listener shows
        // only while the keyboard is open.
        mBinding.send.setOnClickListener {
            val content = mBinding.key.text.toString().trim()
            if (content.isNotBlank()) {
                KeyboardUtils.hideSoftInput(this)
                if (isLaunch) {
                    val intent = Intent()
                    intent.putExtra("CONTENT", content)
                    intent.putExtra("IMAGE", imgPath)
                    setResult(RESULT_OK, intent)
                } else {
                    InterlocutionActivity.start(this, content, imgPath)
                }
                finish()
            }
        }
        // Press-and-hold recording: down starts it and up or cancel stops it; returning true keeps
        // the rest of the gesture coming to this view.
        mBinding.voice.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // From TIRAMISU on, only RECORD_AUDIO is checked; on older versions
                    // WRITE_EXTERNAL_STORAGE must also be granted.
                    val permission = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        arrayOf(
                            android.Manifest.permission.RECORD_AUDIO
                        )
                    } else {
                        arrayOf(
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.RECORD_AUDIO
                        )
                    }
                    if (!XXPermissions.isGranted(this, permission)) {
                        // Without permission, a dialog with an empty callback is shown and
                        // recording is not started, but the later ACTION_UP still calls
                        // stopRecording.
                        PermissionDialog(resources.getStringArray(R.array.user_agreement), 11) {
                        }.onShow(supportFragmentManager.beginTransaction())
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
        // Keyboard height is the gap between the decor view height and the visible frame bottom.
        // Example: height 2400 and bottom 1500 give 900, which is above 360 (15%), so the body
        // moves up 900px and send appears. A bottom of 2300 gives 100, which counts as closed.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            window.decorView.getWindowVisibleDisplayFrame(r)
            val screenHeight = window.decorView.height
            val keyboardHeight = screenHeight - r.bottom
            if (keyboardHeight > screenHeight * 0.15) {
                mBinding.body.translationY = keyboardHeight.toFloat() * -1
                mBinding.send.visible()
            } else {
                mBinding.body.translationY = 0f
                mBinding.send.gone()
            }
        }
    }

    /**
     * Called with the recorded file; the dialog is created here but shown only in onConnected, and
     * transcription runs in a Global coroutine.
     */
    override fun onRecordingSuccess(filePath: String) {
        val permission = arrayOf(
            android.Manifest.permission.RECORD_AUDIO
        )
        if (XXPermissions.isGranted(this, permission)) {
            mLoading = LoadingDialog("识别中...")
            Global.launch {
                mRTASRHelper?.startTranscription(filePath)
            }
        }
    }

    /**
     * Written by onResult and read in onClosed; each result replaces the previous one rather than
     * being appended.
     */
    private var voiceContent: String? = null

    override fun onConnected() {
        // Relies on mLoading having been assigned in onRecordingSuccess before transcription
        // began.
        mLoading.onShow(supportFragmentManager.beginTransaction())
    }

    override fun onResult(result: String) {
        voiceContent = result
        LogUtils.d("识别的语音：" + result) // 输出识别结果
    }

    override fun onError(errorMessage: String) {
        LogUtils.d("转换错误xxxxxxx" + errorMessage)
    }

    override fun onClosed() {
        // Switches to the main dispatcher because dismissing the dialog, toasting and starting or
        // finishing activities are UI work.
        Global.launch {
            withContext(Dispatchers.Main) {
                mLoading.dismiss()
                // On a null or blank result the screen stays open after the toast, so the user can
                // record again.
                if (voiceContent.isNullOrBlank()) {
                    onCenterToast("未识别到内容")
                } else {
                    if (isLaunch) {
                        val intent = Intent()
                        intent.putExtra("CONTENT", voiceContent.toString())
                        intent.putExtra("IMAGE", imgPath)
                        setResult(RESULT_OK, intent)
                    } else {
                        InterlocutionActivity.start(
                            this@PhotoQuestionActivity,
                            voiceContent.toString(),
                            imgPath
                        )
                    }
                    finish()
                }
            }
        }
    }

    override fun onRecordingError(errorMessage: String) {

    }

    companion object {
        /**
         * Sets only the path, never ISLAUNCH, so screens opened this way forward the question to
         * InterlocutionActivity.
         */
        fun start(context: Context, path: String) {
            val intent = Intent(context, PhotoQuestionActivity::class.java)
            intent.putExtra("BUSINESS_PAGE", path)
            context.startActivity(intent)
        }
    }
}
