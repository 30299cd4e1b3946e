// Stand-in for XXPermissions' OnPermissionCallback (com.github.getActivity:XXPermissions), written from its callers.
package com.hjq.permissions

fun interface OnPermissionCallback {
    /** The granted permissions; allGranted when none of the requested ones was denied. */
    fun onGranted(permissions: MutableList<String>, allGranted: Boolean)

    /** The denied permissions; doNotAskAgain when one of them can no longer be asked for. */
    fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {}
}
