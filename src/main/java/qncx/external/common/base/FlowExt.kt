/*
 * Wraps a suspend request in a flow that runs it on the IO dispatcher with a ten-second timeout.
 * Failures go to an error callback as a code and a message, and the loading callback is switched
 * on at start and off at completion. requestFlow collects this flow and returns its one value.
 */
package qncx.external.common.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withTimeout
import qncx.external.common.network.response.ApiError
import qncx.external.common.network.response.ApiException

val REQUEST_FAIL = "REQUEST_FAIL"

suspend fun <T> requestFlow(
    errorBlock: ((code: String, message: String?) -> Unit)? = null,
    requestCall: suspend () -> T?,
    showLoading: ((Boolean) -> Unit)? = null
): T? {
    // Stays null when nothing is emitted, because catch swallows the failure, so requestFlow's
    // callers see a failed request as null.
    var response : T? = null
    requestFlowResponse(errorBlock, requestCall, showLoading).collect {
        response = it
    }
    return response
}

suspend fun <T> requestFlowResponse(
    errorBlock: ((code: String, message: String?) -> Unit)? = null,
    requestCall: suspend () -> T?,
    showLoading: ((Boolean) -> Unit)? = null
): Flow<T> = flow<T> {
    withTimeout(10_000L) {
        requestCall()
    }.let {
        if (it != null) {
            emit(it)
        } else {
            // A null result counts as a failure with code REQUEST_FAIL and no message.
            throw ApiException(ApiError(REQUEST_FAIL, null))
        }
    }
}.flowOn(Dispatchers.IO)
    .onStart {
        showLoading?.invoke(true)
    }
    .catch {
        if (it is ApiException) {
            // A null ApiError code falls back to REQUEST_FAIL, and other exceptions keep their own
            // message.
            errorBlock?.invoke(it.apiError.code ?: REQUEST_FAIL, it.apiError.message)
        } else {
            errorBlock?.invoke(REQUEST_FAIL, it.message)
        }
        it.printStackTrace()
    }
    .onCompletion {
        showLoading?.invoke(false)
    }
