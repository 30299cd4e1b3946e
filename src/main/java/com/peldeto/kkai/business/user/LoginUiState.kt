package com.peldeto.kkai.business.user

import qncx.external.common.room.table.UserInfo

/**
 * States of UserViewModel.loginState (login, account deletion and the phone-verification switch).
 * Left open (not sealed) so that receivers which handle only some of the states keep a plain `when`
 * without an else branch.
 */
abstract class LoginUiState {
    /**
     * user is non-null for every success state.
     */
    data class LoginSuccess(val user: UserInfo) : LoginUiState()

    /**
     * msg may be null, so a receiver needs its own fallback text.
     */
    data class LoginFail(val msg: String?) : LoginUiState()

    // Whether the phone-verification switch is on.
    data class Region(val isRegion: Boolean) : LoginUiState()
}
