package top.dalrevia.structure.transport.bean.error

import top.dalrevia.structure.core.exception.BizErroneous

/**
 * errorMessage and errorCode of a failed business call, as carried by ResponseResult.error.
 */
open class BizError(
    override var errorMessage: String? = null,
    override var errorCode: String? = null
) : BizErroneous
