// Stand-in for the cloud real-time speech recognition service that RTASRClient
// (com.peldeto.kkai.widget.voice) talks to. It speaks the client's protocol over a plain WebSocket
// (RFC 6455, written here on a ServerSocket): binary frames of 16 kHz, 16-bit mono PCM, then the
// text frame "end"; it writes the audio to a WAV file, transcribes it with Debian's
// pocketsphinx_continuous (packages pocketsphinx and pocketsphinx-en-us), sends each line it
// recognises as {"text": "<all text so far>"}, and closes.
package com.peldeto.kkai.stub.asr

import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.DataInputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.Base64
import kotlin.concurrent.thread

/**
 * A daemon thread accepts loopback connections until close() shuts the socket, which makes accept
 * throw and ends the loop, and each connection is served on its own daemon thread. serve answers
 * the upgrade request with 400 when it has no Sec-WebSocket-Key, otherwise with 101, then gathers
 * every binary and continuation payload into one buffer, answers pings with pongs, echoes a client
 * close and ignores text other than "end". On "end", transcribe writes the buffer to a temporary
 * WAV and sends a text frame for each line pocketsphinx prints. It then closes with 1000, or with
 * 1011 and the error cut to 120 characters when the process exits non-zero or I/O fails, and reads
 * frames until the client's close arrives.
 */
class AsrStubServer private constructor(private val server: ServerSocket) : Closeable {

    val port: Int get() = server.localPort

    init {
        thread(isDaemon = true, name = "asr-stub") {
            while (true) {
                val socket = try {
                    server.accept()
                } catch (e: IOException) {
                    break
                }
                thread(isDaemon = true, name = "asr-stub-conn") { socket.use { serve(it) } }
            }
        }
    }

    override fun close() = server.close()

    private fun serve(socket: Socket) {
        val input = DataInputStream(socket.getInputStream().buffered())
        val out = socket.getOutputStream()
        val headers = generateSequence { readLine(input).takeIf { it.isNotEmpty() } }
            .drop(1) // request line
            .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
        val key = headers["sec-websocket-key"]
            ?: return out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".toByteArray())
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + WS_GUID).toByteArray())
        )
        out.write(
            ("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
                    "Sec-WebSocket-Accept: $accept\r\n\r\n").toByteArray()
        )
        out.flush()
        val pcm = ByteArrayOutputStream()
        while (true) {
            val (opcode, payload) = readFrame(input) ?: return
            when (opcode) {
                OP_CONTINUATION, OP_BINARY -> pcm.write(payload)
                OP_TEXT -> if (String(payload) == "end") {
                    val error = try {
                        transcribe(pcm.toByteArray()) { text -> sendFrame(out, OP_TEXT, json(text).toByteArray()) }
                    } catch (e: IOException) {
                        e.toString()
                    }
                    sendClose(out, if (error == null) 1000 else 1011, error ?: "")
                    // Wait for the client's close frame, then hang up.
                    while ((readFrame(input) ?: return).first != OP_CLOSE) Unit
                    return
                }
                OP_CLOSE -> return sendFrame(out, OP_CLOSE, payload)
                OP_PING -> sendFrame(out, OP_PONG, payload)
            }
        }
    }

    /** Runs pocketsphinx on [pcm]; returns null, or the error when it fails. */
    private fun transcribe(pcm: ByteArray, onText: (String) -> Unit): String? {
        val wav = File.createTempFile("asr-stub", ".wav")
        try {
            wav.writeBytes(wavHeader(pcm.size) + pcm)
            val process = ProcessBuilder(
                "pocketsphinx_continuous", "-infile", wav.path,
                "-hmm", "$MODEL/en-us", "-lm", "$MODEL/en-us.lm.bin", "-dict", "$MODEL/cmudict-en-us.dict",
                "-logfn", "/dev/null"
            ).redirectError(ProcessBuilder.Redirect.DISCARD).start()
            var text = ""
            process.inputStream.bufferedReader().forEachLine { line ->
                if (line.isNotBlank()) {
                    text = "$text ${line.trim()}".trim()
                    onText(text)
                }
            }
            val exit = process.waitFor()
            return if (exit == 0) null else "pocketsphinx_continuous exit $exit"
        } finally {
            wav.delete()
        }
    }

    private fun readLine(input: DataInputStream): String {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0 || c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }

    private fun readFrame(input: DataInputStream): Pair<Int, ByteArray>? {
        val b0 = input.read()
        if (b0 < 0) return null
        val b1 = input.readUnsignedByte()
        val length = when (val len = b1 and 0x7F) {
            126 -> input.readUnsignedShort().toLong()
            127 -> input.readLong()
            else -> len.toLong()
        }
        val mask = if (b1 and 0x80 != 0) ByteArray(4).also { input.readFully(it) } else null
        val payload = ByteArray(length.toInt()).also { input.readFully(it) }
        if (mask != null) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
        return (b0 and 0x0F) to payload
    }

    private fun sendFrame(out: OutputStream, opcode: Int, payload: ByteArray) {
        out.write(0x80 or opcode)
        when {
            payload.size < 126 -> out.write(payload.size)
            payload.size < 65536 -> out.write(byteArrayOf(126.toByte(), (payload.size shr 8).toByte(), payload.size.toByte()))
            else -> out.write(ByteBuffer.allocate(9).put(127.toByte()).putLong(payload.size.toLong()).array())
        }
        out.write(payload)
        out.flush()
    }

    private fun sendClose(out: OutputStream, code: Int, reason: String) =
        sendFrame(out, OP_CLOSE, byteArrayOf((code shr 8).toByte(), code.toByte()) + reason.take(120).toByteArray())

    private fun json(text: String) = JsonObject().apply { addProperty("text", text) }.toString()

    private fun wavHeader(dataSize: Int): ByteArray = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        .put("RIFF".toByteArray()).putInt(36 + dataSize).put("WAVE".toByteArray())
        .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1) // PCM, mono
        .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort(2).putShort(16)
        .put("data".toByteArray()).putInt(dataSize).array()

    companion object {
        private const val WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"
        private const val MODEL = "/usr/share/pocketsphinx/model/en-us"
        private const val SAMPLE_RATE = 16000
        private const val OP_CONTINUATION = 0x0
        private const val OP_TEXT = 0x1
        private const val OP_BINARY = 0x2
        private const val OP_CLOSE = 0x8
        private const val OP_PING = 0x9
        private const val OP_PONG = 0xA

        /** Listens on 127.0.0.1:[port] (0 picks a free port, see [AsrStubServer.port]). */
        fun start(port: Int = 0): AsrStubServer =
            AsrStubServer(ServerSocket(port, 50, InetAddress.getLoopbackAddress()))

        /** `AsrStubServer [port]` (default 8765, the port of RTASRClient's default address). */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 8765)
            println("ASR stand-in listening on ws://127.0.0.1:${server.port}/asr")
            Thread.currentThread().join()
        }
    }
}
