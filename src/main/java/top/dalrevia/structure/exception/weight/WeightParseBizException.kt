package top.dalrevia.structure.exception.weight

/**
 * 重量解析异常
 */
open class WeightParseBizException(
    errorMessage: String = "重量解析错误",
    errorCode: String = "WEIGHT_PARSE_ERROR"
) : WeightBizException(errorMessage, errorCode)
