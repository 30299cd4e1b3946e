/*
 * Shows the settings screen: cache size and clearing, feedback, privacy policy, about, local
 * sign-out and server-side account deletion. initView wires each row; clicking a row either opens
 * another screen or shows a PromptDialog whose confirm button performs the action. Account
 * deletion is asynchronous: the confirm button calls mUserModel.onLogout, and the result arrives
 * on mUserModel.loginState, which the main coroutine consumes. Cache size and deletion walk the
 * internal and external cache directories recursively with the private helpers at the bottom.
 */
package com.peldeto.kkai.activity.setting

import android.content.Context
import androidx.activity.viewModels
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.gyf.immersionbar.ImmersionBar
import com.peldeto.kkai.MainActivity
import com.peldeto.kkai.R
import com.peldeto.kkai.activity.login.LoginActivity
import com.peldeto.kkai.activity.splash.ProtocolActivity
import com.peldeto.kkai.business.user.LoginUiState
import com.peldeto.kkai.business.user.UserViewModel
import com.peldeto.kkai.databinding.ActivitySettingBinding
import com.peldeto.kkai.utils.getUserInfo
import com.peldeto.kkai.utils.onCenterToast
import qncx.external.common.base.BaseActivity
import qncx.external.common.utils.getIntent
import qncx.external.common.widget.dialog.PromptDialog
import java.io.File
import java.text.DecimalFormat
import kotlinx.coroutines.isActive
import kotlinx.coroutines.selects.select

class SettingActivity : BaseActivity<ActivitySettingBinding>() {
    private val mUserModel: UserViewModel by viewModels()
    override fun getLayoutId(): Int = R.layout.activity_setting

    /**
     * Receives one LoginUiState at a time from the view model's channel for as long as the
     * coroutine is active. These states are only produced after the account-deletion confirm calls
     * onLogout.
     */
    override suspend fun main() {
        while (isActive) {
            select<Unit> {
                mUserModel.loginState.onReceive {
                    when (it) {
                        is LoginUiState.LoginSuccess -> {
                            // A successful deletion is handled like a local sign-out: clear the
                            // login flag, close this screen and MainActivity, then open the login
                            // screen.
                            SPUtils.getInstance().put("IS_LOGIN", false)
                            ActivityUtils.finishActivity(SettingActivity::class.java)
                            ActivityUtils.finishActivity(MainActivity::class.java)
                            startActivity(getIntent(LoginActivity::class))
                            onCenterToast("注销成功")
                        }

                        is LoginUiState.LoginFail -> {
                            onCenterToast(it.msg ?: "注销失败")
                        }
                    }
                }
            }
        }

    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, mBinding.toolbar)

        initToolbarNav(mBinding.toolbar)
        // The size is measured once, when the view is set up; clearCache blanks it but does not
        // re-measure.
        mBinding.clear.setRightString(getCacheSize(this))
        mBinding.clear.setOnClickListener {
            val promptDialog = PromptDialog().setConfirmListener(object :
                PromptDialog.ConfirmHandleListener {
                override fun bindView(dialog: PromptDialog, view: PromptDialog.PromptModel) {
                    view.setShowCancel(true)
                    view.setMsgText("是否清空缓存？")
                    view.promptConfirm.setOnClickListener {
                        clearCache(this@SettingActivity)
                        dialog.dismiss()
                    }
                }

            })
            promptDialog.onShow(supportFragmentManager.beginTransaction())
        }

        mBinding.feedback.setOnClickListener {
            startActivity(getIntent(FeedbackActivity::class))
        }
        mBinding.privacy.setOnClickListener {
            val privacy = SPUtils.getInstance().getString("PRIVACY_POLICY")
            startActivity(
                getIntent(ProtocolActivity::class).putExtra("PRIVACY_URL", privacy)
                    .putExtra("PROTOCOL_PRIVACY", "隐私政策")
                    .putExtra("PRIVACY_SERVICE", "PRIVACY_POLICY")
            )
        }
        mBinding.about.setOnClickListener {
            startActivity(getIntent(AboutActivity::class))
        }

        mBinding.phone.text = getUserInfo().phone
        // Signs out locally only, with no server call. The flag is cleared before the screens are
        // finished, so the login screen opens with the flag already false.
        mBinding.loginout.setOnClickListener {
            val promptDialog = PromptDialog().setConfirmListener(object :
                PromptDialog.ConfirmHandleListener {
                override fun bindView(dialog: PromptDialog, view: PromptDialog.PromptModel) {
                    view.setMsgText("是否确认退出登录？")
                    view.setShowCancel(true)
                    view.promptConfirm.setOnClickListener {
                        SPUtils.getInstance().put("IS_LOGIN", false)
                        dialog.dismiss()
                        ActivityUtils.finishActivity(SettingActivity::class.java)
                        ActivityUtils.finishActivity(MainActivity::class.java)
                        startActivity(getIntent(LoginActivity::class))
                    }
                }

            })
            promptDialog.onShow(supportFragmentManager.beginTransaction())
        }
        mBinding.logout.setOnClickListener {
            val promptDialog = PromptDialog().setConfirmListener(object :
                PromptDialog.ConfirmHandleListener {
                override fun bindView(dialog: PromptDialog, view: PromptDialog.PromptModel) {
                    view.setMsgText("注销后服务器将清除账号的所有信息并无法找回，是否确认注销账号？")
                    view.setShowCancel(true)
                    view.promptConfirm.setOnClickListener {
                        dialog.dismiss()
                        // The dialog is dismissed first; the outcome is shown later by main when
                        // loginState delivers success or failure.
                        mUserModel.onLogout()
                    }
                }

            })
            promptDialog.onShow(supportFragmentManager.beginTransaction())
        }
    }

    /**
     * Adds the recursive sizes of the internal cache directory and, if present, the external one.
     * Any exception yields a fixed fallback string instead of a formatted size.
     */
    fun getCacheSize(context: Context): String {
        return try {
            var totalSize = 0L

            // 内部缓存
            totalSize += getFolderSize(context.cacheDir)

            // 外部缓存
            context.externalCacheDir?.let {
                totalSize += getFolderSize(it)
            }

            // 格式化大小（KB/MB/GB）
            formatSize(totalSize)
        } catch (e: Exception) {
            e.printStackTrace()
            "0B"
        }
    }

    /**
     * Returns 0 for null. A plain file returns its length. A directory returns the sum over its
     * children. If listFiles returns null, such as for an unreadable directory, that directory
     * adds nothing.
     */
    private fun getFolderSize(file: File?): Long {
        var size = 0L
        if (file == null) return 0
        if (file.isDirectory) {
            file.listFiles()?.forEach {
                size += if (it.isDirectory) getFolderSize(it) else it.length()
            }
        } else {
            size = file.length()
        }
        return size
    }

    /**
     * Each unit is chosen only when the next larger one would be below 1. For example, 500 gives
     * "500 B", 1536 gives "1.5 KB" and 5242880 gives "5 MB". The "#.##" pattern keeps at most two
     * decimals and drops trailing zeros.
     */
    private fun formatSize(size: Long): String {
        val df = DecimalFormat("#.##")
        val kb = size / 1024.0
        if (kb < 1) return "$size B"
        val mb = kb / 1024.0
        if (mb < 1) return "${df.format(kb)} KB"
        val gb = mb / 1024.0
        if (gb < 1) return "${df.format(mb)} MB"
        return "${df.format(gb)} GB"
    }

    fun clearCache(context: Context) {
        deleteDir(context.cacheDir)
        // The size label is cleared and the toast is shown only when an external cache dir exists
        // and deleting it returns true. The result of deleting the internal cache is ignored.
        if (context.externalCacheDir?.let { deleteDir(it) } == true) {
            mBinding.clear.setRightString("")
            onCenterToast("缓存已清除")
        }

    }

    /**
     * Deletes depth-first: children are removed before their parent because File.delete only
     * removes empty directories. Only the deletion result of dir itself is returned, and null
     * gives false.
     */
    private fun deleteDir(dir: File?): Boolean {
        if (dir != null && dir.isDirectory) {
            dir.listFiles()?.forEach { deleteDir(it) }
        }
        return dir?.delete() == true
    }
}
