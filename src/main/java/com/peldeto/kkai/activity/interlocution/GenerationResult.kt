/*
 * Outcome of one generation step: success flag, error, produced text and stream state.
 */
package com.peldeto.kkai.activity.interlocution

import top.dalrevia.structure.core.exception.BizException

open class GenerationResult(
    var isSuccess: Boolean = true,
    var bizException: BizException? = null,
    var resultContent: String = "",
    var resultState: ResultState? = null
)
