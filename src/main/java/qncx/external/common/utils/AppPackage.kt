package qncx.external.common.utils

import qncx.external.common.Global

/**
 * The application's package name (Global must be initialised).
 */
val packageName: String
    get() = Global.application.packageName
