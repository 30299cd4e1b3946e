// Stand-in for XXPermissions' Permission constants (com.github.getActivity:XXPermissions), written from its callers.
package com.hjq.permissions

object Permission {
    const val CAMERA = "android.permission.CAMERA"
}
