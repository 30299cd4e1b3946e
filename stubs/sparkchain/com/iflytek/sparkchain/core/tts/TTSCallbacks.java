// Stand-in for iFlytek's SparkChain SDK: receives synthesised speech (TTS.arun), on the SDK's worker thread.
package com.iflytek.sparkchain.core.tts;

public interface TTSCallbacks {
    /** One chunk of 16 kHz 16-bit mono PCM; result.getStatus() is 2 on the last one. */
    void onResult(TTS.TTSResult result, Object usrContext);

    void onError(TTS.TTSError ttsError, Object usrContext);
}
