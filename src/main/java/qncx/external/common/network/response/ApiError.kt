package qncx.external.common.network.response

/**
 * A failed request's code and message.
 */
data class ApiError(val code: String?, val message: String?)
