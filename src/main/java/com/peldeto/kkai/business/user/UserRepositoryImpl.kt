/*
 * Wraps the user, config, agreement, engine and login calls of UserService as suspend functions,
 * so callers must run them inside a coroutine. Each method gets the service through the inherited
 * getService and forwards its argument unchanged. No state is kept here, and nothing catches
 * errors, so any exception from a service call reaches the caller.
 */
package com.peldeto.kkai.business.user

import com.peldeto.kkai.business.entity.ADConfig
import com.peldeto.kkai.business.entity.Agreement
import com.peldeto.kkai.business.entity.AppConfig
import com.peldeto.kkai.business.entity.AuthUserInfo
import com.peldeto.kkai.business.entity.FeedbackReq
import com.peldeto.kkai.business.entity.PhoneLoginParams
import com.peldeto.kkai.business.entity.PhoneVerSwitchResp
import com.peldeto.kkai.business.entity.QuestionInfo
import com.peldeto.kkai.business.service.UserService
import qncx.external.common.network.SimpleRepository
import qncx.external.common.network.model.EngineInfo

class UserRepositoryImpl : SimpleRepository() {

    suspend fun onFeedback(source: FeedbackReq): Any =
        getService(UserService::class.java).onFeedback(source)

    /**
     * The map goes to the service as built by the caller, so every request parameter is assembled
     * upstream.
     */
    suspend fun getConfig(source: HashMap<String, Any>): AppConfig =
        getService(UserService::class.java).getConfig(source)

    suspend fun getAdConfig(source: HashMap<String, Any>): ADConfig =
        getService(UserService::class.java).getAdConfig(source)

    suspend fun getAgreement(source: HashMap<String, Any>): List<Agreement> =
        getService(UserService::class.java).getAgreement(source)

    suspend fun getEngineInfo(): List<EngineInfo> =
        getService(UserService::class.java).getEngineInfo()

    suspend fun getAllFastQuestion(source: HashMap<String, Any>): List<QuestionInfo> =
        getService(UserService::class.java).getAllFastQuestion(source)

    suspend fun onPhoneLogin(source: PhoneLoginParams): AuthUserInfo =
        getService(UserService::class.java).onPhoneLogin(source)

    /**
     * This method and onLogout take a map of String to String rather than String to Any, so
     * callers must turn every parameter into text first.
     */
    suspend fun getPhoneVerSwitch(source: HashMap<String, String>): List<PhoneVerSwitchResp> =
        getService(UserService::class.java).getPhoneVerSwitch(source)

    suspend   fun onLogout(source: HashMap<String, String>): Any =
        getService(UserService::class.java).onLogout(source)
}
