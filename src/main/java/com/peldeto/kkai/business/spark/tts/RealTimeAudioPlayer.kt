/*
 * One queue is shared between callers of enqueueAudioData and the playback thread that
 * startPlayback creates. The queue is unbounded, so data enqueued before a start, or after a stop,
 * waits there until the next start plays it.
 */
package com.peldeto.kkai.business.spark.tts

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack

import java.util.concurrent.LinkedBlockingQueue

import kotlin.concurrent.thread

/**
 * Plays PCM as it arrives: enqueueAudioData may be called from any thread, and a playback thread
 * writes the queue into a streaming AudioTrack. stopPlayback drops what is still queued.
 */
class RealTimeAudioPlayer(
    private val sampleRate: Int,
    private val channelConfig: Int,
    private val encoding: Int
) {

    private val queue = LinkedBlockingQueue<ByteArray>()

    /**
     * Volatile because the playback thread reads it without taking the lock that startPlayback and
     * stopPlayback hold.
     */
    @Volatile
    private var playing = false

    private var audioTrack: AudioTrack? = null

    private var playbackThread: Thread? = null

    @Synchronized
    fun startPlayback() {
        // A second start while playing is ignored, so at most one track and one playback thread
        // exist at a time.
        if (playing) return
        val track = AudioTrack.Builder()
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .setAudioFormat(
                AudioFormat.Builder()
                    .setSampleRate(sampleRate)
                    .setChannelMask(channelConfig)
                    .setEncoding(encoding)
                    .build()
            )
            .setBufferSizeInBytes(AudioTrack.getMinBufferSize(sampleRate, channelConfig, encoding))
            .setTransferMode(AudioTrack.MODE_STREAM)
            .build()
        track.play()
        audioTrack = track
        playing = true
        playbackThread = thread(name = "tts-playback") {
            while (playing) {
                val data = try {
                    queue.take()
                } catch (e: InterruptedException) {
                    break
                }
                // The flag is checked again after take, so a chunk taken while stopPlayback runs
                // is dropped instead of being written to a stopping track.
                if (playing) track.write(data, 0, data.size)
            }
        }
    }

    fun enqueueAudioData(data: ByteArray) {
        queue.offer(data)
    }

    @Synchronized
    fun stopPlayback() {
        if (!playing) return
        playing = false
        queue.clear()
        // The order matters: interrupt wakes a thread blocked in take, stop releases a blocked
        // write, and join waits for the thread to end, so release never runs during a write.
        playbackThread?.interrupt()
        audioTrack?.stop()
        playbackThread?.join()
        audioTrack?.release()
        audioTrack = null
        playbackThread = null
    }

}
