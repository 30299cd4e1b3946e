// Stand-in for iFlytek's SparkChain SDK: the error that ends a streamed answer.
package com.iflytek.sparkchain.core;

public class LLMError {
    private final int errCode;
    private final String errMsg;

    LLMError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() { return errCode; }

    public String getErrMsg() { return errMsg; }
}
