/*
 * Lets the user submit feedback or a report. initView sets the title from the BUSINESS_PAGE extra
 * and checks the input before calling UserViewModel.onFeedback. Meanwhile, main loops on the view
 * model's feedbackReq channel and shows the outcome. The same extra also picks the success text.
 */
package com.peldeto.kkai.activity.setting

import androidx.activity.viewModels
import com.gyf.immersionbar.ImmersionBar
import com.peldeto.kkai.R
import com.peldeto.kkai.business.user.FeedbackUiState
import com.peldeto.kkai.business.user.UserViewModel
import com.peldeto.kkai.databinding.ActivityFeedbackBinding
import com.peldeto.kkai.utils.onCenterToast
import kotlinx.coroutines.isActive
import kotlinx.coroutines.selects.select
import qncx.external.common.base.BaseActivity

class FeedbackActivity: BaseActivity<ActivityFeedbackBinding>() {

    private val mUserModel: UserViewModel by viewModels()


    /**
     * Read from the intent on every access. Any value other than "Report", including null, is
     * treated as plain feedback.
     */
    val type:String?  get() = intent.getStringExtra("BUSINESS_PAGE")

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override suspend fun main() {
        while (isActive) {
            // A select with one clause suspends until feedbackReq delivers a state. The loop ends
            // when the coroutine is cancelled.
            select {
                mUserModel.feedbackReq.onReceive{
                    when(it){
                        is FeedbackUiState.FeedbackSuccess ->{
                            onShowPrompt(if(type=="Report"){
                                "你的举报已提交！"
                            }else{
                                "你的反馈已提交！"
                            }) {
                                // finish is passed as onShowPrompt's callback, so only a success
                                // prompt leads to closing the screen.
                                finish()
                            }
                        }
                        is FeedbackUiState.FeedbackFail -> {
                            // On failure the screen stays open so the user can edit and resubmit.
                            // A null msg falls back to a generic text.
                            onShowPrompt(it.msg?:"提交失败")
                        }
                    }

                }
            }
        }
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, mBinding.toolbar)
        initToolbarNav(mBinding.toolbar)

        mBinding.title.text = if(type=="Report"){
            "举报"
        }else{
            "问题反馈"
        }
        mBinding.submitBtn.setOnClickListener {
            val content = mBinding.content.text.toString()
            val phone = mBinding.phone.text.toString()
            // length counts UTF-16 chars, so 9 characters are rejected and 10 pass. The phone
            // field is never checked.
            if (content.length<10){
                onCenterToast("请输入10个以上字符")
                return@setOnClickListener
            }
            mUserModel.onFeedback(content,phone)
        }

    }



}
