/*
 * Pages and prunes browse_history rows ordered by createTime. getRecentFourDaysHistory turns
 * SQLite's current time in seconds, minus four days, into milliseconds before comparing, so
 * createTime is compared as milliseconds.
 */
package qncx.external.common.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import qncx.external.common.room.table.BrowsHistory

@Dao
interface BrowsHistoryDao {

    /**
     * Returns the 20 newest rows after startTime, not the 20 right after it. With rows at 101 to
     * 200 and startTime 100, it gives 200 down to 181.
     */
    @Query("SELECT * FROM browse_history where createTime >:startTime order by createTime desc limit 20")
    fun getBrowsHistoryNext(startTime: Long): MutableList<BrowsHistory>?

    @Query("SELECT * FROM browse_history order by createTime desc limit 30 ")
    fun getBrowsHistoryList(): MutableList<BrowsHistory>?

    @Query("SELECT * FROM browse_history where createTime <:startTime AND createTime >:endTime order by createTime desc")
    fun getBrowsHistoryInterval(startTime: Long, endTime: Long): MutableList<BrowsHistory>?


    @Update
    fun updateBrowsHistory(item: BrowsHistory)

    @Insert
    fun insertBrowsHistory(item: BrowsHistory): Long

    @Query("DELETE FROM browse_history WHERE id = :id")
    fun deleteById(id: Long)

    @Query("DELETE FROM browse_history WHERE itemType = :time")
    fun deleteTime(time: Long)

    @Query("DELETE FROM browse_history ")
    fun deleteAll()

    /**
     * Gives null when the table is empty.
     */
    @Query("SELECT * FROM browse_history order by createTime desc limit 1")
    fun getLatestBrowsHistory(): BrowsHistory?

    @Query("SELECT * FROM browse_history WHERE createTime >strftime('%s', 'now', '-4 days') * 1000 order by createTime desc")
    fun getRecentFourDaysHistory(): List<BrowsHistory>?
}
