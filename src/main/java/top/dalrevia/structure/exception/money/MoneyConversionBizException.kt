package top.dalrevia.structure.exception.money

/**
 * 钱币转换错误
 */
open class MoneyConversionBizException(
    errorMessage: String? = "钱币转换错误",
    errorCode: String? = "MONEY_CONVERSION_ERROR",
) : MoneyBizException(errorMessage, errorCode)
