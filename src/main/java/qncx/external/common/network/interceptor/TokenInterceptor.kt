/*
 * Adds the saved login token as a bearer header to each request, and on a 401 or 403 reply clears
 * the saved login and deactivates the stored active user before returning the reply.
 */
package qncx.external.common.network.interceptor

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import okhttp3.Interceptor
import okhttp3.Response
import qncx.external.common.room.RoomSql
import qncx.external.common.utils.packageName

class TokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = SPUtils.getInstance().getString("LOGIN_TOKEN", null)
        val builder = chain.request().newBuilder()
        if (token != null) {
            builder.addHeader("Authorization", "bearer $token")
        }
        val response = chain.proceed(builder.build())
        when (response.code) {
            // Only these codes reset the login; every response is returned as is.
            403, 401 -> {
                // 登录失败
                SPUtils.getInstance().put("IS_LOGIN", false)
                SPUtils.getInstance().put("LOGIN_TOKEN", "")
                SPUtils.getInstance().remove("USER_ID")
                // The null-safe calls skip the update when the database, DAO or active user is
                // absent.
                val activeUserInfo = RoomSql.get()?.userInfoDao?.getActiveUserInfo()
                activeUserInfo?.active = false
                activeUserInfo?.let { userInfo -> RoomSql.get()?.userInfoDao?.updateUserInfo(userInfo) }
                LogUtils.d("清空登录")
            }
        }
        return response
    }


    fun getBuildConfigValue(type: String): String {
        try {
            val clazz = Class.forName("$packageName.BuildConfig")
            val field = clazz.getField(type)
            // Passing null reads a static field; any failure, including a non-String value, yields
            // an empty string.
            return field[null] as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
