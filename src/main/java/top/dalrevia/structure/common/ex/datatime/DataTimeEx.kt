/*
 * Turns a DataTime into a string of two comma-joined timestamps, create then update, in the shared
 * offset pattern, and parses it back. Both parsers run the same split-and-parse steps; one returns
 * null on bad input, the other throws DataTimeParseBizException.
 */
package top.dalrevia.structure.common.ex.datatime

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

import top.dalrevia.structure.common.vo.DataTime
import top.dalrevia.structure.common.vo.DataZoneTime
import top.dalrevia.structure.exception.datatime.DataTimeParseBizException

/**
 * 时间格式化模式
 */
val dateTimeFormatterPattern: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")

/**
 * 格式化字符串
 */
fun DataTime.formatDataTimeString(): String {
    // LocalDateTime has no offset for the pattern's Z field, so +08:00 is attached first: 10:00
    // prints as "…T10:00:00+0800".
    return "${createAt.atOffset(ZoneOffset.ofHours(8)).format(dateTimeFormatterPattern)},${updateAt.atOffset(ZoneOffset.ofHours(8)).format(dateTimeFormatterPattern)}"
}

/**
 * 将字符串解析成DataTime对象
 */
fun String.parseDataTime(): DataTime? {
    // An empty string, or one with extra commas, yields a size other than two and is rejected.
    val list = this.split(",")
    if (list.size != 2) {
        return null
    }
    val createAt = try {
        // The parsed offset is dropped; the local fields stay as written.
        LocalDateTime.parse(list[0], dateTimeFormatterPattern)
    } catch (e: Throwable) {
        return null
    }
    val updateAt = try {
        LocalDateTime.parse(list[1], dateTimeFormatterPattern)
    } catch (e: Throwable) {
        return null
    }
    return DataTime(createAt = createAt, updateAt = updateAt)
}

/**
 * 将字符串解析成DataTime对象
 */
fun String.parseDataTimeNotNull(): DataTime {
    val list = this.split(",")
    if (list.size != 2) {

        throw DataTimeParseBizException("数据时间解析错误: 字符串格式不正确")
    }
    val createAt = try {
        LocalDateTime.parse(list[0], dateTimeFormatterPattern)
    } catch (e: Throwable) {

        throw DataTimeParseBizException("数据时间解析错误: 时间格式不正确")
    }
    val updateAt = try {
        LocalDateTime.parse(list[1], dateTimeFormatterPattern)
    } catch (e: Throwable) {

        throw DataTimeParseBizException("数据时间解析错误: 时间格式不正确")
    }
    return DataTime(createAt = createAt, updateAt = updateAt)
}


/**
 * 转换为DataZoneTime
 */
fun DataTime.toDataZoneTime(
    zoneOffset: ZoneOffset = ZoneOffset.ofHours(+8)
): DataZoneTime {
    // The fields are kept and only the offset is added.
    val createAt = OffsetDateTime.of(this.createAt, zoneOffset)
    val updateAt = OffsetDateTime.of(this.updateAt, zoneOffset)
    return DataZoneTime(createAt = createAt, updateAt = updateAt)
}
