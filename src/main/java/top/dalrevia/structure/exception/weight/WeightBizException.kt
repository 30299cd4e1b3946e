package top.dalrevia.structure.exception.weight

import top.dalrevia.structure.core.exception.BizException

/**
 * 重量异常
 */
open class WeightBizException(
    errorMessage: String = "重量错误",
    errorCode: String = "WEIGHT_ERROR"
) : BizException(errorMessage, errorCode)
