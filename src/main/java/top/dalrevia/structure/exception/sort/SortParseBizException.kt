package top.dalrevia.structure.exception.sort

/**
 * 解析排序规则错误
 */
open class SortParseBizException(
    errorMessage: String? = "排序解析错误",
    errorCode: String? = "SORT_PARSE_ERROR",
) : SortBizException(errorMessage, errorCode)
