/*
 * Holds string keys as compile-time constants, which are inlined at every use. Every constant
 * except AD_TYPE_HUAWEI holds its own name as its value, so reads and writes under the same
 * constant always use the same key.
 */
package com.peldeto.kkai.utils

object Constants {

    const val IS_FIRST_INSTALL = "IS_FIRST_INSTALL"//是否首次安装

    const val USER_ID = "USER_ID"

    const val IS_LOGIN = "IS_LOGIN"

    const val LOGIN_TOKEN = "LOGIN_TOKEN"

    // 用户协议
    const val PROTOCOL_PRIVACY = "PROTOCOL_PRIVACY"

    // 隐私政策
    const val PRIVACY_URL = "PRIVACY_URL"

    // 政务民生
    const val BUSINESS_PAGE = "BUSINESS_PAGE"

    // 政务民生参数
    const val BUSINESS_PAGE_DATA = "BUSINESS_PAGE_DATA"

    //参数设置
    const val BUSINESS_PAGE_DATA_PARAMS = "BUSINESS_PAGE_DATA_PARAMS"

    // 隐私政策
    const val PRIVACY_POLICY = "PRIVACY_POLICY"

    // 儿童隐私政策
    const val CHILDREN_PRIVACY_POLICY = "CHILDREN_PRIVACY_POLICY"

    // 个人信息收集
    const val PRIVACY_SERVICE = "PRIVACY_SERVICE"

    //广告开关
    const val AD_SWITCH = "AD_SWITCH"

    //分享URL
    const val SHARE_URL = "SHARE_URL"

    // 华为广告
    const val AD_TYPE_HUAWEI = "HUAWEI"

    const val USER_OAID = "USER_OAID"


}
