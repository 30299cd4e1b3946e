/*
 * Returns the application's package name; Global.application must already be set.
 */
package qncx.external.common.utils

import qncx.external.common.Global

fun getPackageName(): String = Global.application.packageName
