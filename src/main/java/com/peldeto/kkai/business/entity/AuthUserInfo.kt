/*
 * Signed-in user profile plus token type, access and refresh tokens; every field is nullable and
 * defaults to null.
 */
package com.peldeto.kkai.business.entity

data class AuthUserInfo (
    var userId: Long? = null,
    var nickname: String? = null,
    var avatarUrl: String? = null,
    var tokenType: String? = null,
    var accessToken: String? = null,
    var phone: String? = null,
    var childModePassword: String? = null,
    var refreshToken: String? = null
)
