package com.peldeto.kkai.utils

import com.blankj.utilcode.util.SPUtils
import qncx.external.common.room.RoomSql
import qncx.external.common.room.table.UserInfo

/**
 * The login state as UserViewModel.onLoginPhone stores it (and TokenInterceptor clears it on a 401
 * or 403): read from SPUtils on every access.
 */
val isLogin: Boolean
    get() = SPUtils.getInstance().getBoolean(Constants.IS_LOGIN, false)

// The logged-in user's id, stored as a Long at login; 0 when there is none.
fun getUserID(): Long = SPUtils.getInstance().getLong(Constants.USER_ID, 0L)

// The active user in the database, or an empty UserInfo when nobody is logged in.
fun getUserInfo(): UserInfo = RoomSql.get()?.userInfoDao?.getActiveUserInfo() ?: UserInfo()
