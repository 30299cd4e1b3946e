package qncx.external.common.network.response

/**
 * A business error: its code (REQUEST_FAIL when the request itself failed) and message.
 */
data class ApiError(val code: String?, val message: String?)
