/*
 * Holds the process's Application and an IO-dispatcher coroutine scope; init must run before
 * application is read, and destroy cancels coroutines launched on Global.
 */
package qncx.external.common

import android.annotation.SuppressLint
import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

@SuppressLint("StaticFieldLeak")
object Global : CoroutineScope by CoroutineScope(Dispatchers.IO) {
    private lateinit var application_: Application

    val application: Application
        get() = application_

    fun init(application: Application) {
        application_ = application
    }

    fun destroy() = cancel()
}
