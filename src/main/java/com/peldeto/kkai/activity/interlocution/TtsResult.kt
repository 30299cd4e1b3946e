/*
 * One chunk of speech audio, with its byte length and stream state.
 */
package com.peldeto.kkai.activity.interlocution

open class TtsResult(
    var resultData: ByteArray? = null,
    var resultDataLength: Int = 0,
    var resultState: ResultState? = null
)
