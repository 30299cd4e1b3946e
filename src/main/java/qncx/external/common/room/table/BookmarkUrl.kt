/*
 * A single bookmark link row. pID links it to a parent id, and isCheck is not stored.
 */
package qncx.external.common.room.table

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "bookmark_url")
data class BookmarkUrl(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    var pID: Long? = null,
    var logo: String? = null,
    var title: String? = null,
    var url: String? = null,
    @Ignore
    var isCheck: Boolean? = false
)
