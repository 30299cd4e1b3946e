/*
 * Keeps one shared Room database for the user, search history, chat history and chat message
 * tables and exposes their DAOs. init must run before get, since get only returns the stored field
 * and gives null until init has built it.
 */
package qncx.external.common.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import qncx.external.common.room.dao.ChatHistoryInfoDao
import qncx.external.common.room.dao.ChatMessageInfoDao
import qncx.external.common.room.dao.HistorySearchDao
import qncx.external.common.room.dao.UserInfoDao
import qncx.external.common.room.table.ChatHistoryInfo
import qncx.external.common.room.table.ChatMessageInfo
import qncx.external.common.room.table.HistorySearch
import qncx.external.common.room.table.UserInfo
import qncx.external.common.utils.packageName

/**
 * 保存引用是当前APP当前数据库对象
 */
@Database(
    entities = [UserInfo::class, HistorySearch::class, ChatHistoryInfo::class, ChatMessageInfo::class],
    version = 1,
    exportSchema = false
)
abstract class RoomSql : RoomDatabase() {
    companion object {
        /**
         * Volatile lets a thread that reads instance without taking the lock see the database
         * another thread built.
         */
        @Volatile
        private var instance: RoomSql? = null

        //初始化数据库
        fun init(context: Context) {
            if (instance == null) {
                synchronized(RoomSql::class.java) {
                    // Checked again under the lock so that two threads which both saw null build
                    // just one database.
                    if (instance == null) {
                        // Destructive fallback drops all tables and their rows when the version
                        // changes without a migration.
                        instance = Room.databaseBuilder(
                            context.applicationContext,
                            RoomSql::class.java,
                            "${packageName}_room_database"
                        )
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build()
                    }
                }
            }
        }

        fun get(): RoomSql? {
            return instance
        }
    }
    
    abstract val userInfoDao: UserInfoDao
    abstract fun getHistoryDao(): HistorySearchDao
    abstract val chatInfoDao: ChatMessageInfoDao
    abstract val chatHistoryDao: ChatHistoryInfoDao
}
