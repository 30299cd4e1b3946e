/*
 * Gives fragments a lazily inflated data-binding layout tied to the fragment's lifecycle, then
 * runs subclass setup: initUI synchronously, then initView in a main-thread coroutine that
 * onDestroy cancels. onStart and onStop push lifecycle events into a channel that subclasses can
 * read. ImmersionBar helpers style the system bars.
 */
package qncx.external.common.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import qncx.external.common.R

abstract class BaseFragment<VB : ViewDataBinding> : Fragment() ,CoroutineScope by MainScope(){

    enum class Event {
        FragmentStart,
        FragmentStop
    }

    lateinit var mContext: Context

    /**
     * 绑定的布局文件
     */
    val mBinding: VB by lazy {
        // Inflated with no parent, so the root is not attached here; the first access is in
        // onCreateView.
        DataBindingUtil.inflate(layoutInflater, layoutId, null, false)
    }

    /**
     * UNLIMITED capacity means trySend in onStart and onStop never fails for lack of room.
     */
    protected val events = Channel<Event>(Channel.UNLIMITED)
    /**
     * 布局文件ID
     */
    abstract val layoutId: Int

    abstract fun initUI(): Unit

    protected abstract suspend fun initView(): Unit

    private var defer: suspend () -> Unit = {}

    /**
     * Each call replaces the previously stored operation.
     */
    fun defer(operation: suspend () -> Unit) {
        defer = operation
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding.executePendingBindings()
        mBinding.lifecycleOwner = this
        // Throws if the fragment has no activity when its view is created.
        mContext = activity ?: throw Exception("activity 为null")
        initUI()
        // initView runs after initUI has returned and may suspend.
        launch {
            initView()
        }
        return mBinding.root
    }


    override fun onStart() {
        super.onStart()
        events.trySend(Event.FragmentStart)
    }

    override fun onStop() {
        super.onStop()
        events.trySend(Event.FragmentStop)
    }

    override fun onDestroy() {
        // Cancels every coroutine launched from this scope, including a still-running initView.
        cancel()
        super.onDestroy()
    }
    fun initImmersionBar(isEnable: Boolean = true) {
        ImmersionBar.with(this)
            .keyboardEnable(isEnable)
            .init()
    }

    open fun immersionBar(){
        ImmersionBar.with(this)
            .statusBarDarkFont(true,0.2f)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true)
            .init()
    }
    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true)

            .init()
    }

}
