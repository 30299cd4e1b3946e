package top.dalrevia.loadresult.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import top.dalrevia.loadresult.LoadResult
import top.dalrevia.loadresult.LoadState

fun <P, D> MutableLiveData<LoadResult<P, D>>.loadResult(
    coroutineScope: CoroutineScope,
    params: P? = null,
    error: ((Throwable) -> Unit)? = null,
    load: suspend (P?) -> D?
) = LoadResult<P, D>().run {
    reset(params)
    coroutineScope.launch {
        try {
            // Posts Loading before the suspend load starts; postValue may coalesce it with a
            // quickly following post. Each state is posted as its own snapshot, so the observer
            // never reads a state that has changed since.
            postValue(this@run.load().snapshot())
            // A null result posts Incomplete, a non-null one Complete.
            load(this@run.params).run {
                if (null == this) {
                    postValue(incomplete().snapshot())
                } else
                    postValue(complete(this).snapshot())
            }
        } catch (e: Throwable) {
            // A cancellation of the scope just stops the load; it is no load error.
            if (e is CancellationException) throw e
            // The callback runs before the Error post, on the launching coroutine's context.
            error?.invoke(e)
            postValue(this@run.error(e).snapshot())
        }
    }
}

fun <P, D> MutableLiveData<LoadResult<P, D>>.loadHandler(
    owner: LifecycleOwner,
    loading: ((P?, D?) -> Unit)? = null,
    error: ((Throwable) -> Unit)? = null,
    failed: ((P?, D?) -> Unit)? = null,
    success: ((P?, D?) -> Unit)? = null
) {
    // Loading and Error get their own callbacks; NotLoading splits on isSuccess into success or
    // failed.
    observe(owner) { r ->
        when (val it = r.state) {
            is LoadState.Loading -> loading?.invoke(
                r.params,
                r.data
            )
            is LoadState.Error -> error?.invoke(it.error)
            is LoadState.NotLoading -> {
                if (r.state.isSuccess) {
                    success?.invoke(
                        r.params,
                        r.data
                    )
                } else
                    failed?.invoke(
                        r.params,
                        r.data
                    )
            }
        }
    }
}
