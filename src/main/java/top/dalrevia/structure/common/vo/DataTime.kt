/*
 * Holds a creation time fixed at construction and a mutable update time that starts equal to it;
 * update() sets the update time to now or to a given value.
 */
package top.dalrevia.structure.common.vo

import java.io.Serializable
import java.time.LocalDateTime

class DataTime (
    // 创建时间
    val createAt: LocalDateTime = LocalDateTime.now(),
    // 更新时间
    var updateAt: LocalDateTime = createAt
) : Serializable {

    fun update(){
        updateAt = LocalDateTime.now()
    }

    fun update(updateAt: LocalDateTime){
        this.updateAt = updateAt
    }

    override fun toString(): String {
        return "DataTime(createAt=$createAt, updateAt=$updateAt)"
    }


}
