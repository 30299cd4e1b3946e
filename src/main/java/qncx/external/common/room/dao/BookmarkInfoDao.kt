/*
 * Queries and edits rows of bookmark_info. Folder and title lookups put % on both sides of the
 * argument, so type 'dir' also matches 'subdir'.
 */
package qncx.external.common.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import qncx.external.common.room.table.BookmarkInfo

@Dao
interface BookmarkInfoDao {
    /**
     * 获取文件夹列表
     */
    @Query("SELECT * FROM bookmark_info  WHERE type LIKE '%' || :type || '%'")
    fun getBookmarkFolderList(type: String): MutableList<BookmarkInfo>?

    /**
     * 获取全部列表
     */
    @Query("SELECT * FROM bookmark_info")
    fun getBookmarkInfoList(): MutableList<BookmarkInfo>?

    /**
     * 获取部分列表
     */
    @Query("SELECT * FROM bookmark_info  where title LIKE '%' || :title || '%'")
    fun getBookmarkInfo(title: String): MutableList<BookmarkInfo>?

    @Update
    fun updateBookmarkInfo(item: BookmarkInfo)

    /**
     * With IGNORE a conflicting row is skipped and the call returns -1 instead of a new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertBookmarkInfo(item: BookmarkInfo): Long

    @Query("DELETE FROM bookmark_info WHERE id = :id")
    fun deleteById(id: Long)

    /**
     * Removes every row, while deleteById removes at most one.
     */
    @Query("DELETE FROM bookmark_info ")
    fun deleteAll()
}
