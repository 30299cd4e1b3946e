/*
 * One visited page row. createTime orders the history queries, and new rows start with isCheck
 * false and itemType BOOKMARK_URL.
 */
package qncx.external.common.room.table

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "browse_history")
data class BrowsHistory(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    var logo: String? = null,
    var title: String? = null,
    var url: String? = null,
    var createTime: Long? = null ,
    var isCheck: Boolean? = false,
    var itemType: String? = "BOOKMARK_URL"
)
