package com.peldeto.kkai.business.user

/**
 * States of UserViewModel.loading: a request starts (true) or ends (false).
 */
sealed class LoadingUiState {
    /**
     * A single class carries both edges; receivers show or hide according to isShow.
     */
    data class LoadingUI(val isShow: Boolean) : LoadingUiState()
}
