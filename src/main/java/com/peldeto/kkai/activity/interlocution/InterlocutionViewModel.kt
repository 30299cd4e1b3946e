/*
 * Runs a chat screen's model requests: text-only or image-plus-text generation, cancelling them,
 * and speech synthesis played as it streams in. Each request starts through loadResult on
 * viewModelScope. The model's streamed callbacks post GenerationResult values to textGeneration,
 * so answer content is read there rather than from the run-result LiveData. generationJob and
 * ttsJob act as single-flight guards: a request starts only while its job is null, and the job is
 * cleared by an END status, an error or a cancel. initLLM passes the chat id to both model
 * repositories before generation.
 */
package com.peldeto.kkai.activity.interlocution

import android.media.AudioFormat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.iflytek.sparkchain.core.LLMCallbacks
import com.iflytek.sparkchain.core.LLMError
import com.iflytek.sparkchain.core.LLMEvent
import com.iflytek.sparkchain.core.LLMResult
import com.iflytek.sparkchain.core.tts.TTS
import com.iflytek.sparkchain.core.tts.TTSCallbacks
import com.peldeto.kkai.business.spark.ImageUnderstandingRepository
import com.peldeto.kkai.business.spark.TextGenerationRepository
import com.peldeto.kkai.business.spark.TtsRepository
import com.peldeto.kkai.business.spark.tts.RealTimeAudioPlayer

import java.io.File

import kotlinx.coroutines.Job

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import top.dalrevia.loadresult.LoadResult
import top.dalrevia.loadresult.lifecycle.loadResult
import top.dalrevia.structure.core.exception.BizException

class InterlocutionViewModel : ViewModel(), KoinComponent {

    private val textGenerationRepository: TextGenerationRepository by inject()

    private val imageUnderstandingRepository: ImageUnderstandingRepository by inject()

    private val ttsRepository: TtsRepository by inject()

    /**
     * These track the loadResult call itself; streamed answer text arrives separately through
     * textGeneration.
     */
    val textRunResult = MutableLiveData<LoadResult<String, Any>>()
    val textImageRunResult = MutableLiveData<LoadResult<String, Any>>()

    val cancelGenerationResult = MutableLiveData<LoadResult<Any?, Any>>()
    /**
     * Receives every streamed chunk and the closing END marker from both text and image requests,
     * and also failures with isSuccess set to false.
     */
    val textGeneration = MutableLiveData<GenerationResult>()

    val ttsRunResult = MutableLiveData<LoadResult<String, Any>>()

    val cancelTtsResult = MutableLiveData<LoadResult<Any?, Any>>()


    val ttsGeneration = MutableLiveData<TtsResult>()

    /**
     * Non-null while a text or image request is running; both generation paths check and share it,
     * so only one of them runs at a time.
     */
    private var generationJob: Job? = null

    /**
     * Set while a synthesis request is active; it is cleared only by onError or cancelTts.
     */
    private var ttsJob: Job? = null

    /**
     * The player is set up for 16000 Hz mono 16-bit PCM, and synthesized audio chunks are queued
     * into it as they arrive.
     */
    private var realTimeAudioPlayer = RealTimeAudioPlayer(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)

    /**
     * 4 * 1024 * 1024 = 4,194,304 bytes; images larger than this are scaled and recompressed
     * before upload.
     */
    private val imagesMaxSize = 4 * 1024 * 1024L

    /**
     * Both repositories get the same chat id because either one may serve the next request chosen
     * by interlocutionGeneration.
     */
    fun initLLM(chatId: String) {
        textGenerationRepository.initLLM(chatId)
        imageUnderstandingRepository.initLLM(chatId)
    }

    /**
     * A null or blank path, such as an empty attachment, selects the text-only model; any other
     * path is read as an image file.
     */
    fun interlocutionGeneration(text: String, filePath: String? = null) {
        if (filePath.isNullOrBlank())
            textGeneration(text)
        else
            imageTextGeneration(text, filePath)
    }

    fun textGeneration(text: String) {
        // A second call while generationJob is set only logs a warning, so repeated taps do not
        // start overlapping streams.
        if (generationJob == null)
            generationJob = textRunResult.loadResult(viewModelScope, text,
                error = {
                    if (it is BizException) LogUtils.e(
                        it.errorMessage.toString(),
                        it.errorCode.toString()
                    )
                    else LogUtils.e(it.message.toString())
                    // A request that fails before any model callback ends its stream as onLLMError
                    // does, so the next request is accepted.
                    generationJob = null
                    textGeneration.postValue(GenerationResult(isSuccess = false, bizException = it as? BizException, resultState = ResultState.END))
                },
                load = {

                    textGenerationRepository.arun(text, callbacks = object : LLMCallbacks {
                        override fun onLLMResult(result: LLMResult, usrContext: Any?) {
                            // Maps the SDK's numeric status to ResultState; an unknown status
                            // gives a null state, but the content is still posted.
                            val resultState = when (result.status) {
                                ResultState.START.stateValue -> ResultState.START
                                ResultState.CONTINUES.stateValue -> ResultState.CONTINUES
                                ResultState.END.stateValue -> {
                                    // The END chunk is where a successful stream releases
                                    // generationJob, so the next request is accepted.
                                    generationJob = null
                                    ResultState.END
                                }

                                else -> null
                            }
                            val generationResult = GenerationResult(
                                resultContent = result.content,
                                resultState = resultState
                            )
                            // postValue works from any thread, so SDK callback threads can publish
                            // directly to observers.
                            textGeneration.postValue(generationResult)
                        }

                        override fun onLLMError(error: LLMError?, usrContext: Any?) {
                            // A null error still yields a BizException, with a null message and
                            // the code text "null", because toString on a null code gives that
                            // string.
                            val e = BizException(error?.errMsg, error?.errCode.toString())
                            LogUtils.e(e.errorMessage.toString(), e.errorCode.toString())
                            generationJob = null
                            textGeneration.postValue(
                                GenerationResult(
                                    isSuccess = false,
                                    bizException = e,
                                    resultState = ResultState.END
                                )
                            )

                        }

                        // Events are ignored; only results and errors change state.
                        override fun onLLMEvent(event: LLMEvent?, usrContext: Any?) {}
                    })
                })

        else
            LogUtils.w("正在生成, 请勿重复点击")
    }

    fun imageTextGeneration(text: String, filePath: String) {
        if (generationJob == null)
            // The image is compressed when needed and read into bytes inside load, just before
            // arun is called.
            generationJob = textImageRunResult.loadResult(viewModelScope, text,
                error = {
                    if (it is BizException) LogUtils.e(
                        it.errorMessage.toString(),
                        it.errorCode.toString()
                    )
                    else LogUtils.e(it.message.toString())
                    // A request that fails before any model callback ends its stream as onLLMError
                    // does, so the next request is accepted.
                    generationJob = null
                    textGeneration.postValue(GenerationResult(isSuccess = false, bizException = it as? BizException, resultState = ResultState.END))
                },
                load = {
                    imageUnderstandingRepository.arun(
                        text,
                        FileIOUtils.readFile2BytesByStream(compressImages(filePath)),
                        callbacks = object : LLMCallbacks {
                            override fun onLLMResult(result: LLMResult, usrContext: Any?) {
                                // Same status mapping as the text path, so observers of
                                // textGeneration see one stream format whichever model answered.
                                val resultState = when (result.status) {
                                    ResultState.START.stateValue -> ResultState.START
                                    ResultState.CONTINUES.stateValue -> ResultState.CONTINUES
                                    ResultState.END.stateValue -> {
                                        generationJob = null
                                        ResultState.END
                                    }

                                    else -> null
                                }
                                val generationResult = GenerationResult(
                                    resultContent = result.content,
                                    resultState = resultState
                                )
                                textGeneration.postValue(generationResult)
                            }

                            override fun onLLMError(error: LLMError?, usrContext: Any?) {
                                // The error is wrapped and posted like the text path's, with the
                                // same "null" code text when the SDK passes no error.
                                val e = BizException(error?.errMsg, error?.errCode.toString())
                                LogUtils.e(e.errorMessage.toString(), e.errorCode.toString())
                                generationJob = null
                                textGeneration.postValue(
                                    GenerationResult(
                                        isSuccess = false,
                                        bizException = e,
                                        resultState = ResultState.END
                                    )
                                )

                            }

                            override fun onLLMEvent(event: LLMEvent?, usrContext: Any?) {}
                        })
                }).takeIf { it.isActive } // a read that fails at once has already ended the job

        else
            LogUtils.w("正在生成, 请勿重复点击")
    }

    /**
     * It may be called when nothing is generating; it then stops the repositories and posts END
     * anyway.
     */
    fun cancelGeneration() {
        cancelGenerationResult.loadResult(viewModelScope, error = {
            if (it is BizException) LogUtils.e(
                it.errorMessage.toString(),
                it.errorCode.toString()
            )
            else LogUtils.e(it.message.toString())
        }) {
            // Both repositories are stopped, as text and image requests share generationJob.
            textGenerationRepository.stop()
            imageUnderstandingRepository.stop()
            generationJob?.cancel()
            generationJob = null
            // END is posted so observers close the current answer the same way they do when a
            // stream finishes.
            textGeneration.postValue(GenerationResult(resultState = ResultState.END))
        }
    }

    fun tts(text: String) {
        if (ttsJob == null) {
            // Playback starts before the request so chunks queued by onResult can play as soon as
            // they arrive.
            realTimeAudioPlayer.startPlayback()
            ttsJob = ttsRunResult.loadResult(viewModelScope, text,
                error = {
                    if (it is BizException) LogUtils.e(
                        it.errorMessage.toString(),
                        it.errorCode.toString()
                    )
                    else LogUtils.e(it.message.toString())

                },
                load = {
                    ttsRepository.arun(text, ttsCallbacks = object : TTSCallbacks {
                        override fun onResult(result: TTS.TTSResult, usrContext: Any?) {
                            // Each chunk of PCM bytes is appended to the player's queue in arrival
                            // order.
                            realTimeAudioPlayer.enqueueAudioData(result.data)
                        }

                        override fun onError(ttsError: TTS.TTSError?, usrContext: Any?) {
                            // An error frees ttsJob so the next tts call is accepted; nothing is
                            // posted to ttsRunResult or ttsGeneration here.
                            ttsJob = null
                            val e = BizException(ttsError?.errMsg, ttsError?.code.toString())
                            LogUtils.e(e.errorMessage.toString(), e.errorCode.toString())
                        }
                    })
                })
        } else {
            LogUtils.w("正在生成, 请勿重复点击")
        }
    }

    fun cancelTts() {
        cancelTtsResult.loadResult(viewModelScope, error = {
            if (it is BizException) LogUtils.e(
                it.errorMessage.toString(),
                it.errorCode.toString()
            )
            else LogUtils.e(it.message.toString())
        }) {
            // The player stops first, so queued audio does not keep playing while the SDK request
            // is being stopped.
            realTimeAudioPlayer.stopPlayback()
            ttsRepository.stop()
            ttsJob?.cancel()
            ttsJob = null

        }
    }

    /**
     * Only the player needs stopping here; jobs launched in viewModelScope are cancelled when the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        realTimeAudioPlayer.stopPlayback()
    }

    /**
     * Returns srcPath unchanged when the file is at most imagesMaxSize; otherwise it writes a
     * scaled, quality-reduced JPEG and returns that file's path.
     */
    private fun compressImages(srcPath: String): String {
        val compressPath =
            PathUtils.getExternalAppDownloadPath() + "/" + EncryptUtils.encryptMD5ToString(srcPath) + ".jpg"
        val file = File(srcPath)
        // A missing file has length 0, so it takes the uncompressed branch and srcPath is returned
        // as it is.
        if (file.length() > imagesMaxSize) {
            // ratio of the file size to the allowed maximum
            val sizeRatio = 1.0 * file.length() / imagesMaxSize
            // Worked example: a 10 MiB file gives a ratio of 2.5, so both sides scale to 0.5 and
            // the pixel count drops to a quarter; a 6 MiB file gives 1.5 and a scale of 0.8; a 13
            // MiB file gives 3.25 and a scale of 0.3.
            val scale = when {
                sizeRatio > 3 -> 0.3f
                sizeRatio > 2 -> 0.5f
                sizeRatio > 1 -> 0.8f
                else -> 1f
            }
            // compressByScale keeps the source bitmap because recycle is false; compressByQuality
            // then lowers JPEG quality toward imagesMaxSize bytes and recycles the scaled bitmap.
            val bytes = ImageUtils.compressByQuality(
                ImageUtils.compressByScale(ImageUtils.getBitmap(srcPath), scale, scale, false),
                imagesMaxSize,
                true
            )
            // The bytes go to the path computed above, and that path is what the caller reads back
            // and uploads.
            FileIOUtils.writeFileFromBytesByStream(compressPath, bytes)
            LogUtils.d("compress:[$compressPath]")
            return compressPath
        } else {
            LogUtils.d("not compress:[$srcPath]")
            return srcPath
        }
    }
}
