/*
 * Checks TTAdUtils on a bare Application: initialisation reports success exactly once, and
 * loadTTChain fails while the "AD_SWITCH" preference is unset and shows a full-screen video once
 * it is true. Utils.init comes before SPUtils is cleared, so the switch starts absent. The steps
 * depend on their order: init, then a load with the switch off, then a load with it on, both using
 * one listener, so events accumulates across both loads.
 */
package com.peldeto.kkai.business

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.peldeto.kkai.utils.ttad.TTAdUtils
import com.peldeto.kkai.utils.ttad.TTCallbackListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TTAdUtilsTest {
    /**
     * Runs everything queued on the main looper; each SDK call is followed by this, so work posted
     * there has run before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test fun initStartsOnceAndFullScreenVideoFollowsTheSwitch() {
        val app: Application = RuntimeEnvironment.getApplication()
        Utils.init(app)
        SPUtils.getInstance().clear()
        val started = mutableListOf<String>()
        TTAdUtils.onTTAdInit(app, object : TTAdSdk.Callback {
            override fun success() { started += "success" }
            override fun fail(code: Int, msg: String?) { started += "fail $code" }
        })
        idle()
        // StartActivity requests its splash ad on each success(): it must come once.
        assertEquals(listOf("success"), started)

        // The activity is built before any load, and the shown ad's view is later looked for on
        // this activity's window.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        // As InterlocutionActivity listens: the question goes out on onTTADFail or onAdShow.
        val listener = object : TTCallbackListener<TTFullScreenVideoAd> {
            override fun onTTADFail() { events += "fail" }
            override fun onTTADSuccess(data: TTFullScreenVideoAd?) {
                data?.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdShow() { events += "show" }
                    override fun onAdVideoBarClick() {}
                    override fun onAdClose() { events += "close" }
                    override fun onVideoComplete() {}
                    override fun onSkippedVideo() {}
                })
            }
        }
        TTAdUtils.loadTTChain(listener)
        idle()
        assertEquals(listOf("fail"), events)

        // Only the preference changes between the two loads, so the move from "fail" to "show" is
        // caused by the switch.
        SPUtils.getInstance().put("AD_SWITCH", true)
        TTAdUtils.loadTTChain(listener)
        idle()
        assertEquals(listOf("fail", "show"), events)
        val decor = activity.window.decorView as ViewGroup
        // The topmost child of the decor view is a TextView reading "AD", which is how the shown
        // ad is confirmed on screen.
        assertEquals("AD", (decor.getChildAt(decor.childCount - 1) as TextView).text.toString())
    }
}
