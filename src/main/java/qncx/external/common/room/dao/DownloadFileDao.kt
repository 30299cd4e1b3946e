/*
 * Tracks download_file rows, looked up by downloadUrl, by id, or by the localPath and getSizeURL
 * columns. The != '' filters also leave out rows where the column is NULL, because a comparison
 * with NULL is never true in SQL.
 */
package qncx.external.common.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import qncx.external.common.room.table.DownloadFile

@Dao
interface DownloadFileDao {

    @Query("SELECT * FROM download_file")
    fun getDownloadList(): MutableList<DownloadFile>?

    @Query("SELECT * FROM download_file WHERE downloadUrl = :downloadUrl")
    fun queryDownloadVo(downloadUrl: String): DownloadFile?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertDownloadInfo(gameVo: DownloadFile): Long

    @Update
    fun updateDownloadFile(item: DownloadFile)

    /**
     * Delete and update match the given object by primary key; its other field values don't select
     * the row.
     */
    @Delete
    fun delete(gameVo: DownloadFile)

    @Query("DELETE FROM download_file WHERE id = :id")
    fun deleteById(id: Long)

    @Query("SELECT * FROM download_file WHERE localPath = '0'")
    fun getFilesWithEmptyLocalPath(): MutableList<DownloadFile>?

    @Query("SELECT * FROM download_file WHERE localPath != ''")
    fun getFilesLocalPath(): MutableList<DownloadFile>?

    @Query("SELECT * FROM download_file WHERE getSizeURL != ''")
    fun getGetPathList(): MutableList<DownloadFile>?
}
