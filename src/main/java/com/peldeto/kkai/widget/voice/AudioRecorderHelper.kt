package com.peldeto.kkai.widget.voice

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Records the microphone while the voice button is held: [startRecording] on press, [stopRecording]
 * on release. The audio is written as 16 kHz, 16-bit mono PCM (what the speech recognition takes)
 * to a file in the app's cache, whose path is reported once the file is complete.
 */
class AudioRecorderHelper {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var callback: RecordingCallback? = null

    // Flag of the recording in progress; each recording has its own, so a quick press after a
    // release never keeps the previous recording thread going.
    private var running: AtomicBoolean? = null

    fun setCallback(callback: RecordingCallback) {
        this.callback = callback
    }

    fun startRecording() {
        // A second press while a recording is running is ignored.
        if (running != null) return
        val app = Utils.getApp()
        if (ContextCompat.checkSelfPermission(app, Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED
        ) {
            report { it.onRecordingError("没有录音权限") }
            return
        }
        // At least 40 ms of audio per read.
        val bufferSize = maxOf(
            AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING), SAMPLE_RATE / 25 * 2
        )
        // The minimum size is 16000 / 25 * 2 = 1280 bytes, which is 640 two-byte samples. A
        // constructor that throws is handled like a record that failed to initialise.
        val record = try {
            AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize)
        } catch (e: Exception) {
            null
        }
        // A null record also fails this check. Releasing frees the microphone before the error is
        // reported.
        if (record?.state != AudioRecord.STATE_INITIALIZED) {
            record?.release()
            report { it.onRecordingError("麦克风不可用") }
            return
        }
        val file = File(app.cacheDir, "voice_${System.currentTimeMillis()}.pcm")
        val flag = AtomicBoolean(true)
        // The flag is stored before the thread starts, so stopRecording can end this recording at
        // any time.
        running = flag
        record.startRecording()
        // Reads block, so they run off the main thread. From here the thread owns the record and
        // releases it.
        Thread({ record(record, file, bufferSize, flag) }, "AudioRecorder").start()
    }

    /** Ends the recording; without one in progress (e.g. the permission was missing) it does nothing. */
    fun stopRecording() {
        // This only clears the flag. The thread then closes the file, releases the microphone and
        // reports the result afterwards.
        running?.set(false)
        running = null
    }

    private fun record(record: AudioRecord, file: File, bufferSize: Int, flag: AtomicBoolean) {
        var total = 0L
        var error: String? = null
        try {
            FileOutputStream(file).use { out ->
                val buffer = ByteArray(bufferSize)
                // The flag is checked once per read, so recording stops at most one buffer after
                // release.
                while (flag.get()) {
                    val n = record.read(buffer, 0, buffer.size)
                    // A negative count is an AudioRecord error code, and it ends the recording.
                    if (n < 0) {
                        error = "录音失败($n)"
                        break
                    }
                    out.write(buffer, 0, n)
                    total += n
                }
            }
        } catch (e: IOException) {
            error = "录音文件写入失败: ${e.message}"
        } finally {
            // This runs in finally, so the microphone is freed after a write failure too.
            record.stop()
            record.release()
        }
        // A release before the first read completes leaves an empty file, and that is reported as
        // an error.
        if (error == null && total == 0L) error = "没有录到声音"
        val message = error
        if (message != null) {
            // Failed or empty files are deleted. On success the file is left for the caller.
            file.delete()
            report { it.onRecordingError(message) }
        } else {
            report { it.onRecordingSuccess(file.absolutePath) }
        }
    }

    private fun report(event: (RecordingCallback) -> Unit) {
        // The callback is read when the event runs, so a callback set in the meantime receives it.
        mainHandler.post { callback?.let(event) }
    }

    companion object {
        const val SAMPLE_RATE = 16000
        private const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        private const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
    }
}
