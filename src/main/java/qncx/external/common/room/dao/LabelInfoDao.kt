/*
 * Reads and removes label_info rows, either all of them or those with a given webId. Insert skips
 * a conflicting row and returns -1.
 */
package qncx.external.common.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import qncx.external.common.room.table.LabelInfo

@Dao
interface LabelInfoDao {

    @Query("SELECT * FROM label_info")
    fun queryLabelInfoAll(): MutableList<LabelInfo>?

    @Query("SELECT * FROM label_info WHERE webId = :webID")
    fun queryLabelInfoWebView(webID: Int): MutableList<LabelInfo>?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertLabelInfo(gameVo: LabelInfo): Long

    /**
     * Removes the row whose primary key equals the passed object's, as deleteById does for a raw
     * id.
     */
    @Delete
    fun delete(gameVo: LabelInfo)

    @Query("DELETE FROM label_info WHERE id = :id")
    fun deleteById(id: Long)

    @Query("DELETE FROM label_info ")
    fun deleteAll()
}
