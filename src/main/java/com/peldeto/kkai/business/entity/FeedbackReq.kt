/*
 * Feedback request carrying a contact phone, the feedback text and an app id, all nullable.
 */
package com.peldeto.kkai.business.entity

data class FeedbackReq(
    /**
     * 联系电话
     */
    var contactPhone: String? = null,
    /**
     * 反馈内容
     */
    var feedbackContent: String? = null,
    var appId: String? = null
)
