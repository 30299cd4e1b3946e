/*
 * Room entity storing one chat question, optional question image, reply and reply status per row.
 */
package qncx.external.common.room.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Id 0 lets Room assign the key on insert.
 */
@Entity(tableName = "chat_history_info")
data class ChatHistoryInfo (
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var question: String? = null,
    var questionImg:String? = null,
    var reply: String? = "",
    var replyStatus:String? = "REPLY_REQ",
    var hasAnimated:Boolean = false,
    var createTime: Long = System.currentTimeMillis(),
)
