package top.dalrevia.loadresult.param

/**
 * 分页查询参数
 */
interface PageParam {
    /**
     * 第几页
     * 默认值从0开始
     */
    var page: Long

    /**
     * 大小
     */
    var size: Long
}
