/*
 * Shows two entries that each open ProtocolActivity with a policy URL read from SPUtils
 * preferences, a display title and the preference key it came from. main only drains the events
 * channel, keeping the coroutine suspended until it is cancelled.
 */
package com.peldeto.kkai.activity.setting

import com.blankj.utilcode.util.SPUtils
import com.gyf.immersionbar.ImmersionBar
import com.peldeto.kkai.R
import com.peldeto.kkai.activity.splash.ProtocolActivity
import com.peldeto.kkai.databinding.ActivityPrivacyBinding
import kotlinx.coroutines.isActive
import qncx.external.common.base.BaseActivity
import qncx.external.common.utils.getIntent

class PrivacyActivity: BaseActivity<ActivityPrivacyBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_privacy
    }

    override suspend fun main() {
        while (isActive) {
            // Each received event is discarded, and nothing here reacts to it.
            events.receive()
        }
    }




    override fun initView() {
        ImmersionBar.setTitleBar(this, mBinding.toolbar)
        initToolbarNav(mBinding.toolbar)
        // Tapping the view with id feedback opens the general privacy policy.
        mBinding.feedback.setOnClickListener {
            // The URL is read at click time, so a value stored after this screen opened is still
            // used.
            val url: String = SPUtils.getInstance().getString("PRIVACY_POLICY")
            startActivity(getIntent<ProtocolActivity>()
                .putExtra("PRIVACY_URL", url).putExtra("PROTOCOL_PRIVACY", "隐私政策")
                .putExtra("PRIVACY_SERVICE", "PRIVACY_POLICY"))
        }
        // Passes the same extras as above, keyed for the children's personal information policy.
        mBinding.privacy.setOnClickListener {
            val url: String = SPUtils.getInstance().getString("CHILDREN_PRIVACY_POLICY")
            startActivity(getIntent<ProtocolActivity>()
                .putExtra("PRIVACY_URL", url).putExtra("PROTOCOL_PRIVACY", "儿童个人信息处理政策")
                .putExtra("PRIVACY_SERVICE", "CHILDREN_PRIVACY_POLICY"))
        }
    }
}
