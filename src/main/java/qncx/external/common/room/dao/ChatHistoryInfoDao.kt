/*
 * Stores chat history rows, read back oldest first by createTime. Insert uses REPLACE, so a row
 * with an existing key is deleted and rewritten and its row id returned. Update, delete and the
 * hasAnimated update return how many rows changed, which is 0 when the id matches nothing.
 */
package qncx.external.common.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import qncx.external.common.room.table.ChatHistoryInfo

@Dao
interface ChatHistoryInfoDao {
        // 获取所有记录
        @Query("SELECT * FROM chat_history_info ORDER BY createTime ASC")
        fun getChatMessageInfos(): List<ChatHistoryInfo>

        // 插入单条记录
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun insertMessage(message: ChatHistoryInfo): Long

        // 更新聊天记录
        @Update
        fun updateChatHistory(chatHistoryInfo: ChatHistoryInfo): Int

        // 更新动画状态
        @Query("UPDATE chat_history_info SET hasAnimated = :hasAnimated WHERE id = :id")
        fun updateAnimationState(id: Int, hasAnimated: Boolean): Int

        // 删除ChatHistoryInfo记录
        @Delete
        fun delete(chatHistoryInfo: ChatHistoryInfo): Int
}
