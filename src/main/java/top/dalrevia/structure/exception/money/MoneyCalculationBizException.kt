package top.dalrevia.structure.exception.money

/**
 * 钱币计算错误
 */
open class MoneyCalculationBizException(
    errorMessage: String? = "钱币计算错误",
    errorCode: String? = "MONEY_CALCULATION_ERROR",
) : MoneyBizException(errorMessage, errorCode)
