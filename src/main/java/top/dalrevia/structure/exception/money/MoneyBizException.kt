package top.dalrevia.structure.exception.money

import top.dalrevia.structure.core.exception.BizException

/**
 * 钱币异常，创建/解析/转换/计算
 */
open class MoneyBizException(
    errorMessage: String? = "钱币错误",
    errorCode: String? = "MONEY_ERROR",
) : BizException(errorMessage, errorCode)
