/*
 * Stores the messages of each chat, grouped by parentID and returned oldest first by createTime.
 * Inserting with REPLACE overwrites a message that has the same key. updateAnimationState changes
 * only hasAnimated and returns 0 when no row has the id.
 */
package qncx.external.common.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import qncx.external.common.room.table.ChatMessageInfo

@Dao
interface ChatMessageInfoDao {
    // 根据parentID获取MessageInfoItem列表
    @Query("SELECT * FROM chat_message_info WHERE parentID = :parentID ORDER BY createTime ASC")
    fun getChatMessageInfos(parentID: Long): MutableList<ChatMessageInfo>?

    // 更新单个MessageInfoItem的动画状态
    @Query("UPDATE chat_message_info SET hasAnimated = :hasAnimated WHERE id = :id")
    fun updateAnimationState(id: Long, hasAnimated: Boolean): Int

    // 插入单个MessageInfoItem
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessage(message: ChatMessageInfo): Long

    // 更新单个MessageInfoItem
    @Update
    fun updateChatMessage(chatMessageInfo: ChatMessageInfo): Int
}
