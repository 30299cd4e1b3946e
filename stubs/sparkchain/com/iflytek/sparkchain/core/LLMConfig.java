// Stand-in for iFlytek's SparkChain SDK: the model settings handed to LLMFactory.
package com.iflytek.sparkchain.core;

public class LLMConfig {
    String domain = "";
    String chatID = "";
    int maxToken = 1024;

    public static LLMConfig builder() {
        return new LLMConfig();
    }

    public LLMConfig domain(String domain) { this.domain = domain; return this; }

    public LLMConfig chatID(String chatID) { this.chatID = chatID; return this; }

    /** Caps the reply length; the stand-in counts one word or CJK character as one token. */
    public LLMConfig maxToken(int maxToken) { this.maxToken = maxToken; return this; }
}
