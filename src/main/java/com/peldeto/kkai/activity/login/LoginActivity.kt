/*
 * Runs a phone-number login screen where the user requests a verification code, types it, ticks
 * the privacy-policy box and logs in through UserViewModel. Requesting a code calls
 * getPhoneVerSwitch, whose LoginUiState.Region reply sets isRegion. That flag decides whether
 * SMSSDK sends and checks the code, or whether the code is checked locally before onLoginPhone is
 * called. main() loops over a one-second ticker and the view model's loading and login-state
 * channels. SMSSDK results are posted to the main looper before they touch any views.
 */
package com.peldeto.kkai.activity.login

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SPUtils
import com.peldeto.kkai.MainActivity
import com.peldeto.kkai.R
import com.peldeto.kkai.activity.splash.ProtocolActivity
import com.peldeto.kkai.business.user.LoadingUiState
import com.peldeto.kkai.business.user.LoginUiState
import com.peldeto.kkai.business.user.UserViewModel
import com.peldeto.kkai.databinding.ActivityLoginBinding
import com.peldeto.kkai.utils.onCenterToast
import kotlinx.coroutines.isActive
import kotlinx.coroutines.selects.select
import org.json.JSONException
import org.json.JSONObject
import qncx.external.common.base.BaseActivity
import qncx.external.common.compat.gone
import qncx.external.common.compat.visible
import qncx.external.common.utils.getIntent
import qncx.external.common.utils.ticker
import qncx.external.common.widget.colortext.ITextListener
import qncx.external.common.widget.colortext.SpannableText
import qncx.external.common.widget.dialog.LoadingDialog
import java.util.concurrent.TimeUnit

/**
 * @ClassName LoginActivity
 * @Description 登录
 */
class LoginActivity : BaseActivity<ActivityLoginBinding>(), ITextListener {

    /**
     * Flipped by each click on the check view; the login click stops with a toast while this is
     * false.
     */
    var isCheck = false

    /**
     * Written only when a Region state arrives, so it stays false until the first code request
     * gets a reply, and login takes the local branch until then.
     */
    private var isRegion = false

    /**
     * Countdown for the request button, where 1 means idle. A click sets 60, and each tick shows
     * the decremented value: 59, 58 and so on down to 1. The tick after that finds 1 and enables
     * the button again, so it stays disabled for about 60 seconds.
     */
    var time = 1

    private val mUserModel by viewModels<UserViewModel>()

    /**
     * The event, result and data are copied into a Message and handed to a Handler on the main
     * looper, so the binding and the loading dialog are only touched on the UI thread.
     */
    var eventHandler: EventHandler = object : EventHandler() {
        override fun afterEvent(event: Int, result: Int, data: Any?) {
            LogUtils.d("获取短信信息event=${event},result=${result},")
            val msg = Message()
            msg.arg1 = event
            msg.arg2 = result
            msg.obj = data
            Handler(Looper.getMainLooper(), Handler.Callback {
                val event = it.arg1
                val result = it.arg2
                val data: Any = it.obj
                // Login is enabled again here because it was disabled when the code was submitted
                // to SMSSDK.
                mBinding.login.isEnabled=true
                when (event) {
                    SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE -> {
                        when (result) {
                            SMSSDK.RESULT_COMPLETE -> {
                                // Once SMSSDK accepts the code, the loading dialog stays open
                                // until the loading channel reports isShow false or the login
                                // succeeds.
                                mUserModel.onLoginPhone(mBinding.phone.text.toString())
                            }
                            else -> {
                                onCenterToast("验证码错误")
                                if (mLoading.isVisible) {
                                    mLoading.dismiss()
                                }
                            }
                        }
                    }
                    SMSSDK.EVENT_GET_VERIFICATION_CODE -> {
                        if (mLoading.isVisible) {
                            mLoading.dismiss()
                        }
                        when (result) {
                            SMSSDK.RESULT_COMPLETE -> onCenterToast("发送成功")
                            else -> try {
                                // On failure, data is cast to Throwable and its message is parsed
                                // as JSON to show its "detail" field. If the message is not JSON,
                                // only the stack trace is printed and no toast appears.
                                onCenterToast(JSONObject((data as Throwable).message).getString("detail"))
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                // Returning false lets Handler fall through to its own handleMessage, which is not
                // overridden, so nothing else happens.
                return@Callback false
            }).sendMessage(msg)
        }
    }

    override fun getLayoutId() = R.layout.activity_login

    override suspend fun main() {
        // The ticker fires every 1000 ms and is tied to this activity's lifetime.
        val tickerChannel = ticker(this, TimeUnit.SECONDS.toMillis(1))
        while (isActive) {
            // select takes whichever channel is ready first, so each loop iteration handles
            // exactly one tick, loading state or login state.
            select<Unit> {
                tickerChannel.onReceive {
                    if (time!=1){
                        time--
                        mBinding.reqCode.text=time.toString()+"S后获取"
                        mBinding.reqCode.setTextColor(ContextCompat.getColor(this@LoginActivity, qncx.external.common.R.color.color_999999))
                        mBinding.reqCode.isEnabled = false
                        // After a click sets time to 60, this is reached on the 30th tick. verCode
                        // then slides up by its own height and is set gone when the animation
                        // ends.
                        if (time == 30){
                            mBinding.verCode.animate()
                                .translationY(-mBinding.verCode.height.toFloat())
                                .setDuration(300)
                                .setInterpolator(AccelerateInterpolator())
                                .withEndAction { gone(mBinding.verCode) }
                                .start()
                        }
                    }else{
                        mBinding.reqCode.text="重新获取"
                        mBinding.reqCode.setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.colorPrimary))
                        mBinding.reqCode.isEnabled = true
                    }
                }
                //加载状态
                mUserModel.loading.onReceive {
                    when (it) {
                        is LoadingUiState.LoadingUI -> {
                            // This only hides the dialog, because the login click is what shows
                            // it.
                            if (!it.isShow && mLoading.isVisible) {
                                mLoading.dismiss()
                            }
                        }
                    }
                }
                //登录状态
                mUserModel.loginState.onReceive {
                    when (it) {
                        is LoginUiState.LoginSuccess -> {
                            startActivity(getIntent(MainActivity::class))
                            // Finishing removes the login screen, so Back from MainActivity does
                            // not return here.
                            finish()
                        }
                        is LoginUiState.LoginFail -> {
                            onCenterToast(it.msg ?: "登录失败")
                        }
                        is LoginUiState.Region -> {
                            isRegion = it.isRegion
                            if (isRegion) {
                                // Asks SMSSDK to send a code to the number with country code 86.
                                // The result arrives in eventHandler as
                                // EVENT_GET_VERIFICATION_CODE.
                                SMSSDK.getVerificationCode("86", mBinding.phone.text.toString())
                            } else {
                                // verCode is first moved up by its own height, then slides down to
                                // 0 and is made visible only when the animation ends.
                                mBinding.verCode.translationY = -mBinding.verCode.height.toFloat()
                                mBinding.verCode.animate()
                                    .translationY(0f)
                                    .setDuration(300)
                                    .setInterpolator(DecelerateInterpolator())
                                    .withEndAction { visible(mBinding.verCode) }
                                    .start()
                            }

                        }
                    }
                }
            }
        }
    }

    override fun initView() {
        // This registration is paired with unregisterEventHandler in onDestroy.
        SMSSDK.registerEventHandler(eventHandler)
        val text = SpannableText(this, this)
        // When the user taps the policy span, onClickText ignores the url argument and reads the
        // policy address from SPUtils instead.
        text.setParam("同意并阅读《隐私政策》", "《隐私政策》", "1")
        text.setTargetStyle(R.color.colorPrimary, false)
        text.setTextView(mBinding.check)
        mBinding.check.setOnClickListener {
            isCheck = !isCheck
            mBinding.check.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    this,
                    if (isCheck) R.mipmap.ico_yixuan else R.mipmap.ico_weixuan
                ), null, null, null
            )
        }
        mBinding.reqCode.setOnClickListener {
            if (RegexUtils.isMobileExact(mBinding.phone.text)) {
                this.time=60
                // The button is disabled immediately so it cannot be clicked again before the next
                // tick shows the countdown.
                mBinding.reqCode.isEnabled=false
                mUserModel.getPhoneVerSwitch()
            } else {
                onCenterToast("请填写正确手机号")
            }
        }
        mBinding.login.setOnClickListener {
            val phone = mBinding.phone.text
            val code = mBinding.code.text ?: ""
            if (!RegexUtils.isMobileExact(phone)) {
                onCenterToast("请填写正确手机号")
                return@setOnClickListener
            }
            // Any code shorter than four characters is rejected before the agreement check is
            // made.
            if (code.length < 4) {
                onCenterToast("请填写验证码")
                return@setOnClickListener
            }
            if (!isCheck) {
                onCenterToast("是否阅读并同意协议")
                return@setOnClickListener
            }
            // Each attempt creates a new dialog in mLoading, and the SMS and loading handlers
            // dismiss whichever instance is current.
            mLoading = LoadingDialog("登录中...")
            if (isRegion) {
                mBinding.login.isEnabled=false
                mLoading.onShow(supportFragmentManager.beginTransaction())
                // The verdict comes back through eventHandler as EVENT_SUBMIT_VERIFICATION_CODE,
                // which re-enables login and either logs in or shows an error toast.
                SMSSDK.submitVerificationCode("86", phone.toString(), code.toString())
            } else {
                // 不走短信验证时使用固定验证码
                if (code.toString()=="123456"){
                    mLoading.onShow(supportFragmentManager.beginTransaction())
                    mUserModel.onLoginPhone(mBinding.phone.text.toString())
                }else{
                    onCenterToast("验证码错误")
                }
            }
        }
    }

    /**
     * Opens ProtocolActivity with the stored PRIVACY_POLICY address and fixed title and service
     * extras.
     */
    override fun onClickText(url: String) {
        startActivity(
            getIntent(ProtocolActivity::class)
                .putExtra("PRIVACY_URL", SPUtils.getInstance().getString("PRIVACY_POLICY"))
                .putExtra("PROTOCOL_PRIVACY", "隐私政策")
                .putExtra("PRIVACY_SERVICE", "PRIVACY_POLICY")
        )
    }

    override fun onPause() {
        super.onPause()
        // The soft keyboard is hidden whenever the screen loses focus, including when the protocol
        // page or MainActivity opens.
        KeyboardUtils.hideSoftInput(window)
    }

    override fun onDestroy() {
        // The handler is unregistered before super.onDestroy, so the SDK stops delivering events
        // to this activity.
        SMSSDK.unregisterEventHandler(eventHandler)
        super.onDestroy()
    }
}
