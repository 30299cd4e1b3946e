package qncx.external.common.room.table

/**
 * A new entry starts with an empty reply and status "REPLY_REQ", not null, so unset fields differ
 * from a blank answer.
 */
data class ChatHistoryInfo (
    var id: Long = 0,
    var question: String? = null,
    var questionImg:String? = null,
    var reply: String? = "",
    var replyStatus:String? = "REPLY_REQ",
    var hasAnimated:Boolean = false,
)
