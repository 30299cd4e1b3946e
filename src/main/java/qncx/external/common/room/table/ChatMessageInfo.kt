package qncx.external.common.room.table

/**
 * Same defaults as ChatHistoryInfo; parentID stays null unless set, and isLike starts false.
 */
data class ChatMessageInfo (
    var id: Long = 0,
    var parentID: Long? = null ,
    var question: String? = null,
    var questionImg:String? = null,
    var reply: String? = "",
    var replyStatus:String? = "REPLY_REQ",
    var hasAnimated:Boolean = false,
    var isLike: Boolean = false
)
