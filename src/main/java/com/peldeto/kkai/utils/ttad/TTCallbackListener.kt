package com.peldeto.kkai.utils.ttad

/**
 * Result of an ad request made through TTAdUtils: T is the loaded ad (CSJSplashAd for the splash,
 * TTFullScreenVideoAd for the full-screen video).
 */
interface TTCallbackListener<T> {
    // The ad switch is off, or the ad failed to load or render.
    fun onTTADFail()

    /**
     * data may be null even on success, so callers must check it.
     */
    fun onTTADSuccess(data: T?)
}
