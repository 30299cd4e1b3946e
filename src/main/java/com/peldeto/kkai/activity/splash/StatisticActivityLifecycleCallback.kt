package com.peldeto.kkai.activity.splash

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.blankj.utilcode.util.LogUtils

/**
 * Activity statistics for the main process: counts the screens opened and how many are in the
 * foreground, and logs each screen as it is shown.
 */
class StatisticActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {
    var createdCount = 0
        private set
    var startedCount = 0
        private set

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        createdCount++
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {
        LogUtils.d("页面展示", activity.javaClass.simpleName)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        startedCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
