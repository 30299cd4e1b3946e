package com.peldeto.kkai.business.entity

/**
 * 查询协议信息
 */
data class Agreement(
    /**
     * 渠道类型
     */
    var channelType : String? = null,

    /**
     * 协议类型
     */
    var agreementType: String? = null,

    /**
     * 平台协议url地址
     */
    var agreementUrl: String? = null,
)
