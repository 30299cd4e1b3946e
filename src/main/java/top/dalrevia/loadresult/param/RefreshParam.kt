/*
 * Marks a query parameter that carries a refresh flag.
 */
package top.dalrevia.loadresult.param

interface RefreshParam {
    /**
     * 是否刷新
     */
    var isRefresh: Boolean
}
