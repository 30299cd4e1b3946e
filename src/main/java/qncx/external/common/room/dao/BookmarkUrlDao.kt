/*
 * Reads and edits bookmark_url rows. getBookmarkUrl returns the rows whose pID equals the given
 * id, while getBookmarkUrlList returns the whole table unfiltered.
 */
package qncx.external.common.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import qncx.external.common.room.table.BookmarkUrl

@Dao
interface BookmarkUrlDao {
    /**
     * 获取列表
     */
    @Query("SELECT * FROM bookmark_url")
    fun getBookmarkUrlList(): MutableList<BookmarkUrl>?

    /**
     * 获取列表
     */
    @Query("SELECT * FROM bookmark_url   where pID =:pid")
    fun getBookmarkUrl(pid: Long): MutableList<BookmarkUrl>?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertBookmarkUrl(item: BookmarkUrl): Long

    /**
     * Update matches the row by its primary key, so an item with a null id changes nothing.
     */
    @Update
    fun updateBookmarkUrl(item: BookmarkUrl)

    @Query("DELETE FROM bookmark_url WHERE id = :id")
    fun deleteById(id: Long)

    @Query("DELETE FROM bookmark_url ")
    fun deleteAll()
}
