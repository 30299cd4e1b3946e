/*
 * Small View helpers: visibility setters for one view or several, a click listener that drops taps
 * arriving too soon after the last accepted one, and a lookup of this process's name.
 */
package qncx.external.common.compat

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** VISIBLE when true, GONE when false. */
fun View.isVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun gone(vararg views: View) = views.forEach { it.gone() }

fun visible(vararg views: View) = views.forEach { it.visible() }

/** A click that is ignored when it comes within [interval] ms of this view's previous one. */
fun View.clickNoRepeat(interval: Long = 500, action: (View) -> Unit) {
    // Closure state, one per listener, with -1 meaning no accepted click yet. With interval 500,
    // taps at 1000, 1300 and 1600 ms run, skip and run, because a skipped tap leaves the time at
    // 1000.
    var lastClickTime = -1L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime >= 0 && now - lastClickTime < interval) return@setOnClickListener
        lastClickTime = now
        action(it)
    }
}

fun getCurrentProcessName(context: Context): String? {
    // From API 28 the platform answers directly; below that, running processes are searched for
    // this pid, giving null when the list is null or nothing matches.
    if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName()
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return am.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
}
