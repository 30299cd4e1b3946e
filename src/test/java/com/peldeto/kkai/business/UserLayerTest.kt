/*
 * Runs UserViewModel against a BackendStub HTTP server. setUp points RetrofitManager at the stub's
 * base URL and sends the http and https proxy properties to the stub's port before init, then
 * initialises Utils, clears SPUtils and opens RoomSql before building the view model. Each test
 * makes one view-model call, reads the resulting state from loginState or feedbackReq through
 * Channel.next, and then checks preferences, Room rows and the users, tokens and feedback the stub
 * recorded. tearDown stops the server, clears the proxy properties, and closes and nulls the
 * RoomSql singleton, so each test opens a fresh database.
 */
package com.peldeto.kkai.business

import android.app.Application
import android.os.Looper
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.peldeto.kkai.business.user.FeedbackUiState
import com.peldeto.kkai.business.user.LoginUiState
import com.peldeto.kkai.business.user.UserViewModel
import com.peldeto.kkai.utils.getUserID
import com.peldeto.kkai.utils.getUserInfo
import com.peldeto.kkai.utils.isLogin
import kotlinx.coroutines.channels.Channel
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import qncx.external.common.Global
import qncx.external.common.network.RetrofitManager
import qncx.external.common.room.RoomSql
import stub.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserLayerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = BackendStub()
    private val proxyKeys = listOf("http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort")
    private lateinit var vm: UserViewModel
    private val phone = "13800138000"

    @Before fun setUp() {
        val port = server.start()
        System.setProperty(RetrofitManager.API_URL_SETTING, server.baseUrl + "/")
        proxyKeys.forEach { System.setProperty(it, if (it.endsWith("Host")) "127.0.0.1" else "$port") }
        RetrofitManager.init()
        Utils.init(app)
        SPUtils.getInstance().clear()
        Global.init(app)
        RoomSql.init(app)
        vm = UserViewModel(app)
    }

    @After fun tearDown() {
        server.stop()
        proxyKeys.forEach { System.clearProperty(it) }
        RoomSql.get()?.close()
        // The RoomSql field is static, hence the null receiver; resetting it lets the next
        // RoomSql.init build a new database.
        RoomSql::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** The next state on this channel, running the main looper (viewModelScope's) while waiting. */
    private fun <T> Channel<T>.next(): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            // viewModelScope runs on the main looper, so idling it on each pass lets the
            // coroutines reach the point where they send.
            shadowOf(Looper.getMainLooper()).idle()
            // tryReceive does not block, so an empty channel just leads to another idle-and-sleep
            // pass until the 15 s deadline.
            tryReceive().getOrNull()?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("no state within 15 s")
    }

    private fun login(): LoginUiState.LoginSuccess {
        vm.onLoginPhone(phone)
        // The cast fails the test when the first state is anything other than LoginSuccess.
        return vm.loginState.next() as LoginUiState.LoginSuccess
    }

    @Test fun configStoresAgreementUrlsAndAdSwitch() {
        SPUtils.getInstance().put("AD_SWITCH", true)
        vm.getConfig()
        assertTrue(vm.feedbackReq.next() is FeedbackUiState.FeedbackSuccess)
        for (type in listOf("PRIVACY_URL", "PRIVACY_POLICY", "CHILDREN_PRIVACY_POLICY")) {
            // Each agreement type is stored under its own name, for example "PRIVACY_URL" maps to
            // baseUrl + "/pages/PRIVACY_URL.html".
            assertEquals("${server.baseUrl}/pages/$type.html", SPUtils.getInstance().getString(type))
        }
        // The IP lookup goes to the stand-in, which refuses the tunnel: its "" is outside the regions.
        assertFalse(SPUtils.getInstance().getBoolean("AD_SWITCH", true))
    }

    @Test fun quickQuestionsOfTheApp() {
        vm.getAllFastQuestion()
        val state = vm.feedbackReq.next() as FeedbackUiState.Question
        assertEquals(listOf("天空为什么是蓝色的？", "如何做一份番茄炒蛋？", "给我讲一个睡前故事"), state.data?.map { it.describe })
    }

    @Test fun phoneLoginStoresActiveUserTokenAndFlag() {
        val user = login().user
        // The stub keeps users keyed by phone as JSON objects, so the server-side id is read with
        // asLong.
        val id = server.users[phone]!!["userId"].asLong
        assertEquals(id, getUserID())
        assertTrue(isLogin)
        // The local Room id is copied across, so the stored user must otherwise equal what the
        // login state returned.
        assertEquals(user.copy(id = getUserInfo().id), getUserInfo())
        assertEquals(phone, getUserInfo().phone)
        // The stub's tokens map links each issued token to a user id, which ties the saved
        // "LOGIN_TOKEN" to this user.
        assertEquals(id, server.tokens[SPUtils.getInstance().getString("LOGIN_TOKEN")])
        assertEquals(user.token, SPUtils.getInstance().getString("LOGIN_TOKEN"))
        // A second login makes the new row the only active one.
        val again = login().user
        assertEquals(again.token, getUserInfo().token)
        assertNotEquals(user.token, again.token)
    }

    @Test fun phoneVerificationSwitchArrivesAsRegion() {
        vm.getPhoneVerSwitch()
        // With the stub's "PHONE_VERIFICATION" switch at its initial value, the view model reports
        // Region(false).
        assertEquals(LoginUiState.Region(false), vm.loginState.next())
        server.setSwitch("PHONE_VERIFICATION", true)
        vm.getPhoneVerSwitch()
        assertEquals(LoginUiState.Region(true), vm.loginState.next())
    }

    @Test fun feedbackIsStoredByTheServer() {
        login()
        vm.onFeedback("回答很有帮助，希望能更快一些", phone)
        assertTrue(vm.feedbackReq.next() is FeedbackUiState.FeedbackSuccess)
        val stored = server.feedback.single()
        assertEquals("回答很有帮助，希望能更快一些", stored["feedbackContent"].asString)
        // The feedback is stored with the logged-in user's id, so the login must come first.
        assertEquals(getUserID(), stored["userId"].asLong)
    }

    @Test fun accountDeletionWithStoredTokenAndWithWrongToken() {
        login()
        // With a bad token the deletion fails on the server, yet the next lines show the local
        // login is still cleared while the user stays on the server.
        SPUtils.getInstance().put("LOGIN_TOKEN", "wrong")
        vm.onLogout()
        assertTrue(vm.loginState.next() is LoginUiState.LoginFail)
        assertFalse(isLogin)
        assertNull(getUserInfo().userId)
        assertTrue(phone in server.users)

        login()
        vm.onLogout()
        // With the real token, deletion succeeds with a user whose userId is null, and the stub is
        // left with no users and no tokens.
        assertTrue((vm.loginState.next() as LoginUiState.LoginSuccess).user.userId == null)
        assertTrue(server.users.isEmpty() && server.tokens.isEmpty())
    }
}
