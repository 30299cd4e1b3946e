package qncx.external.common.room.table

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * One search the user ran: the text is kept in content, newest by timestamp.
 */
@Entity(tableName = "history_search")
data class HistorySearch(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var content: String? = null,
    var type: Int = 0,
    var timestamp: Long = System.currentTimeMillis()
) {
    // Writers name the searched text title; it is stored as content, which readers and queries use.
    @Ignore
    constructor(title: String?, type: Int) : this(content = title, type = type)
}
