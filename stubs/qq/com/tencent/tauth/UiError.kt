// Stand-in for the Tencent QQ open SDK's UiError (com.tencent.tauth), written from its callers.
package com.tencent.tauth

data class UiError(val errorCode: Int, val errorMessage: String?, val errorDetail: String?)
