package com.peldeto.kkai.business.spark

import com.iflytek.sparkchain.core.tts.TTS
import com.iflytek.sparkchain.core.tts.TTSCallbacks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import top.dalrevia.structure.core.exception.BizException

/**
 * Same contract as TextGenerationRepository, for speech: one SparkChain TTS engine whose audio
 * arrives only through the callbacks as 16 kHz 16-bit mono PCM chunks.
 */
class TtsRepository {

    private val tts = TTS()

    suspend fun arun(text: String, ttsCallbacks: TTSCallbacks) =
        withContext(Dispatchers.IO) {
            // Registered before each arun, so earlier callbacks stop receiving audio.
            tts.registerCallbacks(ttsCallbacks)
            val arun = tts.arun(text, null)
            // Any non-zero status is a failure and is thrown with that status as the error code.
            if (arun != 0) {
                throw BizException("arun failed", arun.toString())
            }
        }

    suspend fun stop() =
        withContext(Dispatchers.IO) {
            val stop = tts.stop()
            // The same rule applies to stop: only 0 counts as success.
            if (stop != 0) {
                throw BizException("stop failed", stop.toString())
            }
        }

}
