/*
 * Bootstraps the app process. Shared helpers, networking and routing are set up in
 * attachBaseContext, before onCreate, so startup code that uses them finds them ready. onCreate
 * then turns console logging off, launches Remote only in the process whose name equals the
 * package name, and, in the main process alone, registers the statistics lifecycle callback and
 * starts Koin.
 */
package com.peldeto.kkai

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.Utils
import com.peldeto.kkai.activity.splash.StatisticActivityLifecycleCallback
import com.peldeto.kkai.core.localModule
import com.peldeto.kkai.core.remoteModule
import com.peldeto.kkai.core.repositoryModule
import com.peldeto.kkai.core.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import qncx.external.common.Global
import qncx.external.common.base.remote.Remote
import qncx.external.common.compat.getCurrentProcessName
import qncx.external.common.network.RetrofitManager
import qncx.external.common.utils.TUIRouter

class KkaiApplication : Application() {

     /**
      * Runs before onCreate, so these three initialisers are in place before any other startup
      * code in this class runs.
      */
     override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        Global.init(this)
        RetrofitManager.init()
        TUIRouter.init(this)
    }

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        LogUtils.getConfig().setConsoleSwitch(false)
        LogUtils.getConfig().globalTag = "KanKanAI"

        if (getCurrentProcessName(this) == packageName) {
            Remote.launch()
        }

        if (ProcessUtils.isMainProcess()) {
            registerActivityLifecycleCallbacks(StatisticActivityLifecycleCallback())

            // Koin is started only in the main process, so other processes have no Koin graph to
            // resolve from.
            startKoin {
                androidContext(this@KkaiApplication)
                modules(listOf(viewModelModule, repositoryModule, remoteModule, localModule))
            }
        }
    }

    fun finalize() {
        Global.destroy()
    }

}
