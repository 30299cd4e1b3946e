/*
 * Defines an unchecked exception for encryption and decryption failures that also carries a
 * business error code and message. Each constructor passes errorMessage to RuntimeException as its
 * message, then stores both values in the overriding properties.
 */
package top.dalrevia.structure.crypt.exception

import top.dalrevia.structure.core.exception.BizErroneous

/**
 * 数据加密解密异常
 *
 */
open class CryptBizException : RuntimeException, BizErroneous {

    /**
     * Starts empty, but every constructor overwrites it with its argument, which may be null.
     */
    final override var errorCode: String? = ""

    final override var errorMessage: String? = ""

    constructor(errorMessage: String? = "", errorCode: String? = "") : super(errorMessage) {
        this.errorCode = errorCode
        this.errorMessage = errorMessage
    }

    /**
     * Same as the constructor above, but also chains cause so the underlying failure stays in the
     * stack trace.
     */
    constructor(errorMessage: String? = "", errorCode: String? = "", cause: Throwable? = null) : super(errorMessage, cause) {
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
