/*
 * Base activity that picks a light or dark theme and status bar from user preferences, inflates
 * the data-binding layout, then runs the subclass's initView and suspending main on the
 * main-thread scope, finishing once main returns. Lifecycle changes and remote start-activity
 * broadcasts are queued into the events channel for subclasses to read. finish is delayed until
 * the registered defer block has run, and the whole scope is cancelled in onDestroy.
 */
package qncx.external.common.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import qncx.external.common.R
import qncx.external.common.base.remote.Broadcasts
import qncx.external.common.base.remote.Remote
import qncx.external.common.compat.clickNoRepeat
import qncx.external.common.network.response.ApiException
import qncx.external.common.utils.preferences.AppTheme
import qncx.external.common.utils.preferences.UserPreferences
import qncx.external.common.widget.dialog.LoadingDialog
import qncx.external.common.widget.dialog.PromptDialog

/**
 * @Description: Activity基类
 */
abstract class BaseActivity<VB: ViewDataBinding> :
        AppCompatActivity(),
        CoroutineScope by MainScope(),
        Broadcasts.Observer {
    /**
     * True between onStart and onStop, the same window in which the broadcast observer is
     * registered.
     */
    protected var activityStarted: Boolean = false

    abstract fun getLayoutId(): Int

    enum class Event { ActivityStart, ActivityStop, StartActivity, OpenUrl }

    /**
     * Lazy, so setContentView runs on first access; onCreate first touches it after setTheme and
     * super.onCreate, so the layout inflates with the chosen theme.
     */
    val mBinding: VB by lazy { DataBindingUtil.setContentView<VB>(this, getLayoutId()) }
    /**
     * Unlimited capacity means trySend from lifecycle callbacks never fails for lack of space;
     * unread events accumulate in order until consumed.
     */
    val events: Channel<Event> = Channel(Channel.UNLIMITED)
    var mLoading: LoadingDialog = LoadingDialog() //加载框
        protected set
    var mPromptDialog: PromptDialog = PromptDialog()//弹窗提示

    /**
     * Only one deferred operation is kept; each defer call replaces the previous one.
     */
    private var defer: suspend () -> Unit = {}

    fun defer(operation: suspend () -> Unit) {
        defer = operation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and before mBinding is first used, or the
        // window and layout would not pick up the chosen style.
        val theme = UserPreferences.useTheme();
        if(theme==AppTheme.DARK){
            setTheme(R.style.Theme_Launcher_Night)
        }else{
            setTheme(R.style.Theme_Launcher)
        }
        super.onCreate(savedInstanceState)
        mBinding.lifecycleOwner = this
        // 沉浸式状态栏
        if(theme==AppTheme.DARK){
            // Dark theme gets light status-bar text on a dark navigation bar; every other theme
            // uses the dark-font white-bar style.
            initImmersionBar()
        }else{
            immersionBar()
        }
        initView()
        // finish is reached only if main returns normally; cancellation in onDestroy stops main
        // without calling it.
        launch {
            // main处理完业务后finish
            main()
            finish()
        }
    }

    protected abstract fun initView()

    protected abstract suspend fun main()

    override fun onStart() {
        super.onStart()
        activityStarted = true
        // Remote start-activity broadcasts reach onStartActivity only while the activity is
        // started.
        Remote.broadcasts.addObserver(this)
        events.trySend(Event.ActivityStart)
    }

    override fun onStop() {
        super.onStop()
        activityStarted = false
        Remote.broadcasts.removeObserver(this)
        events.trySend(Event.ActivityStop)
    }

    override fun onDestroy() {
        // Cancelling here stops main and any finish coroutine still waiting on defer.
        cancel()
        super.onDestroy()
    }

    override fun finish() {
        launch { // 消息处理完finish
            // finish returns at once; the real finish runs after defer. NonCancellable lets
            // super.finish complete even while the scope is being cancelled, and if defer throws
            // the activity still finishes before the error is rethrown.
            try { defer() } catch (e: Throwable) { withContext(NonCancellable) { super.finish() }; throw e }
            withContext(NonCancellable) { super.finish() }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Routing through the back dispatcher lets registered back callbacks handle toolbar up the
        // same way as the back key.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onStartActivity(type: String, params: String) {
        // Params are stored on the activity's own intent so code reacting to Event.StartActivity
        // can read them from the extras; a later broadcast overwrites earlier values.
        intent.putExtra("START_ACTIVITY_TYPE", type)
        intent.putExtra("START_ACTIVITY_PARAMS", params)
        events.trySend(Event.StartActivity)
    }

    open fun shouldDisplayHomeAsUpEnabled(): Boolean {
        return true
    }

    /**
     * 通用沉浸式状态栏样式
     */
    open fun immersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true,0.2f)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true)
            .init()
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false,1f)
            .navigationBarColor(R.color.color_191D29)
            .navigationBarDarkIcon(true)
            .init()
    }

    //初始化标题栏
    open fun initToolbarNav(toolbar: Toolbar, isWhite: Boolean = false) {
        // isWhite selects ic_back, otherwise ic_back_b.
        toolbar.setNavigationIcon(if (isWhite) R.mipmap.ic_back else R.mipmap.ic_back_b)
        toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    //显示提示框
    fun onShowPrompt(msg: String, isCancel: Boolean=false,canTouchCancel: Boolean = true,confirmBlock: (confirm: PromptDialog.PromptModel) -> Unit = {}) {
        // A fresh dialog is created for each prompt; the confirm handler dismisses the dialog whose
        // button was clicked, even when a newer prompt has replaced mPromptDialog.
        mPromptDialog = PromptDialog()
        mPromptDialog.setCanTouchCancel(canTouchCancel) //点击外部是否可取消
        mPromptDialog.setConfirmListener(object :
            PromptDialog.ConfirmHandleListener {
            override fun bindView(
                dialog: PromptDialog,
                view: PromptDialog.PromptModel
            ) {
                view.setShowCancel(isCancel) //取消键
                view.setMsgText(msg)//提示
                view.promptConfirm.clickNoRepeat {
                    // The dialog is dismissed before confirmBlock runs, so the callback sees it
                    // already closed.
                    dialog.dialog?.dismiss()
                    confirmBlock.invoke(view)
                }
            }
        }).onShow(supportFragmentManager.beginTransaction())
    }

    //显示错误信息
    fun onShowErrorMsg(throwable: Throwable, msg: String) {
        // For an ApiException with a null apiError or message, the prompt shows msg.
        onShowPrompt(if(throwable is ApiException) throwable.apiError?.message ?: msg else msg)
    }
}
