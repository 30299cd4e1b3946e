// Stand-in for iFlytek's SparkChain SDK: the whole answer of a synchronous LLM.run.
package com.iflytek.sparkchain.core;

public class LLMOutput {
    private final int errCode;
    private final String errMsg;
    private final String content;

    LLMOutput(int errCode, String errMsg, String content) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.content = content;
    }

    public int getErrCode() { return errCode; }

    public String getErrMsg() { return errMsg; }

    public String getContent() { return content; }
}
