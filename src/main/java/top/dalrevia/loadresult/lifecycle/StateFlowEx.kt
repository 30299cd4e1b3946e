package top.dalrevia.loadresult.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import top.dalrevia.loadresult.LoadResult
import top.dalrevia.loadresult.LoadState

// 执行协程
fun <P : Any, D : Any> MutableStateFlow<LoadResult<P, D>>.loadResult(
    coroutineScope: CoroutineScope,
    params: P? = null,
    error: ((Throwable) -> Unit)? = null,
    load: suspend (P?) -> D?
): Job {
    // A fresh LoadResult per call, and each state is emitted as its own snapshot; StateFlow drops
    // a value equal to the current one, so re-emitting the one mutable object would be skipped.
    val result = LoadResult<P, D>()
    result.reset(params)
    return coroutineScope.launch {
        try {
            // 开始加载
            emit(result.load().snapshot())
            // Reads params back from result after reset, so the loader sees what reset stored
            // rather than the raw argument.
            val data = load(result.params)
            // 加载结束
            emit(
                if (data == null) {
                    // 返回了null
                    result.incomplete()
                } else {
                    // 加载成功
                    result.complete(data)
                }.snapshot()
            )
        } catch (th: Throwable) {
            // A cancellation of the scope or job just stops the load; it is no load error.
            if (th is CancellationException) throw th
            // 加载异常
            error?.invoke(th)
            // Any other Throwable from load is reported through error and emitted as an Error
            // state.
            emit(result.error(th).snapshot())
        }
    }
}

// 多功能处理器
fun <P : Any, D : Any> MutableStateFlow<LoadResult<P, D>>.loadHandler(
    owner: LifecycleOwner,
    repeatOnLifecycle: Lifecycle.State = Lifecycle.State.RESUMED,
    loading: ((params: P?, data: D?) -> Unit)? = null,
    error: ((error: Throwable) -> Unit)? = null,
    failed: ((params: P?, data: D?) -> Unit)? = null,
    success: ((params: P?, data: D?) -> Unit)? = null
) {
    owner.lifecycleScope.launch {
        // Collection stops below the given state and restarts above it; StateFlow then replays
        // only the latest value, so intermediate states can be missed.
        owner.repeatOnLifecycle(repeatOnLifecycle) {
            collect {
                when (it.state) {
                    is LoadState.Loading -> loading?.invoke(it.params, it.data)
                    is LoadState.Error -> error?.invoke((it.state as LoadState.Error).error)
                    is LoadState.NotLoading -> if (it.state.isSuccess) {
                        success?.invoke(it.params, it.data)
                    } else {
                        failed?.invoke(it.params, it.data)
                    }
                }
            }
        }
    }
}
