/*
 * Wraps a SparkChain image-generation LLM. initLLM must run first to build a 1024 by 1024
 * generator for a chat ID. run and stop then move their blocking SDK calls onto Dispatchers.IO.
 */
package com.peldeto.kkai.business.spark

import com.iflytek.sparkchain.core.LLM
import com.iflytek.sparkchain.core.LLMConfig
import com.iflytek.sparkchain.core.LLMFactory
import com.iflytek.sparkchain.core.LLMOutput

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import top.dalrevia.structure.core.exception.BizException

class ImageGenerationRepository {
    private var llm:LLM? =null
    fun initLLM(chatId:String){
        llm = LLMFactory.imageGeneration(1024, 1024,
            LLMConfig.builder().chatID(chatId).maxToken(1024))
    }

    suspend fun run(text:String,ttl:Int=30): LLMOutput =
        withContext(Dispatchers.IO){
            if (llm == null) throw BizException("llm未初始化")
            llm!!.run(text, ttl)
        }
    suspend fun stop():Int= withContext(Dispatchers.IO){
        // The SDK's Int status is returned unchanged. This method throws only when initLLM was
        // never called.
        llm?.stop() ?: throw BizException("llm未初始化")
    }

}
