// Stand-in for iFlytek's SparkChain SDK: receives a streamed answer (arun), on the SDK's worker thread.
package com.iflytek.sparkchain.core;

public interface LLMCallbacks {
    /** result.status: 0 first chunk, 1 further chunks, 2 last chunk; content is the new text only. */
    void onLLMResult(LLMResult result, Object usrContext);

    /** Ends the stream. */
    void onLLMError(LLMError error, Object usrContext);

    void onLLMEvent(LLMEvent event, Object usrContext);
}
