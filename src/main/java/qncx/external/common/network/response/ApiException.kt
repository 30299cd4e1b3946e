/*
 * Unchecked exception carrying an ApiError, using that error's message as its own.
 */
package qncx.external.common.network.response

class ApiException(var apiError: ApiError) : RuntimeException(
    apiError.message
)
