/*
 * Runs the launch screen: it asks for privacy consent on first install, starts the SDKs, and then
 * counts down before leaving for the main or login screen. main() loops on a select over a
 * one-second ticker channel and the view model's feedbackReq channel. The config result or the ad
 * SDK callbacks set isTime, and only then do ticks lower time. When time reaches 1, onSkip cancels
 * the ticker and navigates away.
 */
package com.peldeto.kkai.activity.splash

import android.content.Context
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.iflytek.sparkchain.core.SparkChain
import com.iflytek.sparkchain.core.SparkChainConfig
import com.mob.MobSDK
import com.peldeto.kkai.MainActivity
import com.peldeto.kkai.R
import com.peldeto.kkai.activity.login.LoginActivity
import com.peldeto.kkai.business.user.FeedbackUiState
import com.peldeto.kkai.business.user.UserViewModel
import com.peldeto.kkai.databinding.ActivityStartBinding
import com.peldeto.kkai.utils.isLogin
import com.peldeto.kkai.utils.ttad.TTAdUtils
import com.peldeto.kkai.utils.ttad.TTCallbackListener
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.selects.select
import qncx.external.common.base.BaseActivity
import qncx.external.common.compat.gone
import qncx.external.common.room.RoomSql
import qncx.external.common.utils.getIntent
import qncx.external.common.utils.ticker
import qncx.external.common.utils.preferences.AppTheme
import qncx.external.common.utils.preferences.UserPreferences
import qncx.external.common.widget.dialog.PrivacyDialog

class StartActivity : BaseActivity<ActivityStartBinding>(), TTAdSdk.Callback, TTCallbackListener<CSJSplashAd> {

    private val mUserModel by viewModels<UserViewModel>()
    override fun getLayoutId(): Int = R.layout.activity_start
    override suspend fun main() {
        // The first-install flag defaults to true, so a fresh install (or cleared data) shows the
        // privacy dialog instead of going straight on.
        val sp = getSharedPreferences("INSTALL_DATA", Context.MODE_PRIVATE)
        val isFirstInstall = sp.getBoolean("IS_FIRST_INSTALL", true)
        mBinding.tick.gone()
        if (!isFirstInstall) {
            afterAgree()
        } else {
            val msgArray = resources.getStringArray(R.array.user_agreement)
            PrivacyDialog(msgArray) {
                // The flag is cleared only inside the dialog's agree callback, so the dialog shows
                // again on every launch until the user accepts.
                sp.edit().putBoolean("IS_FIRST_INSTALL", false).apply()
                afterAgree()
            }.onShow(supportFragmentManager.beginTransaction())
        }

        // Tapping sets time to 1 and starts the countdown, so the next tick calls onSkip.
        mBinding.tick.setOnClickListener {
            isTime = true
            time = 1
        }
        ticker = ticker(this, TimeUnit.SECONDS.toMillis(1))
        // Each pass handles whichever channel delivers first. Ticks that arrive before isTime is
        // set are consumed and ignored.
        while (isActive) {
            select<Unit> {
                ticker?.onReceive {
                    if (isTime) {
                        // Example with the default time of 3: the first tick shows 2, the second
                        // shows 1, and the third calls onSkip. With an ad loaded, time starts at
                        // 5, giving four visible steps before skipping.
                        if (time != 1) {
                            time -= 1
                            mBinding.tick.text =
                                String.format(getString(R.string.sp_skip), time.toString())
                        } else {
                            onSkip(ticker)
                        }
                    }
                }
                // Success and failure take the same path. The "AD_SWITCH" preference (default
                // false) decides between initializing the ad SDK with this activity as callback
                // and starting the countdown at once.
                mUserModel.feedbackReq.onReceive {
                    when (it) {
                        is FeedbackUiState.FeedbackSuccess -> {
                            if (SPUtils.getInstance().getBoolean("AD_SWITCH", false)) {
                                TTAdUtils.onTTAdInit(application, this@StartActivity)
                            } else {
                                isTime = true
                            }
                        }
                        is FeedbackUiState.FeedbackFail -> {
                            if (SPUtils.getInstance().getBoolean("AD_SWITCH", false)) {
                                TTAdUtils.onTTAdInit(application, this@StartActivity)
                            } else {
                                isTime = true
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Kept as a field so onSkip can cancel it.
     */
    var ticker: Channel<Long>? = null
    override fun initView() {
        mBinding.tick.text = String.format(getString(R.string.sp_skip), time.toString())
        if (UserPreferences.useTheme() == AppTheme.DARK) {
            mBinding.mediumBoldTextView.setTextColor(ContextCompat.getColor(this, R.color.white))
        } else {
            mBinding.mediumBoldTextView.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_222222
                )
            )
        }
    }

    /**
     * Gates the countdown. The config result, the ad callbacks, or a tap on the skip view set it.
     */
    var isTime = false
    /**
     * SDK setup happens only here, after consent, whether consent was given in the dialog or on an
     * earlier launch.
     */
    fun afterAgree() {
        RoomSql.init(this)
        mUserModel.getConfig()
        val config = SparkChainConfig.builder().appID("YOUR_APP_ID") //星火应用的appID
            .apiKey("YOUR_API_KEY") // 对应控制台上的Api信息
            .apiSecret("YOUR_API_SECRET") // 对应控制台上的Api信息
        SparkChain.getInst().init(applicationContext, config)
        MobSDK.submitPolicyGrantResult(true)
    }
    /**
     * Seconds left on the skip label. Setting it to 1 makes the next tick leave the screen.
     */
    var time=3
    fun onSkip(ticker: Channel<Long>?) {
        // The ticker is cancelled before navigating so the loop in main() stops receiving ticks.
        ticker?.cancel()
        startActivity(getIntent(if (isLogin)MainActivity::class else LoginActivity::class))
        overridePendingTransition(0, 0)
        // Finishing removes the launch screen, so back does not return to it.
        finish()
    }
    /**
     * sdk 初始化成功回调
     */
    override fun success() {
        // Requests the splash ad into the controllerAd container. The result comes back through
        // onTTADSuccess or onTTADFail.
        TTAdUtils.getSplashAd(mBinding.controllerAd, this)
    }

    /**
     * sdk 初始化失败回调
     */
    override fun fail(code: Int, msg: String?) {
        // If SDK init fails, the plain countdown runs instead.
        isTime = true
    }

    /**
     * 广告请求失败
     */
    override fun onTTADFail() {
        isTime = true
    }
    /**
     * 广告请求成功
     */
    override fun onTTADSuccess(data: CSJSplashAd?) {
        // A loaded ad lengthens the countdown to 5 while it is shown.
        time=5
        isTime = true
        data?.setSplashAdListener(object : CSJSplashAd.SplashAdListener {

            /**
             * 开屏广告展示
             */
            override fun onSplashAdShow(ad: CSJSplashAd?) {
                LogUtils.d("开屏页面展示了")
            }

            /**
             * 开屏广告点击
             */
            override fun onSplashAdClick(ad: CSJSplashAd?) {
                LogUtils.d("开屏点击了")
            }

            /**
             * 开屏广告关闭
             */
            override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
                LogUtils.d("开屏关闭了")
                // Closing the ad ends the countdown on the next tick.
                time=1
            }
        })
    }
}
