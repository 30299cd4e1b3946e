package com.peldeto.kkai.business.user

import com.peldeto.kkai.business.entity.QuestionInfo

/**
 * States of UserViewModel.feedbackReq. Left open (not sealed) so that receivers which handle only
 * some of the states keep a plain `when` without an else branch.
 */
abstract class FeedbackUiState {
    /**
     * msg may be null, so a receiver needs its own fallback text.
     */
    data class FeedbackFail(val msg: String?) : FeedbackUiState()

    // url is set only when the state answers onOpenUrl.
    data class FeedbackSuccess(val url: String? = null) : FeedbackUiState()

    /**
     * data may be null as well as empty.
     */
    data class Question(val data: List<QuestionInfo>?) : FeedbackUiState()
}
