/*
 * Covers the settings, feedback, privacy-link and splash-ad screens against server, moving between
 * screens the way a user would. next consumes the following started intent, checks its class and
 * builds that activity from it, so each screen is reached from the one before it. login goes
 * through UserViewModel and waits for IS_LOGIN. confirm presses the newest PromptDialog's confirm
 * button, idling first so the dialog is attached and idling afterwards so its action has run.
 */
package com.peldeto.kkai.activity.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.SPUtils
import com.iflytek.sparkchain.core.SparkChain
import com.iflytek.sparkchain.core.SparkChainConfig
import com.peldeto.kkai.AppTest
import com.peldeto.kkai.MainActivity
import com.peldeto.kkai.R
import com.peldeto.kkai.activity.interlocution.InterlocutionActivity
import com.peldeto.kkai.activity.login.LoginActivity
import com.peldeto.kkai.activity.splash.ProtocolActivity
import com.peldeto.kkai.activity.splash.StartActivity
import com.peldeto.kkai.business.user.UserViewModel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import qncx.external.common.room.RoomSql
import qncx.external.common.widget.dialog.PromptDialog

class SettingsFeedbackAdsTest : AppTest() {
    private val sp get() = SPUtils.getInstance()

    /** Logs in through the server as the login screen does (UserViewModel.onLoginPhone). */
    private fun login(phone: String) {
        // Opens the database, then logs in and polls until the IS_LOGIN preference is true. No
        // login screen is involved.
        RoomSql.init(app)
        UserViewModel(app).onLoginPhone(phone)
        waitFor { sp.getBoolean("IS_LOGIN") }
    }

    private fun <T : Activity> next(cls: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity
        // component!! fails on an implicit intent, and a wrong class fails the equality check.
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Settings as reached from home's more button. */
    private fun settings(): SettingActivity {
        Robolectric.buildActivity(MainActivity::class.java).setup().get().mBinding.moreBtn.performClick()
        return next(SettingActivity::class.java)
    }

    /** Taps the confirm button of the prompt dialog that [activity] shows. */
    private fun confirm(activity: FragmentActivity) {
        idle()
        // last() takes the newest prompt, because earlier prompts on this screen may still be in
        // the fragment list.
        activity.supportFragmentManager.fragments.filterIsInstance<PromptDialog>().last()
            .requireView().findViewById<View>(R.id.prompt_confirm).performClick()
        idle()
    }

    @Test
    fun settingsShowCacheAndPhoneClearCacheAndLogOut() {
        login("13800138000")
        // 1536 + 1024 = 2560 bytes, and 2560 / 1024 = 2.5, so the 2.5 KB label shows that both
        // cacheDir and externalCacheDir are counted.
        File(app.cacheDir, "a.bin").writeBytes(ByteArray(1536))
        File(app.externalCacheDir, "b.bin").writeBytes(ByteArray(1024))
        val s = settings()
        assertTrue(texts(s).toString(), texts(s).contains("13800138000"))
        assertEquals("2.5 KB", texts(s.mBinding.clear).last())

        s.mBinding.clear.performClick()
        confirm(s)
        assertEquals("缓存已清除", toast())
        assertFalse(File(app.cacheDir, "a.bin").exists() || File(app.externalCacheDir, "b.bin").exists())
        // After clearing, the clear row holds one text, so the size text is gone.
        assertEquals(1, texts(s.mBinding.clear).size)

        s.mBinding.loginout.performClick()
        confirm(s)
        // The default of true means this passes only if IS_LOGIN is stored as false, not merely
        // removed. Logging out must also finish settings and start LoginActivity.
        assertFalse(sp.getBoolean("IS_LOGIN", true))
        assertTrue(s.isFinishing)
        next(LoginActivity::class.java)
    }

    @Test
    fun deleteAccountRemovesTheUserOnTheServerAndReturnsToLogin() {
        login("13900139000")
        // server.users is keyed by phone. The account must exist after login and be gone once
        // deletion is confirmed.
        assertTrue(server.users.containsKey("13900139000"))
        val s = settings()
        // In this test the logout view deletes the account, while loginout in the previous test
        // signs out.
        s.mBinding.logout.performClick()
        confirm(s)
        waitFor { !server.users.containsKey("13900139000") && s.isFinishing }
        assertEquals("注销成功", toast())
        assertFalse(sp.getBoolean("IS_LOGIN", true))
        next(LoginActivity::class.java)
    }

    @Test
    fun feedbackNeedsTenCharactersIsStoredAndReportModeHasItsTitle() {
        login("13700137000")
        settings().mBinding.feedback.performClick()
        val f = next(FeedbackActivity::class.java)
        assertTrue(texts(f).contains("问题反馈"))
        // A three-character text must be refused with a toast, and nothing may reach
        // server.feedback.
        f.mBinding.content.setText("太短了")
        f.mBinding.submitBtn.performClick()
        idle(500)
        assertEquals("请输入10个以上字符", toast())
        assertTrue(server.feedback.isEmpty())

        // A longer text is accepted and stored on the server as feedbackContent. The confirmation
        // prompt must appear, and confirming it finishes the screen.
        f.mBinding.content.setText("回答里的数字算错了，请核对一下")
        f.mBinding.phone.setText("13700137000")
        f.mBinding.submitBtn.performClick()
        waitFor { server.feedback.isNotEmpty() && f.supportFragmentManager.fragments.any { it is PromptDialog } }
        assertEquals("回答里的数字算错了，请核对一下", server.feedback.single()["feedbackContent"].asString)
        assertTrue(texts(f.supportFragmentManager.fragments.filterIsInstance<PromptDialog>().last().requireView())
            .contains("你的反馈已提交！"))
        confirm(f)
        assertTrue(f.isFinishing)

        // Report mode, opened the way ChatMessageAdapter's report button opens it.
        val intent = Intent(app, FeedbackActivity::class.java).putExtra("BUSINESS_PAGE", "Report")
        // Report as BUSINESS_PAGE changes the screen's title.
        assertTrue(texts(Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()).contains("举报"))
    }

    @Test
    fun privacyLinksOpenTheAgreementPageWithTheirUrl() {
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        // First link before any config is cached: the agreement page fetches getConfig itself.
        privacy.mBinding.feedback.performClick()
        val policy = next(ProtocolActivity::class.java)
        waitFor { shadowOf(policy.mBinding.webView).lastLoadedUrl != null }
        assertEquals("${server.baseUrl}/pages/PRIVACY_POLICY.html", shadowOf(policy.mBinding.webView).lastLoadedUrl)
        assertTrue(texts(policy).contains("隐私政策"))
        // Second link with the server's URLs now in SP.
        privacy.mBinding.privacy.performClick()
        val children = next(ProtocolActivity::class.java)
        waitFor { shadowOf(children.mBinding.webView).lastLoadedUrl != null }
        // The privacy button opens the children's policy page, using the URLs cached by the first
        // fetch.
        assertEquals("${server.baseUrl}/pages/CHILDREN_PRIVACY_POLICY.html", shadowOf(children.mBinding.webView).lastLoadedUrl)
    }

    @Test
    fun splashAdIsShownThenTheNextScreenIsReached() {
        // Marks the app as installed, so the splash skips the privacy dialog.
        app.getSharedPreferences("INSTALL_DATA", Context.MODE_PRIVATE).edit().putBoolean("IS_FIRST_INSTALL", false).commit()
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // getConfig stores the region answer (false here: the IP lookup yields "") before its result
        // reaches the screen; overwriting it with true stands for an in-region device.
        val end = System.currentTimeMillis() + 15_000
        // This loop only sleeps and never idles the main looper, so nothing posted to the screen
        // runs while it waits for getConfig to write AD_SWITCH. It fails after 15 seconds.
        while (!sp.contains("AD_SWITCH")) { assertTrue(System.currentTimeMillis() < end); Thread.sleep(10) }
        sp.put("AD_SWITCH", true)
        waitFor { start.mBinding.controllerAd.childCount > 0 }
        // The ad container must hold a single text that starts with AD, and no screen may have
        // started while the ad shows.
        assertTrue(texts(start.mBinding.controllerAd).single().startsWith("AD"))
        assertTrue(shadowOf(app).peekNextStartedActivity() == null)
        // Once the ad ends, the splash must finish and start LoginActivity, since no login is
        // stored.
        waitFor { start.isFinishing }
        next(LoginActivity::class.java)
    }
}
