/*
 * Turns a list of BookmarkUrl into a JSON string for storage and back again, passing null through
 * unchanged in both directions.
 */
package qncx.external.common.room.table

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class BookmarkUrlTypeConverter {
    private val gson = Gson()

    // 将 String 转换为 List<BookmarkUrl>
    @TypeConverter
    fun toEntity(value: String?): MutableList<BookmarkUrl>? {
        if (value == null) return null
        // The anonymous TypeToken keeps the element type, so Gson builds BookmarkUrl objects
        // rather than maps.
        val type = object : TypeToken<List<BookmarkUrl>>() {}.type
        return gson.fromJson(value, type)
    }

    // 将 List<BookmarkUrl> 转换为 String
    @TypeConverter
    fun toDb(list: MutableList<BookmarkUrl>?): String? {
        if (list == null) return null
        return gson.toJson(list)
    }
}
