/*
 * Wraps a SparkChain text-generation LLM that uses the 4.0Ultra domain with a 1024-token limit.
 * initLLM must run first, because every method throws BizException while llm is null. run returns
 * the reply text synchronously. arun instead delivers output through LLMCallbacks. stop cancels a
 * request. All three move their SDK calls onto Dispatchers.IO.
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

class TextGenerationRepository {

    private var llm:LLM? =null

    /**
     * A new call discards the earlier instance. windowMemory(6) gives the model conversation
     * history across run and arun calls.
     */
    fun initLLM(chatId: String){
        llm = LLMFactory.textGeneration(
            LLMConfig.builder()
                .domain("4.0Ultra")
                .chatID(chatId)
                .maxToken(1024),
            Memory.windowMemory(6))
    }

    suspend fun run(text:String,ttl:Int=30) =
        withContext(Dispatchers.IO){
            llm?.let{
                val result = it.run(text, ttl)
                // Any non-zero errCode is rethrown with the SDK's message, and the code is passed
                // as a string, so errCode 3 becomes "3".
                if (result.errCode != 0) {
                    throw BizException(result.errMsg, result.errCode.toString())
                } else {
                    // A null content field on success is turned into an empty string.
                    result.content ?: ""
                }
            } ?: throw BizException("llm未初始化")
        }

    suspend fun arun(text: String, tag: Any? = null, callbacks: LLMCallbacks) =
        withContext(Dispatchers.IO){
            llm?.let {
                // The callbacks are registered on every call, before arun, so the results of this
                // request reach the caller-supplied handlers.
                it.registerLLMCallbacks(callbacks)
                val arun = it.arun(text, tag)
                // Only the start status is checked here; later errors arrive through the
                // callbacks.
                if (arun!=0){
                    throw BizException("arun failed",arun.toString())
                }
            } ?: throw BizException("llm未初始化")
        }

    suspend fun stop()=
        withContext(Dispatchers.IO){
            llm?.let{
                val stop = it.stop()
                // A non-zero stop result raises a BizException whose code is the status as text.
                if (stop!=0){
                    throw BizException("stop failed",stop.toString())
                }
            } ?: throw BizException("llm未初始化")
        }

}
