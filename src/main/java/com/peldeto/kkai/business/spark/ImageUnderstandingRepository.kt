/*
 * Wraps a SparkChain image-understanding LLM that answers a text prompt about an image. initLLM
 * must be called first, because every other method throws BizException while llm is null. run
 * blocks and returns the reply text. arun starts a request whose results arrive through the
 * registered callbacks. stop ends a request. Each of these runs on Dispatchers.IO.
 */
package com.peldeto.kkai.business.spark

import com.iflytek.sparkchain.core.LLM
import com.iflytek.sparkchain.core.LLMCallbacks
import com.iflytek.sparkchain.core.LLMConfig
import com.iflytek.sparkchain.core.LLMFactory
import com.iflytek.sparkchain.core.Memory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import top.dalrevia.structure.core.exception.BizException

class ImageUnderstandingRepository {

    private var llm:LLM? =null

    /**
     * Calling this again replaces the earlier instance. Memory.windowMemory(6) is attached so the
     * model keeps a window of conversation history across calls.
     */
    fun initLLM(chatId: String){
        llm = LLMFactory.imageUnderstanding(
            LLMConfig.builder()
                .domain("generalv3.5")
                .maxToken(1024)
                .chatID(chatId),
            Memory.windowMemory(6))
    }

    suspend fun run(text:String,image: ByteArray,ttl:Int=30) =
        withContext(Dispatchers.IO){
            llm?.let{
                val result = it.run(text, image, ttl)
                // Any non-zero errCode becomes a BizException carrying errMsg and the code as
                // text; for example, errCode 7 gives the code "7".
                if (result.errCode != 0) {
                    throw BizException(result.errMsg, result.errCode.toString())
                } else {
                    // A successful result with null content yields "" instead of null.
                    result.content ?: ""
                }
            } ?: throw BizException("llm未初始化")
        }

    suspend fun arun(text: String, image: ByteArray, tag: Any? = null, callbacks: LLMCallbacks) =
        withContext(Dispatchers.IO){
            llm?.let {
                // The callbacks are registered before arun starts, so they are in place when
                // results begin to arrive.
                it.registerLLMCallbacks(callbacks)
                val arun = it.arun(text, image, tag)
                // A non-zero return code means the request did not start; on success this block
                // yields Unit.
                if (arun!=0){
                    throw BizException("arun failed",arun.toString())
                }
            } ?: throw BizException("llm未初始化")
        }

    suspend fun stop()=
        withContext(Dispatchers.IO){
            llm?.let{
                val stop = it.stop()
                // A non-zero stop status becomes a BizException, unlike
                // ImageGenerationRepository.stop, which returns the status.
                if (stop!=0){
                    throw BizException("stop failed",stop.toString())
                }
            } ?: throw BizException("llm未初始化")
        }

}
