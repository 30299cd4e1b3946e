package qncx.external.common.room.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A label belonging to the web view with webId.
 */
@Entity(tableName = "label_info")
data class LabelInfo(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var webId: Int = 0
)
