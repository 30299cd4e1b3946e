package top.dalrevia.structure.exception.weight

/**
 * 重量计算异常
 */
open class WeightCalculationBizException(
    errorMessage: String = "重量计算错误",
    errorCode: String = "WEIGHT_CALCULATION_ERROR"
) : WeightBizException(errorMessage, errorCode)
