/*
 * Exercises AudioRecorderHelper and RTASRClient: audio comes from Robolectric's ShadowAudioRecord
 * fed by feedMicrophone, and transcription runs against AsrStubServer at a WebSocket URL set
 * through RTASRClient.URL_PROPERTY. Events logs every callback and tags any that arrive off the
 * main thread, so the exact log comparisons also check the thread. waitOnMain idles the main
 * looper repeatedly until its condition holds, because callbacks posted to the main thread run
 * only while the test idles it. Utils is initialised before each test and the shadow audio source
 * is cleared after.
 */
package com.peldeto.kkai.widget.voice

import android.Manifest
import android.app.Application
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.peldeto.kkai.feedMicrophone
import com.peldeto.kkai.speech
import com.peldeto.kkai.stub.asr.AsrStubServer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceInputTest {

    /** Logs every callback, marking those that did not arrive on the main thread. */
    private class Events : RecordingCallback, RTASRCallback {
        val log = mutableListOf<String>()
        private fun add(event: String) {
            log += if (Looper.myLooper() == Looper.getMainLooper()) event else "$event (off main)"
        }
        override fun onRecordingSuccess(filePath: String) = add("recorded $filePath")
        override fun onRecordingError(errorMessage: String) = add("recording error")
        override fun onConnected() = add("connected")
        override fun onResult(result: String) = add("result $result")
        override fun onError(errorMessage: String) = add("error")
        override fun onClosed() = add("closed")
    }

    private fun waitOnMain(done: () -> Boolean) {
        // Any wait longer than 60 s fails through check() with "timed out".
        val deadline = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun grantMicrophone() =
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)

    @Before
    fun initUtils() = Utils.init(RuntimeEnvironment.getApplication()) // as KkaiApplication does

    @After
    fun clearMicrophone() = ShadowAudioRecord.clearSource()

    @Test
    fun pressAndReleaseRecordsSpeechAndTheServiceTranscribesIt() {
        grantMicrophone()
        val pcm = speech("hello world")
        // fed counts the bytes the shadow source has handed out, so release waits until the whole
        // utterance has been read.
        val fed = feedMicrophone(pcm)
        val events = Events()
        val recorder = AudioRecorderHelper().apply { setCallback(events) }
        recorder.startRecording() // press
        waitOnMain { fed.get() == pcm.size }
        recorder.stopRecording() // release
        waitOnMain { events.log.isNotEmpty() }
        // single() requires the success callback to be the only entry, with nothing before it, and
        // the text after the prefix is the file path.
        val path = events.log.single().removePrefix("recorded ")
        // The file must equal the fed PCM byte for byte, so the recording is raw samples with no
        // header.
        assertTrue(File(path).readBytes().contentEquals(pcm))

        AsrStubServer.start().use { server ->
            System.setProperty(RTASRClient.URL_PROPERTY, "ws://127.0.0.1:${server.port}/asr")
            RTASRClient(events).startTranscription(path)
            waitOnMain { events.log.last() == "closed" }
        }
        // The first entry is the recording line, so the transcription log begins after it.
        val log = events.log.drop(1)
        assertEquals(listOf("connected"), log.take(1))
        assertEquals("closed", log.last())
        val results = log.drop(1).dropLast(1)
        assertTrue(log.toString(), results.isNotEmpty() && results.all { it.startsWith("result ") })
        val words = results.last().removePrefix("result ").split(" ")
        // At least one expected word must appear in the final result, so an imperfect recognition
        // still passes.
        assertTrue(results.last(), words.any { it in listOf("hello", "world") })
    }

    @Test
    fun recordingErrorsWithoutPermissionOrWithoutSound() {
        val events = Events()
        val recorder = AudioRecorderHelper().apply { setCallback(events) }
        recorder.startRecording()
        recorder.stopRecording()
        // With no RECORD_AUDIO permission, one start and stop yields exactly one callback.
        waitOnMain { events.log.size == 1 }

        grantMicrophone()
        feedMicrophone(ByteArray(0)) // no sound
        recorder.startRecording()
        // The pause gives the recording thread time to start before the stop.
        Thread.sleep(100)
        recorder.stopRecording()
        waitOnMain { events.log.size == 2 }
        Thread.sleep(100)
        // The extra pause and idle would surface a late third callback before the exact comparison
        // runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("recording error", "recording error"), events.log)
        // Neither failed recording leaves a .pcm file in the cache directory.
        assertEquals(0, RuntimeEnvironment.getApplication().cacheDir.listFiles()!!.count { it.name.endsWith(".pcm") })
    }

    @Test
    fun unreachableServiceReportsErrorThenClosed() {
        // The socket is closed once its port is read, so nothing listens there and the connection
        // is refused.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty(RTASRClient.URL_PROPERTY, "ws://127.0.0.1:$port/asr")
        // The file holds 3200 zero bytes, enough to give the client something to stream.
        val file = File.createTempFile("voice", ".pcm").apply { writeBytes(ByteArray(3200)) }
        val events = Events()
        RTASRClient(events).startTranscription(file.path)
        waitOnMain { events.log.lastOrNull() == "closed" }
        // Only "error" then "closed" appear, with no "connected" and no results.
        assertEquals(listOf("error", "closed"), events.log)
    }
}
