package top.dalrevia.structure.exception.sort

import top.dalrevia.structure.core.exception.BizException

/**
 * 解析排序规则错误
 */
open class SortParseBizException(
    errorMessage: String? = "排序解析错误",
    errorCode: String? = "SORT_PARSE_ERROR",
) : BizException(errorMessage, errorCode)
