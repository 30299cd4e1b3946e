package com.peldeto.kkai.utils

import android.view.Gravity
import com.blankj.utilcode.util.ToastUtils

/**
 * Shows msg as a short toast in the middle of the screen. Top-level, so dialogs and callbacks can
 * call it as well as activities.
 */
fun onCenterToast(msg: String) {
    // Zero offsets keep the toast exactly at the centre the gravity gives.
    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(msg)
}
