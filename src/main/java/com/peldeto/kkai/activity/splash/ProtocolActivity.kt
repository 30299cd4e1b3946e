package com.peldeto.kkai.activity.splash

import androidx.activity.viewModels
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.SPUtils
import com.gyf.immersionbar.ImmersionBar
import com.peldeto.kkai.R
import com.peldeto.kkai.business.user.FeedbackUiState
import com.peldeto.kkai.business.user.UserViewModel
import com.peldeto.kkai.databinding.ActivityProtocolBinding
import kotlinx.coroutines.isActive
import kotlinx.coroutines.selects.select
import qncx.external.common.base.BaseActivity

/**
 * 用户协议
 */
class ProtocolActivity : BaseActivity<ActivityProtocolBinding>() {

    /**
     * Its feedbackReq channel is what main waits on, so a page is loaded only after a
     * FeedbackSuccess arrives when nothing is cached yet.
     */
    private val mUserModel: UserViewModel by viewModels()

    override fun getLayoutId() = R.layout.activity_protocol

    override fun initView() {
        ImmersionBar.setTitleBar(this, mBinding.protocolToolbar)
        ImmersionBar.with(this).statusBarDarkFont(false, 1.0f)
            .navigationBarColor(R.color.color_110d24)
            .navigationBarDarkIcon(true)
            .init()
        initToolbarNav(mBinding.protocolToolbar, true)
    }

    override suspend fun main() {
        // The same string becomes the toolbar title and later picks the page in init, so it must
        // equal one of the user_agreement entries to load the agreement.
        var type: String? = intent.getStringExtra("PROTOCOL_PRIVACY")
        if (type.isNullOrEmpty()) {
            type = intent.extras?.getString("START_ACTIVITY_PARAMS")
        }
        mBinding.protocolTitle.text = type

        val getUrl = SPUtils.getInstance().getString("PRIVACY_URL", "")
        // With PRIVACY_URL missing, the page stays blank until the config request reports
        // FeedbackSuccess; otherwise it loads at once.
        if (getUrl.isEmpty()) {
            mUserModel.getConfig()
        } else {
            init(type)
        }

        // Runs until the coroutine is cancelled, and every FeedbackSuccess calls init again, even
        // when a page was already loaded; FeedbackFail leaves the view unchanged.
        while (isActive) {
            select<Unit> {
                mUserModel.feedbackReq.onReceive {
                    when (it) {
                        is FeedbackUiState.FeedbackSuccess -> {
                            init(type)
                        }
                        is FeedbackUiState.FeedbackFail -> {
                        }
                    }
                }
            }
        }
    }

    fun init(type: String?) {
        // The array needs at least two entries, since index 1 is read below.
        val titleArray = resources.getStringArray(R.array.user_agreement)
        val locale = if (LanguageUtils.isAppliedLanguage()) {
            LanguageUtils.getAppliedLanguage()
        } else {
            LanguageUtils.getSystemLanguage()
        }
        val wkLang = if (locale.language == "zh") {
            "${locale.language}-${locale.country.lowercase()}"
        } else {
            locale.language
        }
        // Only an exact match with the second title loads PRIVACY_URL; any other type, null
        // included, falls to the policy branch.
        if (titleArray[1] == type) {
            //用户协议
            val content =
                SPUtils.getInstance().getString("PRIVACY_URL", "")
            mBinding.webView.loadUrl(content)
        } else {
            //服务及政策
            val param: String? = SPUtils.getInstance()
                .getString(intent.getStringExtra("PRIVACY_SERVICE") ?: "PRIVACY_POLICY", "")
            mBinding.webView.loadUrl(param)
        }
    }

}
