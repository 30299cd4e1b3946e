package com.peldeto.kkai

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.peldeto.kkai.stub.asr.AsrStubServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import qncx.external.common.network.RetrofitManager
import qncx.external.common.room.RoomSql
import stub.backend.BackendStub

/**
 * Base of the screen tests: the app as the manifest starts it (KkaiApplication), pointed at the
 * backend and speech-recognition stand-ins running in-process on free ports.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: KkaiApplication get() = RuntimeEnvironment.getApplication() as KkaiApplication
    val server = BackendStub()
    private var asr: AsrStubServer? = null
    private val proxyKeys = listOf("http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort")

    @Before fun startStandIns() {
        val port = server.start()
        System.setProperty(RetrofitManager.API_URL_SETTING, server.baseUrl + "/")
        proxyKeys.forEach { System.setProperty(it, if (it.endsWith("Host")) "127.0.0.1" else "$port") }
        asr = AsrStubServer.start().also { System.setProperty("kkai.asr.url", "ws://127.0.0.1:${it.port}/asr") }
        RetrofitManager.init()
        SPUtils.getInstance().clear()
    }

    @After fun stopStandIns() {
        server.stop()
        asr?.close()
        proxyKeys.forEach { System.clearProperty(it) }
        stopKoin()
        RoomSql.get()?.close()
        RoomSql::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Runs the main looper until [done] holds (or fails after [ms]). */
    fun waitFor(ms: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Lets the main looper run for [ms] of virtual and real time. */
    fun idle(ms: Long = 200) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The visible texts under [view], in order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)
}
