/*
 * Keeps search history. The list shows the ten newest entries by timestamp, and content lookups
 * match the text anywhere in the column.
 */
package qncx.external.common.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import qncx.external.common.room.table.HistorySearch

@Dao
interface HistorySearchDao {
    /**
     * 获取列表
     */
    @Query("SELECT * FROM history_search ORDER BY timestamp desc limit 10")
    fun getHistoryList(): MutableList<HistorySearch>?

    /**
     * 按内容搜索历史记录
     */
    @Query("SELECT * FROM history_search where content LIKE '%' || :content || '%'")
    fun getHistoryByContent(content: String): MutableList<HistorySearch>?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertHistorySearch(item: HistorySearch): Long

    /**
     * Clears every entry; this interface has no single-row delete.
     */
    @Query("DELETE FROM history_search ")
    fun deleteAll()
}
