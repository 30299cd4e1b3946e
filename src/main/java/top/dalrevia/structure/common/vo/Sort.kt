/*
 * Describes one sort key as a field name and a direction string that defaults to "ASC"; the
 * SortDirection enum is not used by that field.
 */
package top.dalrevia.structure.common.vo

import java.io.Serializable

class Sort(
    val fieldName: String = "",
    val direction: String = "ASC"
) : Serializable{

    override fun toString(): String {
        return "Sort(fieldName='$fieldName', direction='$direction')"
    }

    /**
     * 排序方向
     */
    enum class SortDirection {
        ASC, // 升序
        DESC  // 降序
    }
}
