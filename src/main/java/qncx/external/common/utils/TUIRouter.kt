package qncx.external.common.utils

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity

/**
 * Starts an activity of the app by its simple class name, so library code can open screens it
 * cannot import. The names come from the activities the app's manifest declares.
 */
object TUIRouter {
    /**
     * init must run before any start, or this lateinit throws.
     */
    private lateinit var app: Application
    private var seq = 0

    fun init(app: Application) {
        this.app = app
    }

    /**
     * Matches on the part after the last dot. If two activities share a simple name, the first one
     * listed wins. Null when none match.
     */
    private fun resolve(name: String): String? =
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES)
            .activities?.firstOrNull { it.name.substringAfterLast('.') == name }?.name

    /** The extras go onto the intent; with a callback the result is delivered to it. */
    fun startActivityForResult(
        activity: FragmentActivity, name: String, extras: Bundle?,
        callback: ActivityResultCallback<ActivityResult>?
    ) {
        // An unknown name does nothing.
        val className = resolve(name) ?: return
        val intent = Intent().setClassName(app, className)
        extras?.let { intent.putExtras(it) }
        if (callback == null) {
            activity.startActivity(intent)
        } else {
            // Registered without a lifecycle owner, so it can be launched after the activity has
            // started. Each call takes a new key from seq.
            activity.activityResultRegistry
                .register("TUIRouter#${seq++}", ActivityResultContracts.StartActivityForResult(), callback)
                .launch(intent)
        }
    }
}
