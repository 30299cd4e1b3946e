/*
 * Lists collection_url rows with the highest taps first and inserts new ones, skipping a
 * conflicting row with a -1 result.
 */
package qncx.external.common.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import qncx.external.common.room.table.CollectionUrl

@Dao
interface CollectionUrlDao {
    /**
     * 获取列表
     */
    @Query("SELECT * FROM collection_url ORDER BY taps desc")
    fun getCollectionUrlList(): MutableList<CollectionUrl>?
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertCollectionUrl(item: CollectionUrl): Long

    /**
     * Deletes the entry with this id.
     */
    @Query("DELETE FROM collection_url WHERE id = :id")
    fun deleteAll(id: Long)

    /**
     * Unlike the overload taking an id, which removes one row, this one empties the table.
     */
    @Query("DELETE FROM collection_url ")
    fun deleteAll()
}
