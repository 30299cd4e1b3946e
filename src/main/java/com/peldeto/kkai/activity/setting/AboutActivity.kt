/*
 * Shows the app version under a title bar. Tapping the version shows a loading dialog, then after
 * two seconds posts a toast and dismisses the dialog. Meanwhile main only drains the event
 * channel.
 */
package com.peldeto.kkai.activity.setting

import com.blankj.utilcode.util.AppUtils
import com.gyf.immersionbar.ImmersionBar
import com.peldeto.kkai.R
import com.peldeto.kkai.databinding.ActivityAboutBinding
import com.peldeto.kkai.utils.onCenterToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import qncx.external.common.Global
import qncx.external.common.base.BaseActivity
import qncx.external.common.widget.dialog.LoadingDialog

class AboutActivity : BaseActivity<ActivityAboutBinding>() {
    override fun getLayoutId() = R.layout.activity_about

    /**
     * Receives and discards every event until the coroutine stops being active.
     */
    override suspend fun main() {
        while (isActive) {
            events.receive()
        }
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, mBinding.toolbar)
        initToolbarNav(mBinding.toolbar)
        mBinding.version.setRightString("v${AppUtils.getAppVersionName()}")
        mBinding.version.setOnClickListener {
            // Each tap makes a new dialog and replaces mLoading, so the delayed dismiss acts on
            // whichever dialog mLoading holds at that moment.
            mLoading = LoadingDialog()
            mLoading.onShow(
                supportFragmentManager.beginTransaction()
            )
            // The wait runs in Global's scope, and the toast and dismiss switch to the main thread
            // because they touch the UI.
            Global.launch {
                delay(2000)
                withContext(Dispatchers.Main) {
                    onCenterToast("当前为最新版本")
                    mLoading.dismiss()
                }
            }
        }
        mBinding.model.setOnClickListener {
        }
    }
}
