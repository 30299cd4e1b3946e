/*
 * Sets up the ad SDK and loads splash, full-screen video, banner, native feed and reward video
 * ads. onTTAdInit must run first, because it stores the Application that buildConfig uses for
 * permission checks and that every loader passes to createAdNative. Before any request, each
 * loader reads the boolean "AD_SWITCH" from the default SPUtils store, which defaults to false.
 * When the switch is off the loader returns early, so ads stay off until something writes true
 * there. Results arrive later through SDK listeners, which forward them to a TTCallbackListener or
 * a lambda, or put the ad view straight into a supplied ViewGroup.
 */
package com.peldeto.kkai.utils.ttad

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo
import qncx.external.common.R
import qncx.external.common.compat.gone
import qncx.external.common.compat.visible

object TTAdUtils {
    /**
     * Holds the Application stored by onTTAdInit and stays null until then. It is the context
     * passed to createAdNative by every loader below.
     */
    var application: Application? = null

    /**
     * Builds the SDK config with mediation on, the debug flag following the app's debug build, and
     * multi-process support off. The custom controller answers the SDK's privacy questions from
     * runtime permission checks instead of fixed values.
     */
    fun buildConfig(): TTAdConfig {
        // Falls back to Utils.getApp() when onTTAdInit has not stored an Application yet. The
        // controller captures this context, and each check runs when the SDK asks, so a permission
        // granted later is picked up.
        val baseContext = application?.baseContext ?: Utils.getApp()

        val config = TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useMediation(true)
                .appName(AppUtils.getAppName())
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(AppUtils.isAppDebug())
                .directDownloadNetworkType(
                        4,
                        5,
                        6)
                .customController(object : TTCustomController() {
                    override fun isCanUsePhoneState(): Boolean {
                        // Phone state access is allowed only while READ_PHONE_STATE is granted.
                        return ContextCompat.checkSelfPermission(baseContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    }

                    // Returns the base controller's value unchanged; getDevOaid below does the
                    // same.
                    override fun getAndroidId(): String? {
                        return super.getAndroidId()
                    }

                    // Android ID use is tied to the same READ_PHONE_STATE grant as phone state, so
                    // both answers always match.
                    override fun isCanUseAndroidId(): Boolean {
                        return ContextCompat.checkSelfPermission(baseContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    }

                    // Only ACCESS_COARSE_LOCATION is checked here.
                    override fun isCanUseLocation(): Boolean {
                        return ContextCompat.checkSelfPermission(
                                baseContext, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                                PackageManager.PERMISSION_GRANTED
                    }

                    override fun isCanUsePermissionRecordAudio(): Boolean {
                        return ContextCompat.checkSelfPermission(
                                baseContext, Manifest.permission.RECORD_AUDIO) ==
                                PackageManager.PERMISSION_GRANTED
                    }

                    // The Wi-Fi state answer is based on ACCESS_NETWORK_STATE.
                    override fun isCanUseWifiState(): Boolean {
                        return ContextCompat.checkSelfPermission(
                                baseContext, Manifest.permission.ACCESS_NETWORK_STATE) ==
                                PackageManager.PERMISSION_GRANTED
                    }

                    // External write access follows the WRITE_EXTERNAL_STORAGE grant.
                    override fun isCanUseWriteExternal(): Boolean {
                        return ContextCompat.checkSelfPermission(
                                baseContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED
                    }

                    override fun getDevOaid(): String? {
                        return super.getDevOaid()
                    }
                })
                .supportMultiProcess(false)
                .build()
        return config
    }

    /**
     * Stores the Application, initializes the SDK with buildConfig, then starts it and passes the
     * start result on to mCallback. Anything thrown during these calls is caught and reported as a
     * failure.
     */
    fun onTTAdInit(app: Application, mCallback: TTAdSdk.Callback) {
        try {
            // This must happen before buildConfig runs, so the permission checks use this app's
            // base context rather than the fallback.
            this.application = app;
            val init = TTAdSdk.init(app, buildConfig())
            // The init result is only logged; start is called whatever it returned.
            LogUtils.d("SDK初始化完成=${init}")

            TTAdSdk.start(object : TTAdSdk.Callback {
                override fun success() {
                    // The caller is notified before the log line, so the caller's callback runs
                    // first.
                    mCallback.success()
                    LogUtils.d("SDK start完成=${init}")
                }

                override fun fail(code: Int, msg: String?) {
                    mCallback.fail(code, msg)
                    LogUtils.d("SDK start失败=${init}")
                }
            })


        } catch (e: Exception) {
            // A thrown exception is reported as code 1 with an empty message, and the exception
            // itself is neither logged nor rethrown.
            mCallback.fail(1, "")

        }
    }

    /**
     * Requests a screen-sized splash ad with preload type and mediation request info, passing 4000
     * as the load timeout. The ad is shown only after it has rendered successfully.
     */
    fun getSplashAd(mSplashContainer: ViewGroup, mListener: TTCallbackListener<CSJSplashAd>? = null) {
        val adNative = TTAdSdk.getAdManager().createAdNative(application)

        // When the switch is off, the listener's fail callback runs at once and no request is
        // made.
        val isADOk = SPUtils.getInstance().getBoolean("AD_SWITCH", false)
        if (!isADOk) {
            mListener?.onTTADFail()
            return
        }
        adNative.loadSplashAd(
                AdSlot.Builder().setCodeId("YOUR_SPLASH_CODE_ID").setImageAcceptedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                        .setAdLoadType(TTAdLoadType.PRELOAD)//预加载
                        .setMediationAdSlot(
                                MediationAdSlot.Builder().setMediationSplashRequestInfo(object :
                                        MediationSplashRequestInfo("pangle", "", "", "") {

                                }).build()
                        ).build(),
                object : TTAdNative.CSJSplashAdListener {
                    // A successful load is ignored; display waits for onSplashRenderSuccess.
                    override fun onSplashLoadSuccess(ad: CSJSplashAd?) = Unit
                    override fun onSplashLoadFail(error: CSJAdError?) {
                        mListener?.onTTADFail()
                        LogUtils.d(">>SplashAd失败>>code=${error?.msg},${error?.code.toString()}")
                    }

                    // A render failure is reported the same way as a load failure, so the caller
                    // sees a single fail signal for both.
                    override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                        mListener?.onTTADFail()
                    }

                    // The caller is notified first. Then the container is made visible and emptied
                    // before the splash view is added, so it only ever holds this one splash view.
                    override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                        mListener?.onTTADSuccess(ad)
                        if (ad == null) {
                            return
                        }
                        val splashView: View = ad.splashView
                        mSplashContainer.visible()
                        mSplashContainer.removeAllViews()
                        mSplashContainer.addView(splashView)
                    }

                }, 4000
        )

    }

    //全屏视频广告，缓存完成后直接播放
    fun loadTTChain(mListener: TTCallbackListener<TTFullScreenVideoAd>? = null) {
        // Same switch check as getSplashAd: when off, onTTADFail runs and nothing is loaded.
        val isADOk = SPUtils.getInstance().getBoolean("AD_SWITCH", false)
        if (!isADOk) {
            mListener?.onTTADFail()
            return
        }
        val adNative = TTAdSdk.getAdManager().createAdNative(application)

        // The express size is the screen width in pixels by 326, in portrait orientation, with
        // real-time load type.
        adNative.loadFullScreenVideoAd(AdSlot.Builder()
            .setCodeId("YOUR_FULL_SCREEN_CODE_ID")//穿山甲平台上的广告位ID
            .setExpressViewAcceptedSize(ScreenUtils.getScreenWidth().toFloat(), 326f)
            .setSupportDeepLink(true)
            .setOrientation(TTAdConstant.VERTICAL)
            .setAdLoadType(TTAdLoadType.LOAD)
            .build(), object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String) {
                //加载广告失败
                mListener?.onTTADFail()
                LogUtils.d("加载失败onErrorcode=${code},${message}")
            }

            // The load callback is left empty; playback waits until the video is cached.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {

            }

            override fun onFullScreenVideoCached() {

            }

            // Once cached, the caller is notified and the ad plays over whatever activity
            // ActivityUtils reports as topmost; the safe call skips a null ad.
            override fun onFullScreenVideoCached(screenVideoAd: TTFullScreenVideoAd?) {
                //缓存完毕之后开始播放
                mListener?.onTTADSuccess(screenVideoAd)

                screenVideoAd?.showFullScreenVideoAd(ActivityUtils.getTopActivity())
            }

        });
    }

    //单独加载奖励
    fun loadTTChainReward(block: (TTFullScreenVideoAd?) -> Unit = {}) {
        // When the switch is off, or on a load error, block is never invoked, so the caller gets
        // no signal in either case.
        val isADOk = SPUtils.getInstance().getBoolean("AD_SWITCH", false)
        if (!isADOk) {
            return
        }
        val adNative = TTAdSdk.getAdManager().createAdNative(application)

        adNative.loadFullScreenVideoAd(AdSlot.Builder()
            .setCodeId("YOUR_REWARD_CODE_ID")//穿山甲平台上的广告位ID
            .setExpressViewAcceptedSize(ScreenUtils.getScreenWidth().toFloat(), 326f)
            .setSupportDeepLink(true)
            .setOrientation(TTAdConstant.VERTICAL)
            .setAdLoadType(TTAdLoadType.LOAD)
            .build(), object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String) {
                //加载广告失败
                LogUtils.d("加载失败onErrorcode=${code},${message}")
            }

            // block runs here when the ad loads and again when it is cached, so one request can
            // call it twice.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                block(ad)
            }

            override fun onFullScreenVideoCached() {

            }

            override fun onFullScreenVideoCached(screenVideoAd: TTFullScreenVideoAd?) {
                block(screenVideoAd)
            }

        });
    }

    /**
     * Loads one express banner sized to the app's screen width and puts it in mContainer.
     * bannerBody, when given, is shown or hidden along with the ad.
     */
    fun loadTTBanner(mContainer: ViewGroup, bannerBody: ViewGroup? = null) {
        val adNative = TTAdSdk.getAdManager().createAdNative(application)

        val isADOk = SPUtils.getInstance().getBoolean("AD_SWITCH", false)
        if (!isADOk) {
            return
        }

        // The size is given in dp. For example, a 1080 px app width at density 3 becomes 360 by
        // 56.
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_BANNER_CODE_ID")//模板banner
            .setAdCount(1)//请求广告数量
            .setExpressViewAcceptedSize(
                SizeUtils.px2dp(ScreenUtils.getAppScreenWidth().toFloat()).toFloat(),
                56f
            )
            .build()

        adNative.loadBannerExpressAd(adSlot,
            object : TTAdNative.NativeExpressAdListener {
                // On error, mContainer is emptied so no earlier banner stays on screen.
                override fun onError(code: Int, message: String) {
                    mContainer.removeAllViews()
                }

                // Only the first ad is used, and an empty list leaves the views untouched.
                override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                    if (ads.isNotEmpty()) {
                        val ad = ads[0]
                        // Sets the banner rotation interval to 5000 ms.
                        ad.setSlideIntervalTime(5000)
                        // The listener is bound before render() so the render outcome reaches
                        // bindAdListener's callbacks.
                        bindAdListener(ad, mContainer, bannerBody)
                        ad.render()
                        // bannerBody is shown right away, before the render result; a later render
                        // failure hides it again.
                        bannerBody?.visible()
                    }
                }
            }
        )

    }

    /**
     * On render success, the container's content is replaced with the rendered view and bannerBody
     * is shown. On failure, only bannerBody is hidden and the container is left as it is.
     */
    private fun bindAdListener(
        ad: TTNativeExpressAd,
        mContainer: ViewGroup,
        bannerBody: ViewGroup? = null
    ) {
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) = Unit

            override fun onAdShow(view: View, type: Int) = Unit

            override fun onRenderFail(view: View, msg: String, code: Int) {
                LogUtils.d("onRenderFail=${code},${msg}")
                bannerBody?.gone()
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                mContainer.removeAllViews()
                mContainer.addView(view)
                bannerBody?.visible()
            }
        })
    }

    /**
     * TT信息流
     */
    fun loadTTNative(mContainer: ViewGroup, close: ImageView) {
        // Loads one 256 by 156 express feed ad into mContainer. The close button, the dislike
        // dialog and dismissal each remove or hide it.
        val adNative = TTAdSdk.getAdManager().createAdNative(application)

        val isADOk = SPUtils.getInstance().getBoolean("AD_SWITCH", false)
        if (!isADOk) {
            return
        }

        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_REWARD_CODE_ID")
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(256f, 156f)
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()
        adNative.loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {

            }

            override fun onNativeExpressAdLoad(list: List<TTNativeExpressAd>?) {
                // An empty list returns before the close listener is set, so the close button
                // keeps whatever handler it already had.
                if (list != null && list.size == 0) {
                    return

                }
                val ad = list?.get(0)
                if (ad != null) {
                    // 先addView，再调用render()
                    mContainer.addView(ad.expressAdView)
                    // The background is cleared and then set to the transparent color resource.
                    mContainer.background = null;
                    mContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            mContainer.context,
                            R.color.transparent
                        )
                    )
                    ad.render()
                }


                // The close listener is installed even when ad is null; a click then only hides
                // the container and the button.
                close.setOnClickListener { v: View? ->
                    ad?.destroy()
                    mContainer.visibility = View.GONE
                    close.visibility = View.GONE
                }
                // 自定义dislike回调
                if (ad != null) {
                    // The dislike dialog is attached to the current top activity. Choosing an
                    // option or cancelling both empty the container, hide it, and destroy the ad.
                    ad.setDislikeCallback(
                        ActivityUtils.getTopActivity(),
                        object : TTAdDislike.DislikeInteractionCallback {
                            override fun onSelected(
                                index: Int,
                                user: String?,
                                enforce: Boolean
                            ) {
                                mContainer.removeAllViews()
                                mContainer.visibility = View.GONE
                                ad.destroy()
                            }

                            override fun onCancel() {
                                mContainer.removeAllViews()
                                mContainer.visibility = View.GONE
                                ad.destroy()
                            }

                            override fun onShow() {}
                        })
                }
                if (ad != null) {
                    // Dismissal empties and hides the container but does not destroy the ad. The
                    // render callbacks do nothing here.
                    ad.setExpressInteractionListener(object :
                        TTNativeExpressAd.AdInteractionListener {
                        override fun onAdClicked(view: View?, type: Int) {}
                        override fun onAdShow(view: View?, type: Int) {}
                        override fun onAdDismiss() {
                            mContainer.removeAllViews()
                            mContainer.visibility = View.GONE
                        }

                        override fun onRenderFail(
                            view: View?,
                            msg: String?,
                            code: Int
                        ) {
                        }

                        override fun onRenderSuccess(
                            view: View?,
                            width: Float,
                            height: Float
                        ) {
                        }
                    })
                }

            }
        })
    }

    /**
     * Loads a portrait reward video with a 1080 by 1920 image size and hands it to block. Load
     * errors are ignored, so block gets no call on failure.
     */
    fun loadTTVideoAD(block: (TTRewardVideoAd?) -> Unit = {}) {

        val adNative = TTAdSdk.getAdManager().createAdNative(application)

        val isADOk = SPUtils.getInstance().getBoolean("AD_SWITCH", false)
        if (!isADOk) {
            return
        }
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_REWARD_CODE_ID") //广告位id
            .setSupportDeepLink(true)
            .setAdCount(1) //请求广告数量
            .setImageAcceptedSize(1080, 1920)
            .setUserID(System.currentTimeMillis().toString()) //用户id
            .setOrientation(TTAdConstant.VERTICAL) //横竖屏
            .setAdLoadType(TTAdLoadType.LOAD)//实时加载
            .build()

        adNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                //加载失败

            }

            override fun onRewardVideoCached() {

            }

            // block receives the ad both when it is cached and when it loads, so one request can
            // call it twice.
            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                block(ad)
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                block(ad)
            }
        })
    }
}
