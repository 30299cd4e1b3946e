/*
 * Unchecked exception that carries the BizErroneous code and message next to the usual Throwable
 * message and cause. Each constructor hands a message to RuntimeException and then copies
 * errorMessage and errorCode into the fields.
 */
package top.dalrevia.structure.core.exception

open class BizException : RuntimeException, BizErroneous {
    final override var errorCode: String? = ""
    final override var errorMessage: String? = ""

    constructor(errorMessage: String? = "", errorCode: String? = "") : super(errorMessage) {
        this.errorMessage = errorMessage
        this.errorCode = errorCode
    }

    constructor(errorMessage: String? = "", errorCode: String? = "", cause: Throwable? = null) : super(errorMessage, cause) {
        this.errorMessage = errorMessage
        this.errorCode = errorCode
    }

    /**
     * Throwable's message comes from message rather than errorMessage, so getMessage can differ
     * from errorMessage.
     */
    constructor(
        errorMessage: String? = "",
        errorCode: String? = "",
        message: String?,
        cause: Throwable?,
        enableSuppression: Boolean,
        writableStackTrace: Boolean
    ) : super(message, cause, enableSuppression, writableStackTrace) {
        this.errorMessage = errorMessage
        this.errorCode = errorCode
    }
}
