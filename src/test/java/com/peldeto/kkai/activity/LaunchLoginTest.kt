/*
 * Drives the splash, login, home, agreement and about screens under Robolectric, and checks which
 * screen each flow starts next and what it writes to shared preferences. Each test builds an
 * activity through launch, clicks real views, and then polls with waitFor until the queue of
 * started activities or a screen field shows the expected result. started only peeks at the next
 * started intent and does not consume it, so an earlier assertNull and a later waitStarted both
 * read the same queue. installed sets the install flag before StartActivity is built, which makes
 * the splash skip the privacy dialog.
 */
package com.peldeto.kkai.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import cn.smssdk.SMSSDK
import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonParser
import com.peldeto.kkai.AppTest
import com.peldeto.kkai.MainActivity
import com.peldeto.kkai.R
import com.peldeto.kkai.activity.home.AutoScrollQuestionAdapter
import com.peldeto.kkai.activity.login.LoginActivity
import com.peldeto.kkai.activity.setting.AboutActivity
import com.peldeto.kkai.activity.splash.ProtocolActivity
import com.peldeto.kkai.activity.splash.StartActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import qncx.external.common.widget.dialog.PrivacyDialog
import qncx.external.common.widget.dialog.RefuseDialog

class LaunchLoginTest : AppTest() {
    private val phone = "13812345678"

    /**
     * When no intent is given, a plain explicit intent for cls is used. setup() takes the activity
     * through create, start and resume, and the trailing idle lets posted work run before the
     * caller inspects the activity.
     */
    private fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).setup().get().also { idle() }

    /**
     * Returns the first attached fragment of type D, or null when none has been added. The type is
     * reified because filterIsInstance needs D at runtime.
     */
    private inline fun <reified D> FragmentActivity.dialog(): D? =
        supportFragmentManager.fragments.filterIsInstance<D>().firstOrNull()

    /** ToastUtils shows its text in a custom view. */

    private fun started(): String? = shadowOf(app).peekNextStartedActivity()?.component?.className

    /**
     * Polls until the peeked next start is cls. The intent stays queued, so a later check still
     * sees it.
     */
    private fun waitStarted(cls: Class<*>) = waitFor { started() == cls.name }

    /**
     * commit() writes synchronously, so the flag is already stored when the activity is built
     * later in the same test.
     */
    private fun installed() =
        app.getSharedPreferences("INSTALL_DATA", Context.MODE_PRIVATE).edit().putBoolean("IS_FIRST_INSTALL", false).commit()

    /**
     * Agreeing must store both policy URLs and clear the first-install flag while no screen has
     * started yet. LoginActivity is started only after the countdown, and start.time must then
     * read 1.
     */
    @Test fun firstLaunchShowsPrivacyDialogAndAgreeingStoresConfigThenCountsDownToLogin() {
        val start = launch(StartActivity::class.java)
        val dialog = start.dialog<PrivacyDialog>()
        assertNotNull(dialog)
        assertNull(started())
        dialog!!.requireView().findViewById<View>(qncx.external.common.R.id.agreeBtn).performClick()
        waitFor { start.isTime }
        assertEquals("${server.baseUrl}/pages/PRIVACY_URL.html", SPUtils.getInstance().getString("PRIVACY_URL"))
        assertEquals("${server.baseUrl}/pages/PRIVACY_POLICY.html", SPUtils.getInstance().getString("PRIVACY_POLICY"))
        assertFalse(app.getSharedPreferences("INSTALL_DATA", Context.MODE_PRIVATE).getBoolean("IS_FIRST_INSTALL", true))
        // Checked after isTime turns true but before the countdown ends, so an early start of
        // LoginActivity would fail here.
        assertNull(started())
        waitStarted(LoginActivity::class.java)
        assertEquals(1, start.time)
    }

    @Test fun refusingPrivacyShowsRefuseDialog() {
        val start = launch(StartActivity::class.java)
        start.dialog<PrivacyDialog>()!!.requireView().findViewById<View>(qncx.external.common.R.id.agreeNoBtn).performClick()
        idle()
        assertNotNull(start.dialog<RefuseDialog>())
        // The privacy dialog may be either removed or only hidden behind the refuse dialog, so
        // either state passes.
        assertTrue(start.dialog<PrivacyDialog>() == null || !start.dialog<PrivacyDialog>()!!.isVisible)
    }

    @Test fun loggedInLaunchGoesStraightHome() {
        installed()
        SPUtils.getInstance().put("IS_LOGIN", true)
        val start = launch(StartActivity::class.java)
        assertNull(start.dialog<PrivacyDialog>())
        waitStarted(MainActivity::class.java)
    }

    /**
     * Fills in the phone and the code, ticks the agreement box unless tick is false, taps login
     * and idles. It returns the activity so that callers can check it is still running.
     */
    private fun login(code: String, tick: Boolean = true, number: String = phone): LoginActivity {
        val login = launch(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.phone).setText(number)
        login.findViewById<EditText>(R.id.code).setText(code)
        if (tick) login.findViewById<View>(R.id.check).performClick()
        login.findViewById<View>(R.id.login).performClick()
        idle()
        return login
    }

    @Test fun loginRejectsBadPhoneShortCodeAndUntickedBox() {
        // Each case breaks one rule: a five-digit phone, a two-character code, or an unticked box.
        // Each case must show its own toast, keep the screen open and start nothing.
        for ((msg, act) in listOf(
            "请填写正确手机号" to { login("123456", number = "12345") },
            "请填写验证码" to { login("12") },
            "是否阅读并同意协议" to { login("123456", tick = false) },
        )) {
            val login = act()
            assertEquals(msg, toast())
            assertFalse(login.isFinishing)
            assertNull(started())
        }
    }

    /**
     * PHONE_VERIFICATION is not switched on here, so the fixed code 123456 must be enough to reach
     * home and set IS_LOGIN.
     */
    @Test fun loginWithFixedCodeWhenSmsSwitchOffReachesHome() {
        login("123456")
        waitStarted(MainActivity::class.java)
        assertTrue(SPUtils.getInstance().getBoolean("IS_LOGIN"))
    }

    @Test fun loginWithSmsCodeWhenSwitchOnReachesHome() {
        val sms = "13912345678"
        server.setSwitch("PHONE_VERIFICATION", true)
        val login = launch(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.phone).setText(sms)
        login.findViewById<View>(R.id.reqCode).performClick()
        // lastCode is polled until the code sent for this number exists, and that code is then
        // typed in, so the login uses the code the request produced.
        waitFor { SMSSDK.lastCode(sms) != null }
        login.findViewById<EditText>(R.id.code).setText(SMSSDK.lastCode(sms))
        login.findViewById<View>(R.id.check).performClick()
        login.findViewById<View>(R.id.login).performClick()
        waitStarted(MainActivity::class.java)
    }

    @Test fun homeListsServersQuickQuestions() {
        // The expected set is read straight from the stub data file, keeping only entries whose
        // appId is "YOUR_APP_ID". The home list must match those describe texts as a set, so order
        // and duplicates are ignored.
        val data = JsonParser.parseString(File("stubs/server/data.json").readText()).asJsonObject
        val expected = data.getAsJsonArray("fastQuestions").map { it.asJsonObject }
            .filter { it["appId"].asString == "YOUR_APP_ID" }.map { it["describe"].asString }.toSet()
        val home = launch(MainActivity::class.java)
        val adapter = home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.questionRv).adapter as AutoScrollQuestionAdapter
        waitFor { adapter.items.isNotEmpty() }
        assertEquals(expected, adapter.items.map { it.describe }.toSet())
    }

    @Test fun agreementPageLoadsConfiguredUrl() {
        // Index 1 of the user_agreement array is passed as PROTOCOL_PRIVACY, and the page must
        // load the server's PRIVACY_URL page.
        val title = app.resources.getStringArray(R.array.user_agreement)[1]
        val page = launch(ProtocolActivity::class.java, Intent(app, ProtocolActivity::class.java).putExtra("PROTOCOL_PRIVACY", title))
        val web = page.findViewById<WebView>(R.id.web_view)
        waitFor { shadowOf(web).lastLoadedUrl != null }
        assertEquals("${server.baseUrl}/pages/PRIVACY_URL.html", shadowOf(web).lastLoadedUrl)
    }

    @Test fun aboutShowsVersion() {
        val about = launch(AboutActivity::class.java)
        // The version comes from the package manager and must appear prefixed with v; for example,
        // versionName 2.3 must show as v2.3.
        assertTrue(texts(about).contains("v" + app.packageManager.getPackageInfo(app.packageName, 0).versionName))
    }
}
