/*
 * A mutable holder of four nullable strings, each null unless set.
 */
package qncx.external.common.widget.dialog

data class WeChatBean(var access_token:String? = null, var scope:String? = null, var openid:String? = null,var refresh_token:String? = null)
