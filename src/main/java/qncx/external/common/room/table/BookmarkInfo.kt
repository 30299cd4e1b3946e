/*
 * A bookmark folder or entry row. children holds its nested urls in one column, and isCheck is
 * ignored by Room, so it is not saved and reads back as false.
 */
package qncx.external.common.room.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "bookmark_info")
data class BookmarkInfo(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    var type: String? = null,//类型
    var logo: String? = null,
    var title: String? = null,
    var url: String? = null,
    @ColumnInfo(name = "children")
    var children: MutableList<BookmarkUrl>? = null,
    @Ignore
    var isCheck: Boolean? = false
)
