/*
 * Holds one fast question's id, description and app id, all nullable.
 */
package com.peldeto.kkai.business.entity

data class QuestionInfo(
    var fastQuestionId: String? = null,
    var describe: String? = null,
    var appId: String? = null
)
