package qncx.external.common.widget.rainbow

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

/** The page view, on the platform WebView; links open inside it. */
@SuppressLint("SetJavaScriptEnabled")
class X5WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    init {
        settings.javaScriptEnabled = true
        // Pages that use localStorage need DOM storage.
        settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation in this view instead of opening a browser.
        webViewClient = WebViewClient()
    }
}
