// Stand-in for iFlytek's SparkChain SDK (com.iflytek.sparkchain.core.tts.TTS): the cloud voice cannot be
// reached here, so synthesis hands on to Debian's espeak-ng (Mandarin voice for Chinese text, English
// otherwise). Its WAV is mixed to mono and resampled to 16 kHz 16-bit PCM, and delivered in 100 ms chunks
// (status 0, 1.., 2) on a worker thread.
package com.iflytek.sparkchain.core.tts;

import com.iflytek.sparkchain.core.SparkChain;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class TTS {
    public static final int SAMPLE_RATE = 16000;
    public static final int ERR_BUSY = 10102;
    public static final int ERR_SYNTHESIS = 10103;
    private static final int CHUNK_BYTES = SAMPLE_RATE * 2 / 10;

    public static class TTSResult {
        private final byte[] data;
        private final int status;

        TTSResult(byte[] data, int status) {
            this.data = data;
            this.status = status;
        }

        public byte[] getData() { return data; }

        public int getStatus() { return status; }
    }

    public static class TTSError {
        private final int code;
        private final String errMsg;

        TTSError(int code, String errMsg) {
            this.code = code;
            this.errMsg = errMsg;
        }

        public int getCode() { return code; }

        public String getErrMsg() { return errMsg; }
    }

    private static final class Job { volatile boolean stopped, ended; volatile Process process; }

    private volatile TTSCallbacks callbacks;
    private Job current;

    public void registerCallbacks(TTSCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Returns at once (ERR_BUSY while an earlier text is still being delivered); audio comes through the callbacks. */
    public synchronized int arun(String text, Object tag) {
        if (current != null && !current.ended) return ERR_BUSY;
        Job job = new Job();
        current = job;
        TTSCallbacks cb = callbacks;
        new Thread(() -> synthesise(job, text, tag, cb), "sparkchain-tts").start();
        return 0;
    }

    /** Ends the running synthesis: no further callbacks come from it. */
    public synchronized int stop() {
        if (current != null) {
            current.stopped = true;
            current.ended = true;
            Process p = current.process;
            if (p != null) p.destroy();
        }
        return 0;
    }

    private void synthesise(Job job, String text, Object tag, TTSCallbacks cb) {
        if (!SparkChain.getInst().isInitialised()) {
            fail(job, cb, tag, SparkChain.ERR_NOT_INITIALISED, "SparkChain is not initialised");
            return;
        }
        byte[] pcm;
        try {
            boolean chinese = text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
            Process p = new ProcessBuilder("espeak-ng", "--stdout", "-v", chinese ? "cmn" : "en", text)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            job.process = p;
            byte[] wav = p.getInputStream().readAllBytes();
            int rc = p.waitFor();
            if (job.stopped) return;
            if (rc != 0) {
                fail(job, cb, tag, ERR_SYNTHESIS, "espeak-ng exited with " + rc);
                return;
            }
            pcm = toPcm16kMono(wav);
        } catch (Exception e) {
            fail(job, cb, tag, ERR_SYNTHESIS, String.valueOf(e.getMessage()));
            return;
        }
        for (int off = 0; off == 0 || off < pcm.length; off += CHUNK_BYTES) {
            int end = Math.min(pcm.length, off + CHUNK_BYTES);
            byte[] chunk = Arrays.copyOfRange(pcm, off, end);
            boolean last = end >= pcm.length;
            synchronized (this) {
                if (job.stopped) return;
                if (last) job.ended = true;
                if (cb != null) cb.onResult(new TTSResult(chunk, last ? 2 : off == 0 ? 0 : 1), tag);
            }
        }
    }

    private synchronized void fail(Job job, TTSCallbacks cb, Object tag, int code, String msg) {
        job.ended = true;
        if (!job.stopped && cb != null) cb.onError(new TTSError(code, msg), tag);
    }

    /** PCM WAV (any rate, 8/16-bit, any channel count) to 16 kHz 16-bit little-endian mono. */
    static byte[] toPcm16kMono(byte[] wav) {
        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        if (wav.length < 12 || b.getInt(0) != 0x46464952 || b.getInt(8) != 0x45564157)
            throw new IllegalArgumentException("not a WAV stream");
        int channels = 1, rate = SAMPLE_RATE, bits = 16, pos = 12, dataOff = -1, dataLen = 0;
        while (pos + 8 <= wav.length) {
            int id = b.getInt(pos), size = b.getInt(pos + 4);
            if (id == 0x20746d66) { // "fmt "
                channels = b.getShort(pos + 10);
                rate = b.getInt(pos + 12);
                bits = b.getShort(pos + 22);
            } else if (id == 0x61746164) { // "data"; a streamed WAV gives no real length
                dataOff = pos + 8;
                dataLen = size < 0 || dataOff + size > wav.length ? wav.length - dataOff : size;
                break;
            }
            pos += 8 + size + (size & 1);
        }
        if (dataOff < 0) throw new IllegalArgumentException("WAV without data");
        int frameBytes = channels * bits / 8;
        int frames = dataLen / frameBytes;
        float[] mono = new float[frames];
        for (int f = 0; f < frames; f++) {
            float sum = 0;
            for (int c = 0; c < channels; c++) {
                int at = dataOff + f * frameBytes + c * bits / 8;
                sum += bits == 8 ? ((wav[at] & 0xFF) - 128) << 8 : b.getShort(at);
            }
            mono[f] = sum / channels;
        }
        int outFrames = (int) ((long) frames * SAMPLE_RATE / rate);
        ByteBuffer out = ByteBuffer.allocate(outFrames * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < outFrames; i++) {
            double src = (double) i * rate / SAMPLE_RATE;
            int i0 = (int) src;
            int i1 = Math.min(i0 + 1, frames - 1);
            double t = src - i0;
            out.putShort((short) Math.round(mono[i0] * (1 - t) + mono[i1] * t));
        }
        return out.array();
    }
}
