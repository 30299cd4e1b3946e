/*
 * Runs the user-account and app-configuration requests for the UI and reports each outcome through
 * four unbounded channels that observers collect. Every public action launches a coroutine in
 * viewModelScope and passes launchFlow from BaseViewModel four lambdas: one that turns an optional
 * message into a failure state, the request block, one that forwards a loading value to the shared
 * loading channel, and one that publishes the result. The request blocks call UserRepositoryImpl,
 * and the login and configuration blocks also write to SPUtils preferences and the Room user
 * table. getIP is called inside two of those blocks and holds its thread for an HTTP request.
 */
package com.peldeto.kkai.business.user

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.SPUtils
import com.peldeto.kkai.business.entity.FeedbackReq
import com.peldeto.kkai.business.entity.PhoneLoginParams
import com.peldeto.kkai.utils.getUserID
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import qncx.external.common.base.BaseViewModel
import qncx.external.common.room.RoomSql
import qncx.external.common.room.table.UserInfo

class UserViewModel(application: Application) : BaseViewModel(application) {
    private val mRepository: UserRepositoryImpl = UserRepositoryImpl()

    /**
     * With unlimited capacity, trySend in the callbacks never fails for lack of buffer space while
     * a channel is open, so states queue up even before anyone collects. This loading channel is
     * fed by every action, and feedbackReq also carries the config, quick-question and URL-open
     * results, not only feedback.
     */
    val loading = Channel<LoadingUiState>(Channel.UNLIMITED)

    //提交意见反馈
    val feedbackReq = Channel<FeedbackUiState>(Channel.UNLIMITED)

    //登录，注销
    val loginState = Channel<LoginUiState>(Channel.UNLIMITED)

    //引擎信息
    val engineInfoUiState = Channel<EngineInfoUiState>(Channel.UNLIMITED)


    fun onFeedback(content: String,phone:String) {
        viewModelScope.launch {
            launchFlow(
                {
                    feedbackReq.trySend(FeedbackUiState.FeedbackFail(it ?: "提交失败"))
                },
                {
                    // FeedbackReq takes phone first and content second, the reverse of this
                    // method's parameter order.
                    mRepository.onFeedback(FeedbackReq(phone, content, "YOUR_APP_ID"))
                },
                {
                    loading.trySend(LoadingUiState.LoadingUI(it))
                },
                {
                    feedbackReq.trySend(FeedbackUiState.FeedbackSuccess())
                }
            )
        }
    }

    /**
     * 获取配置信息
     */
    fun getConfig(){
        viewModelScope.launch {
            launchFlow(
                {
                    // Failure and success of getConfig go to feedbackReq, the same channel as
                    // onFeedback, so a collector receives the same FeedbackSuccess() from either
                    // call.
                    feedbackReq.trySend(FeedbackUiState.FeedbackFail(it ?: "提交失败"))
                },
                {
                    val response = mRepository.getAgreement(
                        hashMapOf(
                            "appId" to "YOUR_APP_ID",
                            "channelType" to arrayListOf("HUAWEI")
                        )
                    )
                    // map is used only for its side effect: each agreement URL is stored under the
                    // string form of its type. A null type or URL is stored as "null", and a later
                    // entry of the same type overwrites an earlier one.
                    response.map {
                        SPUtils.getInstance().put(it.agreementType.toString(),it.agreementUrl.toString())
                    }

                    // getIP runs synchronously here, so the ad-config request waits for the IP
                    // lookup; if that lookup fails, the ip sent is an empty string.
                    val adConfig = mRepository.getAdConfig(hashMapOf("appKey" to "YOUR_APP_KEY", "ip" to getIP()))

                    SPUtils.getInstance().put("AD_SWITCH",adConfig.isOfAppRegion)
                    // The agreement list, not the ad config, is the block's result.
                    response
                },
                {
                    loading.trySend(LoadingUiState.LoadingUI(it))
                },
                {
                    feedbackReq.trySend(FeedbackUiState.FeedbackSuccess())
                }
            )
        }
    }


    /**
     * 获取引擎信息列表
     */
    fun getEngineInfo(){
        viewModelScope.launch {
            launchFlow(
                {
                    engineInfoUiState.trySend(EngineInfoUiState.EngineFail(it ?: "提交失败"))
                },
                {
                    mRepository.getEngineInfo()
                },
                {
                    loading.trySend(LoadingUiState.LoadingUI(it))
                },
                {
                    engineInfoUiState.trySend(EngineInfoUiState.EngineSuccess(it))
                }
            )
        }
    }

    /**
     * 注销
     */
    fun onLogout(){
        viewModelScope.launch {
            launchFlow(
                {
                    loginState.trySend(LoginUiState.LoginFail(it ?: "注销失败"))
                },
                {
                    mRepository.onLogout(hashMapOf("userId" to getUserID().toString()))
                },
                {
                    loading.trySend(LoadingUiState.LoadingUI(it))
                },
                {
                    // Success publishes a default-constructed UserInfo; this method does not touch
                    // the Room table or the IS_LOGIN, LOGIN_TOKEN and USER_ID preferences written
                    // at login.
                    loginState.trySend(LoginUiState.LoginSuccess(UserInfo()))
                }
            )
        }
    }

    /**
     * 获取快捷问题
     */
    fun getAllFastQuestion(){
        viewModelScope.launch {
            launchFlow(
                {
                    feedbackReq.trySend(FeedbackUiState.FeedbackFail(it ?: "获取失败"))
                },
                {
                    mRepository.getAllFastQuestion(hashMapOf("appId" to "YOUR_APP_ID"))
                },
                {
                    loading.trySend(LoadingUiState.LoadingUI(it))
                },
                {
                    // The quick-question result arrives as FeedbackUiState.Question on
                    // feedbackReq, and failure arrives as FeedbackFail there with the fallback
                    // "获取失败".
                    feedbackReq.trySend(FeedbackUiState.Question(it))
                }
            )
        }
    }

    /**
     * No request is made: the block returns an empty string, and the success lambda emits
     * FeedbackSuccess carrying the url, so opening a URL travels through the same launchFlow path
     * and channel.
     */
    fun onOpenUrl(url:String){
        viewModelScope.launch {
            launchFlow(
                {
                },
                {
                   ""
                },
                {
                },
                {
                    feedbackReq.trySend(FeedbackUiState.FeedbackSuccess(url))
                }
            )
        }

    }


    /**
     * 手机验证登录
     */
    fun onLoginPhone(phone: String){
        viewModelScope.launch {
            launchFlow(
                {
                    loginState.trySend(LoginUiState.LoginFail(it ?: "提交失败"))
                },
                {
                    // The IP lookup finishes before the login request is sent, and both travel in
                    // PhoneLoginParams.
                    val userInfoResp = mRepository.onPhoneLogin(PhoneLoginParams(phone, getIP()))
                    val userInfoDao = RoomSql.get()?.userInfoDao
                    // Marking the current active user inactive before inserting keeps the new row
                    // the only active one, provided at most one was active before. If
                    // RoomSql.get() returns null, the deactivation and the insert are skipped, but
                    // the preferences below are still written.
                    if (userInfoDao?.hasActiveUserInfo() == true) {
                        val oldUser = RoomSql.get()?.userInfoDao?.getActiveUserInfo()
                        oldUser?.active = false
                        oldUser?.let { userInfoDao.updateUserInfo(it) }
                    }
                    val userInfo = UserInfo(
                        userId = userInfoResp.userId,
                        avatarUrl = userInfoResp.avatarUrl,
                        nickName = userInfoResp.nickname,
                        token = userInfoResp.accessToken,
                        phone = userInfoResp.phone,
                        active = true
                    )
                    userInfoDao?.insertUserInfo(userInfo)
                    // Preferences are written after the database insert; USER_ID falls back to 0L
                    // when the response has no user id.
                    SPUtils.getInstance().put("IS_LOGIN", true)
                    SPUtils.getInstance().put("LOGIN_TOKEN", userInfoResp.accessToken)
                    SPUtils.getInstance().put("USER_ID", userInfoResp.userId?:0L)
                    userInfo
                },
                {
                    loading.trySend(LoadingUiState.LoadingUI(it))
                },
                {
                    loginState.trySend(LoginUiState.LoginSuccess(user = it))
                }
            )
        }
    }

    /**
     * 获取手机号验证开关
     */
    fun getPhoneVerSwitch(){
        viewModelScope.launch {
            launchFlow(
                {
                    // Any failure publishes Region(false), so the switch reads as off whenever the
                    // request does not succeed.
                    loginState.trySend(LoginUiState.Region(false))
                },
                {
                    val phoneVerSwitch = mRepository.getPhoneVerSwitch(hashMapOf("appId" to "YOUR_APP_ID"))
                    // Only the first entry is used; an empty list makes this index throw
                    // IndexOutOfBoundsException.
                    phoneVerSwitch[0]
                },
                {
                    loading.trySend(LoadingUiState.LoadingUI(it))
                },
                {
                    loginState.trySend(LoginUiState.Region(it.whetherEnabled))
                }
            )
        }
    }

    //获取外网IP，会阻塞当前线程，须在子线程中调用
    fun getIP():String{
        // Stays empty when opening, requesting or reading throws, so callers get "" instead of an
        // exception.
        var ipString = ""
        try {
            val url = URL("https://api.ip.sb/ip")
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "GET"
                // Only the first line of the body is kept; readLine returns null at end of stream,
                // and assigning that null to the non-null variable throws, which the catch turns
                // into "". The reader and the connection are closed either way.
                BufferedReader(InputStreamReader(connection.inputStream)).use { ipString = it.readLine() }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ipString
    }
}
