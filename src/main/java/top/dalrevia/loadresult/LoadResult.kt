package top.dalrevia.loadresult

/**
 * @param state 状态
 * @param params 需要的参数
 * @param data 需要的数据 数据本身
 */
class LoadResult<P, D>(
    var state: LoadState = LoadState.NotLoading.Incomplete,
    var params: P? = null,
    var data: D? = null
) {

    /**
     * Starts a new request: params replaced, data dropped, state back to Incomplete.
     */
    fun reset(params: P? = null): LoadResult<P, D> {
        this.params = params
        data = null
        state = LoadState.NotLoading.Incomplete
        return this
    }

    fun load(data: D? = null): LoadResult<P, D> {
        this.data = data
        state = LoadState.Loading
        return this
    }

    /**
     * Data is dropped on error, so observers see no stale data alongside the error.
     */
    fun error(th: Throwable): LoadResult<P, D> {
        data = null
        state = LoadState.Error(th)
        return this
    }

    fun complete(data: D? = null): LoadResult<P, D> {
        this.data = data
        state = LoadState.NotLoading.Complete
        return this
    }


    /**
     * Used when a load returns null data; isSuccess is false, so handlers treat it as failed.
     */
    fun incomplete(data: D? = null): LoadResult<P, D> {
        this.data = data
        state = LoadState.NotLoading.Incomplete
        return this
    }

    /**
     * A copy of the current state for the load helpers to send, so a later change to this result
     * does not reach what was sent.
     */
    internal fun snapshot() = LoadResult(state, params, data)
}
