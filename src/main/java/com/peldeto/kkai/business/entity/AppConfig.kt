package com.peldeto.kkai.business.entity

/**
 * 查询 AppId 关联的配置信息
 */
data class AppConfig (


    /**
     * 绑定的 appId
     */
    var appId: String? = null,


    /**
     * app名称
     */
    var appName: String? = null,


    /**
     * 包名前缀
     */
    var appPackageName: String? = null,


    /**
     * 隐私政策的访问入口
     */
    var appPrivacyUrl: String? = null,


    /**
     * 用户协议的访问入口
     */
    var appUserAgreementUrl: String? = null,


    /**
     * app内部分享用h5的入口
     */
    var appShareUrl: String? = null

)
