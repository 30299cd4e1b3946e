package top.dalrevia.loadresult.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import top.dalrevia.loadresult.LoadResult
import top.dalrevia.loadresult.LoadState

/**
 * 为共享流封装的加载方法
 * @param P 加载的事件条件类型
 * @param D 数据的类型
 * @param params 加载的事件条件
 * @param error 加载出现异常时的回调
 * @param load 加载数据方法 返回结果 空 > 不完整,非空 > 完成
 * @receiver 加载结果的可变的共享流
 * @param coroutineScope 启动加载的协程作用域
 * @return 加载任务的 [Job]
 */
fun <P : Any, D : Any> MutableSharedFlow<LoadResult<P, D>>.loadResult(
    coroutineScope: CoroutineScope,
    params: P? = null,
    error: ((t: Throwable) -> Unit)? = null,
    load: suspend (params: P?) -> D?
): Job = LoadResult<P, D>().apply { reset(params) }.let { loadResult ->
    coroutineScope.launch {
        try {
            // The result of loadResult.load() is emitted before load runs, so collectors see that
            // state before any data arrives. Each state is emitted as its own snapshot, so a
            // collector still handling one does not see it change.
            emit(loadResult.load().snapshot())
            // A null from load emits incomplete(); a non-null value emits complete() with that
            // value.
            load(loadResult.params)?.run { emit(loadResult.complete(this).snapshot()) }
                ?: emit(loadResult.incomplete().snapshot())
        } catch (t: Throwable) {
            // A cancellation of the scope just stops the load; it is no load error.
            if (t is CancellationException) throw t
            // The callback runs before the error state is emitted, so it fires even when no
            // collector is active.
            error?.invoke(t)
            emit(loadResult.error(t).snapshot())
        }
    }
}

/**
 * 为共享流封装的LoadResult的处理器
 * @param P 加载的事件条件类型
 * @param D 数据的类型
 * @param owner 绑定的生命周期对象
 * @param repeatOnLifecycle 在指定生命周期时自动开启或者停止订阅
 * @param loading 加载中
 * @param error 加载出现异常 使用 [repeatOnLifecycle] 开启流订阅时未处理的异常会使程序崩溃，需要提供此回调来处理异常
 * @param failed 失败 (加载完成，但状态不成功)
 * @param success 成功 (加载完成，且状态成功)
 * @receiver LoadResult 的可观察数据源 (状态可以被观察)
 */
fun <P : Any, D : Any> MutableSharedFlow<LoadResult<P, D>>.loadHandler(
    owner: LifecycleOwner,
    repeatOnLifecycle: Lifecycle.State = Lifecycle.State.RESUMED,
    loading: ((params: P?, data: D?) -> Unit)? = null,
    error: ((t: Throwable) -> Unit)? = null,
    failed: ((params: P?, data: D?) -> Unit)? = null,
    success: ((params: P?, data: D?) -> Unit)? = null
) {
    owner.lifecycleScope.launch {
        // Collection is cancelled when the owner drops below this state and restarts when it
        // reaches it again. Emissions made while stopped are missed unless the shared flow replays
        // them.
        owner.repeatOnLifecycle(repeatOnLifecycle) {
            collect {
                // NotLoading covers both outcomes; isSuccess picks success or failed.
                when (val state = it.state) {
                    // 加载中
                    is LoadState.Loading -> loading?.invoke(it.params, it.data)
                    // 加载错误
                    is LoadState.Error -> error?.invoke(state.error)
                    // 加载完成
                    is LoadState.NotLoading -> if (it.state.isSuccess) success?.invoke(it.params, it.data)
                    else failed?.invoke(it.params, it.data)
                }
            }
        }
    }
}
