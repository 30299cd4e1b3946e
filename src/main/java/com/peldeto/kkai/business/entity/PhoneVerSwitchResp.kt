/*
 * Holds one control switch's fields; whetherEnabled stays false unless set.
 */
package com.peldeto.kkai.business.entity

data class PhoneVerSwitchResp(
    var controlSwitchId: String? = null,
    var name: String? = null,
    var type:String? = null,
    var appId: String? = null,
    var whetherEnabled: Boolean = false
)
