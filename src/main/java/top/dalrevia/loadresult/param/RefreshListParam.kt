package top.dalrevia.loadresult.param

import java.io.Serializable

/**
 * 刷新参数
 */
open class RefreshListParam(
    override var page: Long = 0,
    override var size: Long = 20,
    override var isRefresh: Boolean = false,
) : Serializable, PageParam, RefreshParam
