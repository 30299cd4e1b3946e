package com.peldeto.kkai.widget.voice

/** Result of one press-and-hold recording of [AudioRecorderHelper], delivered on the main thread. */
interface RecordingCallback {
    /** [filePath] is a 16 kHz, 16-bit mono PCM file in the app's cache. */
    fun onRecordingSuccess(filePath: String)

    /**
     * This is called instead of onRecordingSuccess, and no recording file is left behind.
     */
    fun onRecordingError(errorMessage: String)
}
