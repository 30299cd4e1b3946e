package com.peldeto.kkai.widget.voice

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString.Companion.toByteString
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * Real-time speech recognition client. [startTranscription] streams a recorded 16 kHz, 16-bit mono
 * PCM file over a WebSocket to the recognition service and reports its results to [callback] on
 * the main thread.
 *
 * Protocol: the client sends the PCM as binary frames of 40 ms and then the text frame "end"; the
 * service answers text frames `{"text": "..."}`, each with the whole text recognised so far, and
 * closes (code 1000, or another code with the error as reason).
 *
 * The service address is the system property `kkai.asr.url` (default [DEFAULT_URL]).
 */
class RTASRClient(private val callback: RTASRCallback) {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Starts the transcription and returns at once; the results follow through the callback. */
    fun startTranscription(filePath: String) {
        // A read failure still ends with onClosed, which keeps the documented event order.
        val pcm = try {
            File(filePath).readBytes()
        } catch (e: IOException) {
            post { onError("读取录音失败: ${e.message}") }
            post { onClosed() }
            return
        }
        // The property is read on every start, so a value set at run time applies to the next
        // transcription.
        val url = System.getProperty(URL_PROPERTY) ?: DEFAULT_URL
        val request = try {
            // A malformed URL throws here, before any socket is opened.
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            post { onError("识别服务地址无效: $url") }
            post { onClosed() }
            return
        }
        client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                post { onConnected() }
                // The PCM is cut into 1280-byte chunks, so a 3000-byte file goes as 1280, 1280 and
                // 440 bytes. An empty file sends only END.
                for (start in pcm.indices step CHUNK) {
                    webSocket.send(pcm.toByteString(start, minOf(CHUNK, pcm.size - start)))
                }
                webSocket.send(END)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                // A frame without "text" yields an empty result.
                val result = JSONObject(text).optString("text")
                post { onResult(result) }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Any close code other than 1000 is reported as an error before onClosed.
                if (code != NORMAL_CLOSURE) post { onError("识别服务关闭($code): $reason") }
                // Answering the close lets the socket reach onClosed, which delivers the final
                // event.
                webSocket.close(NORMAL_CLOSURE, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                post { onClosed() }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // OkHttp calls no onClosed after a failure, so the final onClosed is posted here.
                post { onError(t.message ?: t.toString()) }
                post { onClosed() }
            }
        })
    }

    private fun post(event: RTASRCallback.() -> Unit) {
        mainHandler.post { callback.event() }
    }

    companion object {
        const val URL_PROPERTY = "kkai.asr.url"
        const val DEFAULT_URL = "ws://127.0.0.1:8765/asr"
        const val END = "end"
        private const val NORMAL_CLOSURE = 1000

        // 40 ms of 16 kHz, 16-bit mono audio.
        private const val CHUNK = 1280

        /**
         * One client is shared by every instance, so connections and threads are pooled.
         */
        private val client = OkHttpClient()
    }
}
