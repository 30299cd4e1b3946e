package top.dalrevia.loadresult

/**
 * @param P:参数类型
 * @param R:结果类型
 * @param params 本次需要参数
 * @param load 加载回调 结果
 * @property state 状态
 * @property result 结果 数据本身
 */
abstract class ResultSource<P, R>(
    params: P? = null, load: ((P?) -> R)? = null
) {
    var state: LoadState = LoadState.NotLoading.Incomplete
    var result: R? = null

    /**
     * The load runs inside the constructor, so state is final once construction returns; any
     * Throwable becomes Error instead of escaping.
     */
    init {
        try {
            state = LoadState.Loading
            result = load?.invoke(params)
            state = LoadState.NotLoading.Complete
        } catch (e: Throwable) {
            state = LoadState.Error(e)
        }
    }

}
