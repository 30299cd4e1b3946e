package top.dalrevia.structure.exception.money

/**
 * 解析钱币错误
 */
open class MoneyParseBizException(
    errorMessage: String? = "钱币解析错误",
    errorCode: String? = "MONEY_PARSE_ERROR",
) : MoneyBizException(errorMessage, errorCode)
