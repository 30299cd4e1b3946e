/*
 * Tests InterlocutionViewModel directly, without any activity, by observing textGeneration and
 * collecting each GenerationResult in results. setUp order matters: the LiveData executor is
 * replaced first, then Koin starts with the app's modules and SparkChain is initialised, and only
 * then is the view model fetched and initLLM called. tearDown undoes SparkChain, Koin and the
 * executor in turn. ask records where results stood and returns only what came after, up to an
 * END, so earlier streams in the same test stay out of its checks. A stream is expected to be
 * START, then CONTINUES chunks, then END, or one failed result on error.
 */
package com.peldeto.kkai.activity.interlocution

import android.app.Application
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import com.blankj.utilcode.util.Utils
import com.iflytek.sparkchain.core.SparkChain
import com.iflytek.sparkchain.core.SparkChainConfig
import com.peldeto.kkai.core.localModule
import com.peldeto.kkai.core.remoteModule
import com.peldeto.kkai.core.repositoryModule
import com.peldeto.kkai.core.viewModelModule
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioTrack

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InterlocutionViewModelTest {

    private lateinit var app: Application
    private lateinit var vm: InterlocutionViewModel
    /**
     * Under the delegate below, postToMainThread runs on the caller's thread, so results can be
     * appended from a worker thread while the test thread reads them.
     */
    private val results = CopyOnWriteArrayList<GenerationResult>()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // LiveData.postValue delivers at once, so no streamed chunk is merged away while the test waits.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            // Reports every thread as the main thread, so LiveData accepts values set from
            // background work.
            override fun isMainThread() = true
        })
        Utils.init(app)
        startKoin {
            androidContext(app)
            modules(listOf(viewModelModule, repositoryModule, remoteModule, localModule))
        }
        SparkChain.getInst().init(app, SparkChainConfig.builder().appID("id").apiKey("key").apiSecret("secret"))
        // The view model comes from Koin, so it is built from the same modules that were loaded
        // above.
        vm = GlobalContext.get().get()
        vm.initLLM("chat-1")
        // observeForever has no lifecycle owner, so every emitted value reaches results for the
        // whole test.
        vm.textGeneration.observeForever { results += it }
    }

    @After
    fun tearDown() {
        SparkChain.getInst().unInit()
        stopKoin()
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    private fun waitFor(what: () -> Boolean) {
        // Polls every 5 ms, idling the main looper each round so posted work runs, and fails with
        // "timed out" after 30 seconds.
        val end = System.currentTimeMillis() + 30_000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** Asks and returns the stream up to its END. */
    private fun ask(text: String, path: String? = null): List<GenerationResult> {
        val from = results.size
        vm.interlocutionGeneration(text, path)
        // drop(from) skips the results of earlier asks; for example, with 7 results already
        // collected, only the 8th onward are checked and returned.
        waitFor { results.drop(from).any { it.resultState == ResultState.END } }
        return results.drop(from)
    }

    private fun List<GenerationResult>.text() = joinToString("") { it.resultContent }

    /**
     * Writes a w by h PNG with a white top quarter and the rest in rgb, so rgb is the main colour.
     * For 40x30, rows 0 to 6 are white (30 / 4 = 7) and 23 rows are coloured. Returns the file's
     * path.
     */
    private fun image(name: String, w: Int, h: Int, rgb: Int) = File(app.cacheDir, name).apply {
        val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until w) for (y in 0 until h) img.setRGB(x, y, if (y < h / 4) 0xFFFFFF else rgb)
        ImageIO.write(img, "png", this)
    }.path

    @Test
    fun textQuestionStreamsAnAnswer() {
        val stream = ask("What is 12 * 7?")
        assertEquals(ResultState.START, stream.first().resultState)
        assertEquals(ResultState.END, stream.last().resultState)
        // Every chunk between the first and the last must be a successful CONTINUES, and a size
        // above 3 means there are at least two such chunks.
        assertTrue(stream.drop(1).dropLast(1).all { it.resultState == ResultState.CONTINUES && it.isSuccess })
        assertTrue(stream.size > 3)
        assertTrue(stream.text(), stream.text().contains("12 * 7 = 84"))
    }

    @Test
    fun imageQuestionAnswersFromTheImage() {
        // The sizes and colours differ, so each answer must come from its own image rather than
        // being repeated.
        val red = ask("What is in this picture?", image("a.png", 40, 30, 0xD01010)).text()
        val green = ask("What is in this picture?", image("b.png", 64, 48, 0x10A020)).text()
        assertTrue(red, red.contains("40x30 pixels and mostly red"))
        assertTrue(green, green.contains("64x48 pixels and mostly green"))
        // textImageRunResult holds the params of the last image run, which is the question text.
        assertEquals("What is in this picture?", vm.textImageRunResult.value?.params)
    }

    @Test
    fun secondRequestWhileStreamingIsDropped() {
        // The two calls are made back to back. Only one START may appear and the text must come
        // from the first question, so the second is dropped rather than queued.
        vm.textGeneration("Which rivers cross Europe?")
        vm.textGeneration("Which mountains are highest?")
        waitFor { results.any { it.resultState == ResultState.END } }
        // Sleeping and idling after END gives a queued second stream time to appear, if one
        // existed.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, results.count { it.resultState == ResultState.START })
        assertTrue(results.text().contains("rivers") && !results.text().contains("mountains"))
    }

    @Test
    fun cancelGenerationEndsTheStream() {
        for (path in listOf(null, image("c.png", 40, 30, 0xD01010))) { // a text and an image question
            val from = results.size
            // 150 topics make the answer long enough to still be streaming when it is cancelled
            // after two results.
            vm.interlocutionGeneration("Describe " + (1..150).joinToString(" ") { "topic$it" }, path)
            waitFor { results.size >= from + 2 }
            vm.cancelGeneration()
            waitFor { results.last().resultState == ResultState.END }
            val ended = results.size
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idle()
            // No result may arrive after END, and the answer must stop before the last topic.
            assertEquals(ended, results.size)
            assertFalse(results.drop(from).text().contains("topic150"))
        }
        // A later question still gets a full answer, so cancelling leaves the model usable.
        assertTrue(ask("What is 2 + 3?").text().contains("2 + 3 = 5"))
    }

    @Test
    fun ttsPlaysPcmAndCancelStopsIt() {
        val tracks = CopyOnWriteArrayList<AudioTrack>()
        val written = CopyOnWriteArrayList<ByteArray>()
        // Asserts that every written chunk is 16000 Hz, 16-bit PCM, and records each distinct
        // track.
        val listener = ShadowAudioTrack.OnAudioDataWrittenListener { track, data, format ->
            assertEquals(16000, format.sampleRate)
            assertEquals(AudioFormat.ENCODING_PCM_16BIT, format.encoding)
            tracks.addIfAbsent(track)
            written += data
        }
        ShadowAudioTrack.addAudioDataListener(listener)
        try {
            vm.tts("Hello, this answer is read aloud.")
            // More than 16000 bytes, with a nonzero byte among them, means audible data reached
            // the track.
            waitFor { written.sumOf { it.size } > 16000 }
            assertTrue(written.any { chunk -> chunk.any { it != 0.toByte() } })
            vm.cancelTts()
            // cancelTts reports through cancelTtsResult. The first track must then be stopped, and
            // a new tts call must open a second track.
            waitFor { vm.cancelTtsResult.value?.state?.isSuccess == true }
            assertEquals(AudioTrack.PLAYSTATE_STOPPED, tracks[0].playState)
            vm.tts("Again")
            waitFor { tracks.size == 2 }
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener)
        }
    }

    @Test
    fun failuresGiveTheErrorResultAndTheNextQuestionIsTaken() {
        // an image that cannot be read fails before the model is asked
        val unread = ask("What is in this picture?", File(app.cacheDir, "gone.png").path)
        // The whole stream is a single failed result with no START, and the next question still
        // gets its answer.
        assertEquals(1, unread.size)
        assertFalse(unread[0].isSuccess)
        assertTrue(ask("What is 2 + 3?").text().contains("2 + 3 = 5"))

        // With SparkChain uninitialised, the ask fails at once with errorCode 10001 in
        // bizException; tearDown's unInit then runs a second time.
        SparkChain.getInst().unInit()
        val stream = ask("Hello?")
        assertEquals(1, stream.size)
        assertFalse(stream[0].isSuccess)
        assertEquals("10001", stream[0].bizException?.errorCode)
    }
}
