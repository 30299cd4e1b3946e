/*
 * Saves user records and finds the one flagged isActive = 1. Insert replaces a row that has the
 * same key.
 */
package qncx.external.common.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import qncx.external.common.room.table.UserInfo

@Dao
interface UserInfoDao {
    /**
     * A null userId compares as NULL, which matches no row, so the result is null.
     */
    @Query("SELECT * FROM user_info WHERE userId = :userId LIMIT 1")
    fun getByUserId(userId: Long?): UserInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserInfo(loginInfo: UserInfo): Long?

    @Update
    fun updateUserInfo(loginInfo: UserInfo): Int

    @Query("SELECT * FROM user_info WHERE isActive = 1 LIMIT 1")
    fun getActiveUserInfo(): UserInfo?

    @Query("SELECT COUNT(*) > 0 FROM user_info WHERE isActive = 1")
    fun hasActiveUserInfo(): Boolean
}
