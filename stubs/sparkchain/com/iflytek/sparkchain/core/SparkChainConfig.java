// Stand-in for iFlytek's SparkChain SDK: the app credentials passed to SparkChain.init.
package com.iflytek.sparkchain.core;

public class SparkChainConfig {
    String appID, apiKey, apiSecret;

    public static SparkChainConfig builder() {
        return new SparkChainConfig();
    }

    public SparkChainConfig appID(String appID) { this.appID = appID; return this; }

    public SparkChainConfig apiKey(String apiKey) { this.apiKey = apiKey; return this; }

    public SparkChainConfig apiSecret(String apiSecret) { this.apiSecret = apiSecret; return this; }
}
