// Stand-in for the Tencent QQ open SDK's IUiListener (com.tencent.tauth), written from its callers.
package com.tencent.tauth

interface IUiListener {
    fun onComplete(o: Any?)
    fun onError(uiError: UiError?)
    fun onCancel()
    fun onWarning(code: Int)
}
