/*
 * Logs each activity's simple class name when it resumes; every other lifecycle callback is empty.
 */
package com.peldeto.kkai.activity.splash

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.blankj.utilcode.util.LogUtils

/** Activity statistics for the main process: logs each screen as it is shown. */
class StatisticActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        // Resume fires on each return to the foreground, so a screen is logged again after every
        // pause, not only when it is first created.
        LogUtils.d("页面展示", activity.javaClass.simpleName)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
