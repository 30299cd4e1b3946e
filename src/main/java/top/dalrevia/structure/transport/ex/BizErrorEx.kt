/*
 * Maps BizErroneous and BizException to a BizError by passing their errorMessage and errorCode, in
 * that order, to its constructor.
 */
package top.dalrevia.structure.transport.ex

import top.dalrevia.structure.core.exception.BizErroneous
import top.dalrevia.structure.core.exception.BizException
import top.dalrevia.structure.transport.bean.error.BizError

fun BizErroneous.toBizError() : BizError {
    return BizError(this.errorMessage, this.errorCode)
}

fun BizException.toBizError() : BizError {
    return BizError(this.errorMessage, this.errorCode)
}
