package top.dalrevia.structure.exception.datatime

import top.dalrevia.structure.core.exception.BizException

/**
 * 日期时间异常，创建/解析/转换/计算
 */
open class DataTimeBizException(
    errorMessage: String? = "数据时间错误",
    errorCode: String? = "DATA_TIME_ERROR",
) : BizException(errorMessage, errorCode)
