/*
 * Defines an unchecked exception that also implements BizErroneous, so it can be turned into a
 * failed ResponseResult. Every constructor stores errorCode and errorMessage and passes
 * errorMessage on as the Throwable message.
 */
package top.dalrevia.structure.transport.exception

import top.dalrevia.structure.core.exception.BizErroneous

// 业务错误
open class TransportBizException : RuntimeException, BizErroneous {
    /**
     * Both fields default to an empty string rather than null when a constructor is called without
     * them.
     */
    final override var errorCode: String?
    final override var errorMessage: String?

    constructor(
        errorMessage: String? = "",
        errorCode: String? = "",
    ) : super(errorMessage) {
        this.errorCode = errorCode
        this.errorMessage = errorMessage
    }

    constructor(
        errorMessage: String? = "",
        errorCode: String? = "",
        cause: Throwable? = null,
    ) : super(errorMessage, cause) {
        this.errorCode = errorCode
        this.errorMessage = errorMessage
    }

    constructor(
        errorMessage: String? = "",
        errorCode: String? = "",
        message: String?,
        cause: Throwable?,
        enableSuppression: Boolean,
        writableStackTrace: Boolean,
    ) : super(errorMessage, cause, enableSuppression, writableStackTrace) {
        this.errorCode = errorCode
        this.errorMessage = errorMessage
    }
}
