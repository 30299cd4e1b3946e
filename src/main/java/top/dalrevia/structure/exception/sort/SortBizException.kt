package top.dalrevia.structure.exception.sort

import top.dalrevia.structure.core.exception.BizException

/**
 * 排序异常，解析/参数
 */
open class SortBizException(
    errorMessage: String? = "排序错误",
    errorCode: String? = "SORT_ERROR",
) : BizException(errorMessage, errorCode)
