/*
 * Holds the fields of a phone login request; timestamp defaults to epoch seconds at construction.
 */
package com.peldeto.kkai.business.entity

data class PhoneLoginParams(
    var phone: String,
    var ip: String? = null,
    var channelType: String? = "HUAWEI",
    var appId: String?  = "YOUR_APP_ID",
    var timestamp: Long  = System.currentTimeMillis() / 1000
)
