// Stand-in for the Tencent QQ open SDK's Tencent entry point (com.tencent.tauth), written from its
// callers: it hands the share to the QQ app when it is installed, and reports an error otherwise.
package com.tencent.tauth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

class Tencent private constructor(val appId: String, private val context: Context, val authority: String) {

    fun shareToQQ(activity: Activity, params: Bundle, listener: IUiListener) = share(activity, params, listener)

    fun shareToQzone(activity: Activity, params: Bundle, listener: IUiListener) = share(activity, params, listener)

    private fun share(activity: Activity, params: Bundle, listener: IUiListener) {
        val launch = context.packageManager.getLaunchIntentForPackage(QQ_PACKAGE)
        if (launch == null) {
            listener.onError(UiError(-6, "QQ is not installed", appId))
            return
        }
        activity.startActivity(Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, params.getString("targetUrl")).putExtras(params).putExtra("appId", appId))
        // The QQ SDK reports onComplete after QQ returns; this stub reports it at launch.
        listener.onComplete(params)
    }

    companion object {
        private const val QQ_PACKAGE = "com.tencent.mobileqq"

        @JvmStatic
        fun createInstance(appId: String, context: Context, authority: String): Tencent = Tencent(appId, context, authority)
    }
}
