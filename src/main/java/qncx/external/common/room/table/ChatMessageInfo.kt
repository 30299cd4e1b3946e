/*
 * Room entity storing one chat message row with an optional parentID, reply, reply status and like
 * flag.
 */
package qncx.external.common.room.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * createTime defaults to construction time in epoch milliseconds.
 */
@Entity(tableName = "chat_message_info")
data class ChatMessageInfo (
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var parentID: Long? = null ,
    var question: String? = null,
    var questionImg:String? = null,
    var reply: String? = "",
    var replyStatus:String? = "REPLY_REQ",
    var hasAnimated:Boolean = false,
    var isLike: Boolean = false,
    var createTime: Long = System.currentTimeMillis()
)
