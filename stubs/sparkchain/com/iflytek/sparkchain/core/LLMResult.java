// Stand-in for iFlytek's SparkChain SDK: one chunk of a streamed answer.
package com.iflytek.sparkchain.core;

public class LLMResult {
    private final int status;
    private final String content;

    LLMResult(int status, String content) {
        this.status = status;
        this.content = content;
    }

    public int getStatus() { return status; }

    public String getContent() { return content; }
}
