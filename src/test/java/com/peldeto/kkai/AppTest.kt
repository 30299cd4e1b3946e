package com.peldeto.kkai

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.SPUtils
import com.iflytek.sparkchain.core.SparkChain
import com.iflytek.sparkchain.core.SparkChainConfig
import com.peldeto.kkai.activity.interlocution.InterlocutionActivity
import com.peldeto.kkai.stub.asr.AsrStubServer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowToast
import qncx.external.common.network.RetrofitManager
import qncx.external.common.room.RoomSql
import qncx.external.common.widget.dialog.LoadingDialog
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
        // This must be set before RetrofitManager.init below, so the client is built against the
        // stub.
        System.setProperty(RetrofitManager.API_URL_SETTING, server.baseUrl + "/")
        // These JVM-wide proxy settings send HTTP and HTTPS requests for any host to the stub's
        // port.
        proxyKeys.forEach { System.setProperty(it, if (it.endsWith("Host")) "127.0.0.1" else "$port") }
        asr = AsrStubServer.start().also { System.setProperty("kkai.asr.url", "ws://127.0.0.1:${it.port}/asr") }
        RetrofitManager.init()
        // Stored flags are cleared so each test starts as a fresh install would.
        SPUtils.getInstance().clear()
    }

    @After fun stopStandIns() {
        server.stop()
        ShadowAudioRecord.clearSource()
        asr?.close()
        proxyKeys.forEach { System.clearProperty(it) }
        // Koin's global context is stopped so the application built for the next test can start it
        // again.
        stopKoin()
        RoomSql.get()?.close()
        // Nulls the static holder so the next test cannot get this closed database back from
        // RoomSql.get().
        RoomSql::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** What StartActivity.afterAgree sets up before the chat is reached; [unAgree] undoes it. */
    fun agree() {
        RoomSql.init(app)
        SparkChain.getInst().init(app, SparkChainConfig.builder().appID("id").apiKey("key").apiSecret("secret"))
        // A device's main thread takes each streamed chunk as it is posted; the paused test looper
        // would merge them (LiveData.postValue), so posts are delivered at once here.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            // Disk work still goes to a real background executor. Only posts to the main thread
            // run inline.
            override fun executeOnDiskIO(runnable: Runnable) = DefaultTaskExecutor().executeOnDiskIO(runnable)
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            // Reporting every thread as main lets LiveData's main-thread checks pass for these
            // inline posts.
            override fun isMainThread() = true
        })
    }

    fun unAgree() {
        SparkChain.getInst().unInit()
        // A null delegate restores the default executor for the next test.
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    /** Whether the chat's last answer has ended. */
    fun done(chat: InterlocutionActivity) = chat.mAdapter.items.last().replyStatus == "REPLY_COMPLETE"

    /** Runs the main looper until [done] holds (or fails after [ms]). */
    fun waitFor(ms: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        // Both clocks move: background threads need real time, and the paused looper needs virtual
        // time. Each pass moves virtual time 50 ms and sleeps 10 ms. The deadline counts real time
        // only.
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
        // The last idle runs what background threads posted during the sleep, without moving the
        // clock.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The visible texts under [view], in order. */
    fun texts(view: View): List<String> = when {
        // A hidden group contributes nothing, even if its children are marked visible.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /** The latest toast's text (ToastUtils shows it in its own view). */
    fun toast(): String? = ShadowToast.getLatestToast()?.view?.let { texts(it).joinToString() }

    /**
     * Press and release land at (1, 1) with no meta state.
     */
    fun touch(view: View, action: Int) =
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1f, 1f, 0))

    /** Holds [button] while [text] is spoken into the microphone, then releases it. */
    fun holdAndSpeak(button: View, text: String) {
        val pcm = speech(text)
        // The microphone is fed before the press, so the first read already finds audio.
        val fed = feedMicrophone(pcm)
        touch(button, MotionEvent.ACTION_DOWN)
        // Holding until every byte has been read ensures the whole utterance is recorded before
        // release.
        waitFor { fed.get() == pcm.size }
        touch(button, MotionEvent.ACTION_UP)
    }

    /** Speaks into [button] until [done], checking the loading dialog came and went. */
    fun speakThroughLoading(host: Any, button: View, text: String, done: () -> Boolean) {
        // Any other host type fails with a ClassCastException.
        val activity = if (host is Fragment) host.requireActivity() else host as FragmentActivity
        val shown = mutableListOf<LoadingDialog>()
        // recorded as it is added: it may come and go between two looks
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) { if (f is LoadingDialog) shown += f }
        }, true)
        holdAndSpeak(button, text)
        waitFor(60_000) { done() }
        idle()
        // Exactly one loading dialog appears during the whole exchange, and it is removed
        // afterwards.
        assertEquals(1, shown.size)
        assertFalse(shown.single().isAdded)
    }
}

/** [text] spoken by espeak-ng (22050 Hz), resampled to 16 kHz 16-bit mono PCM; "" gives a second of silence. */
fun speech(text: String): ByteArray {
    // 32000 bytes is 16000 two-byte samples, one second at 16 kHz.
    if (text.isEmpty()) return ByteArray(32000)
    val process = ProcessBuilder("espeak-ng", "-v", "en-us", "-s", "150", "--stdout", text).start()
    // All output is read before waiting, so a full pipe cannot stall the process. A non-zero exit
    // fails the test.
    val wav = process.inputStream.readBytes()
    assertEquals(0, process.waitFor())
    // The first 44 bytes are skipped as the WAV header. The rest is read as little-endian 16-bit
    // samples.
    val src = ByteBuffer.wrap(wav, 44, wav.size - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
    // Output samples equal input × 16000 / 22050; for example, 22050 input samples give 16000
    // samples, or 32000 bytes. The Long keeps the product from overflowing.
    val out = ByteBuffer.allocate((src.remaining() * 16000L / 22050).toInt() * 2).order(ByteOrder.LITTLE_ENDIAN)
    while (out.hasRemaining()) {
        // Output sample k sits at input position k × 22050 / 16000. For k = 2 that is 2.75625,
        // which blends samples 2 and 3 with weight 0.756 on sample 3.
        val pos = out.position() / 2 * 22050.0 / 16000
        val i = pos.toInt()
        val a = src.get(i)
        // The last sample is clamped so the final position never reads past the end.
        val b = src.get(minOf(i + 1, src.limit() - 1))
        // The blend always lies between a and b, so it fits in a Short.
        out.putShort((a + (b - a) * (pos - i)).toInt().toShort())
    }
    return out.array()
}

/** Gives [pcm] to the microphone's reads; returns the count of bytes read so far. */
fun feedMicrophone(pcm: ByteArray): AtomicInteger {
    val fed = AtomicInteger()
    ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
        override fun readInByteArray(audioData: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
            // Once pcm is used up, each read returns 0.
            val n = minOf(size, pcm.size - fed.get())
            System.arraycopy(pcm, fed.getAndAdd(n), audioData, offset, n)
            return n
        }
    })
    return fed
}
