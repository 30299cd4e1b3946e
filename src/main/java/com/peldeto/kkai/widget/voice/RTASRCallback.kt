package com.peldeto.kkai.widget.voice

/**
 * Events of one [RTASRClient.startTranscription], delivered on the main thread in this order:
 * onConnected, onResult (zero or more times, each with the whole text recognised so far),
 * onError (on failure), and onClosed, which always comes last.
 */
interface RTASRCallback {
    fun onConnected()

    /**
     * Each result replaces the previous one; it is not appended to it.
     */
    fun onResult(result: String)

    fun onError(errorMessage: String)

    fun onClosed()
}
