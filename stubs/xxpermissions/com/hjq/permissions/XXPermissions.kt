// Stand-in for XXPermissions (com.github.getActivity:XXPermissions), written from its callers: checks
// through ContextCompat and asks through the activity's result registry (ActivityCompat.requestPermissions).
package com.hjq.permissions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class XXPermissions private constructor(private val context: Context) {
    private val permissions = mutableListOf<String>()

    /** Skips the library's manifest checks; this stand-in makes none. */
    fun unchecked(): XXPermissions = this

    fun permission(permission: String): XXPermissions = apply { permissions.add(permission) }

    fun permission(permissions: List<String>): XXPermissions = apply { this.permissions.addAll(permissions) }

    fun permission(permissions: Array<String>): XXPermissions = apply { this.permissions.addAll(permissions) }

    /**
     * Asks for the permissions not yet granted, then reports the granted ones (if any) through
     * onGranted and the denied ones (if any) through onDenied.
     */
    fun request(callback: OnPermissionCallback) {
        val activity = findActivity(context) as ComponentActivity
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "XXPermissions#" + seq++, ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            val granted = permissions.filter { result[it] == true || isGranted(activity, arrayOf(it)) }.toMutableList()
            val denied = permissions.filterNot { it in granted }.toMutableList()
            if (granted.isNotEmpty()) callback.onGranted(granted, denied.isEmpty())
            if (denied.isNotEmpty()) callback.onDenied(
                denied, denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) })
        }
        launcher.launch(permissions.toTypedArray())
    }

    companion object {
        private var seq = 0

        @JvmStatic
        fun with(context: Context): XXPermissions = XXPermissions(context)

        @JvmStatic
        fun isGranted(context: Context, permissions: Array<String>): Boolean =
            permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

        @JvmStatic
        fun isGranted(context: Context, permissions: List<String>): Boolean = isGranted(context, permissions.toTypedArray())

        private fun findActivity(context: Context): Activity {
            var c = context
            while (c !is Activity) c = (c as ContextWrapper).baseContext
            return c
        }
    }
}
