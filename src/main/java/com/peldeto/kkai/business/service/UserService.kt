/*
 * Declares the backend calls as a Retrofit interface, where each suspend function sends one POST
 * and returns the converted response body. Most functions take a map or request object as the
 * body, and the result type fixes how the response is converted. Callers must invoke these
 * functions from a coroutine. A failed request surfaces as an exception thrown from the suspend
 * call, not as a null result.
 */
package com.peldeto.kkai.business.service

import com.peldeto.kkai.business.entity.ADConfig
import com.peldeto.kkai.business.entity.Agreement
import com.peldeto.kkai.business.entity.AppConfig
import com.peldeto.kkai.business.entity.AuthUserInfo
import com.peldeto.kkai.business.entity.FeedbackReq
import com.peldeto.kkai.business.entity.PhoneLoginParams
import com.peldeto.kkai.business.entity.PhoneVerSwitchResp
import com.peldeto.kkai.business.entity.QuestionInfo

import java.util.HashMap

import qncx.external.common.network.model.EngineInfo

import retrofit2.http.Body
import retrofit2.http.POST

interface UserService {

    @POST("/app/v1/mobile/appInfo/getMobileAppInfo")
    suspend fun getConfig(@Body map: HashMap<String, Any>): AppConfig

    @POST("/app/v1/search/engines/getAllSearchEngines")
    suspend fun getEngineInfo():List<EngineInfo>

    @POST("/app/v1/agreement/getAllAgreement")
    suspend fun getAgreement(@Body map: HashMap<String, Any>):List<Agreement>

    /**
     * Because this annotation holds an absolute URL, Retrofit ignores the configured base URL for
     * this one call.
     */
    @POST("http://203.0.113.10:18051/app/v1/thirdPartyApp/isOfThirdPartyAppRegionFromIp")
    suspend fun getAdConfig(@Body map: HashMap<String, Any>):ADConfig

    @POST("/app/v1/fastQuestion/getAllFastQuestion")
    suspend fun getAllFastQuestion(@Body map: HashMap<String, Any>):List<QuestionInfo>

    @POST("/app/v1/user/account/authorization/userLoginByPhone")
    suspend fun onPhoneLogin(@Body map:PhoneLoginParams):AuthUserInfo

    /**
     * The return type is Any, so callers get whatever the converter produces and must not expect a
     * fixed shape.
     */
    @POST("/app/v1/user/account/deleteAccount")
    suspend fun onLogout(@Body map:HashMap<String,String>):Any

    @POST("/app/v1/feedback/createFeedback")
    suspend fun onFeedback(@Body req:FeedbackReq):Any

    /**
     * The body map is typed String to String, unlike the String to Any maps above.
     */
    @POST("/app/controlSwitch/getAllControlSwitch")
    suspend fun getPhoneVerSwitch(@Body  map: HashMap<String, String>):MutableList<PhoneVerSwitchResp>
}
