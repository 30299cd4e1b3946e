/*
 * Carries the engine-info result: a failure message or the engine list.
 */
package com.peldeto.kkai.business.user

import qncx.external.common.network.model.EngineInfo

/**
 * States of UserViewModel.engineInfoUiState.
 */
sealed class EngineInfoUiState {
    data class EngineFail(val msg: String) : EngineInfoUiState()

    data class EngineSuccess(val data: List<EngineInfo>) : EngineInfoUiState()
}
