// Stand-in for iFlytek's SparkChain SDK: a stream event; the app ignores these and the stand-in sends none.
package com.iflytek.sparkchain.core;

public class LLMEvent {
}
