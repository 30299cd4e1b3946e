package qncx.external.common.base.remote

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import qncx.external.common.Global

/**
 * Listens, in the main process, for start requests broadcast to this app ("<package>.START_ACTIVITY"
 * with the extras START_ACTIVITY_TYPE and START_ACTIVITY_PARAMS) and passes them to the observers.
 */
object Remote {
    val broadcasts = Broadcasts()

    private var launched = false

    fun action(context: Context) = "${context.packageName}.START_ACTIVITY"

    fun launch() {
        // Only the first call registers the receiver; later calls return at once.
        if (launched) return
        launched = true
        val app = Global.application
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Missing extras are passed on as empty strings, never null.
                broadcasts.dispatchStartActivity(
                    intent.getStringExtra("START_ACTIVITY_TYPE") ?: "",
                    intent.getStringExtra("START_ACTIVITY_PARAMS") ?: ""
                )
            }
        }
        val filter = IntentFilter(action(app))
        // From API 33 the receiver is not exported, so only broadcasts from this app reach it. It
        // is registered on the application, so it stays for the life of the process.
        if (Build.VERSION.SDK_INT >= 33) app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else app.registerReceiver(receiver, filter)
    }
}
