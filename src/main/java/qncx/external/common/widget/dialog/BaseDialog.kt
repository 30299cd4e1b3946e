package qncx.external.common.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Dialog with a data-bound layout. initView runs while the view is created; bindView is launched on
 * the dialog's scope, so it may suspend or loop until the dialog is destroyed, which cancels the scope.
 */
abstract class BaseDialog<VB : ViewDataBinding>(@StyleRes private val styleRes: Int) :
    DialogWindowFragment(), CoroutineScope {
    private var job: Job = SupervisorJob()
    /**
     * bindView runs on the main thread unless it switches dispatcher.
     */
    override val coroutineContext: CoroutineContext get() = job + Dispatchers.Main

    lateinit var mBinding: VB
    lateinit var mContext: Context
    private var canTouchCancel = true

    abstract fun getLayoutRes(): Int

    abstract fun initView(view: View)

    abstract suspend fun bindView(view: View): View

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, so it is set in onCreate.
        setStyle(STYLE_NORMAL, styleRes)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // mBinding is set before initView, which subclasses use to reach their views.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false)
        // LiveData in the layout is observed for this fragment's lifecycle.
        mBinding.lifecycleOwner = this
        initView(mBinding.root)
        // A dialog shown again after being destroyed gets a fresh scope.
        if (!job.isActive) job = SupervisorJob()
        // The view bindView returns is not used.
        launch { bindView(mBinding.root) }
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        // The dialog exists by onStart; a setCanTouchCancel call before showing only stores the
        // value.
        dialog?.setCanceledOnTouchOutside(canTouchCancel)
    }

    /** Whether a touch outside the dialog cancels it; may be called before or after showing. */
    fun setCanTouchCancel(canTouchCancel: Boolean) {
        this.canTouchCancel = canTouchCancel
        dialog?.setCanceledOnTouchOutside(canTouchCancel)
    }

    fun onShow(ft: FragmentTransaction) {
        // The tag is the subclass's simple name.
        show(ft, javaClass.simpleName)
    }

    override fun onDestroy() {
        // Cancels a running or looping bindView before the fragment is torn down.
        job.cancel()
        super.onDestroy()
    }
}
