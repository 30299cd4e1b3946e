// Stand-in for iFlytek's SparkChain SDK (com.iflytek.sparkchain.core.SparkChain): the SDK entry point.
// It only records that init ran; LLMs and TTS report an error until it has.
package com.iflytek.sparkchain.core;

import android.content.Context;

public class SparkChain {
    public static final int ERR_NOT_INITIALISED = 10001;

    private static final SparkChain INST = new SparkChain();

    private volatile Context context;
    private volatile SparkChainConfig config;

    public static SparkChain getInst() {
        return INST;
    }

    public int init(Context context, SparkChainConfig config) {
        this.context = context;
        this.config = config;
        return 0;
    }

    /** Counterpart of init: LLMs and TTS answer with ERR_NOT_INITIALISED again. */
    public int unInit() {
        context = null;
        config = null;
        return 0;
    }

    /** Read by the stand-in's LLM and TTS. */
    public boolean isInitialised() {
        return context != null && config != null;
    }
}
