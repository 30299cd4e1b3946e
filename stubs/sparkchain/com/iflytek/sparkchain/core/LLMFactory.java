// Stand-in for iFlytek's SparkChain SDK: builds the three kinds of LLM the app uses.
package com.iflytek.sparkchain.core;

public class LLMFactory {
    public static LLM textGeneration(LLMConfig config, Memory memory) {
        return new LLM(LLM.Kind.TEXT, config, memory, 0, 0);
    }

    public static LLM imageUnderstanding(LLMConfig config, Memory memory) {
        return new LLM(LLM.Kind.IMAGE_UNDERSTANDING, config, memory, 0, 0);
    }

    public static LLM imageGeneration(int width, int height, LLMConfig config) {
        return new LLM(LLM.Kind.IMAGE_GENERATION, config, Memory.windowMemory(0), width, height);
    }
}
