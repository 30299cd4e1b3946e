/*
 * Base AndroidViewModel whose launchFlow wraps requestFlow, passing only the error message to
 * errorCall.
 */
package qncx.external.common.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel

open class BaseViewModel(application: Application) :
    AndroidViewModel(application) {

    suspend fun <T> launchFlow(
        errorCall: (String?) -> Unit,
        requestCall: suspend () -> T?,
        showLoading: ((Boolean) -> Unit)? = null,
        successBlock: (T) -> Unit,
    ) {
        requestFlow(
            { _: String, message: String? -> errorCall(message) },
            requestCall,
            showLoading
        )?.let {
            successBlock(it)
        }
    }
}
