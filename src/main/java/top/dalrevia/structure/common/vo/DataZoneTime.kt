/*
 * Keeps the same creation and update pair using OffsetDateTime, so each timestamp carries its UTC
 * offset; updateAt starts equal to createAt and update() replaces it.
 */
package top.dalrevia.structure.common.vo

import java.io.Serializable
import java.time.OffsetDateTime

class DataZoneTime (
    // 创建时间时区相关参数
    val createAt: OffsetDateTime = OffsetDateTime.now(),
    // 更新的时区相关时间
    var updateAt: OffsetDateTime = createAt
) : Serializable {

    fun update(){
        updateAt = OffsetDateTime.now()
    }
    fun update(updateAt: OffsetDateTime){
        this.updateAt = updateAt
    }

    override fun toString(): String {
        return "DataTime(createAt=$createAt, updateAt=$updateAt)"
    }

}
