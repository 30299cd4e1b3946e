/*
 * LiveData that delivers each set value only once. setValue raises a pending flag, and the wrapped
 * observer passes a value on only if it can clear that flag.
 */
package qncx.external.common.base

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.LogUtils
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val mPending: AtomicBoolean = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Only the first wrapper to clear the flag gets the value, so any other observers miss it.
        if (hasActiveObservers()) {
            LogUtils.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Forward a value only once after each setValue
        super.observe(owner, Observer { t -> if (mPending.compareAndSet(true, false)) observer.onChanged(t) })
    }

    @MainThread
    override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }

    @MainThread
    fun call() {
        // Fires the event with no data through the overridden setValue, so the pending flag is
        // still raised.
        value = null
    }

    companion object {

        private const val TAG = "SingleLiveEvent"
    }

}
