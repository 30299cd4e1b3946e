package top.dalrevia.structure.exception.datatime

/**
 * 解析日期时间错误
 */
open class DataTimeParseBizException(
    errorMessage: String? = "数据时间解析错误",
    errorCode: String? = "DATA_TIME_PARSE_ERROR",
) : DataTimeBizException(errorMessage, errorCode)
