/*
 * Mirrors the DataTime helpers for DataZoneTime: it formats both OffsetDateTime values with the
 * shared pattern joined by a comma, parses such strings back keeping each offset, and converts to
 * DataTime. The nullable parser and the throwing parser follow the same steps.
 */
package top.dalrevia.structure.common.ex.datatime

import java.time.OffsetDateTime
import java.time.ZoneOffset

import top.dalrevia.structure.common.vo.DataTime
import top.dalrevia.structure.common.vo.DataZoneTime
import top.dalrevia.structure.exception.datatime.DataTimeParseBizException

/**
 * 格式化字符串
 */
fun DataZoneTime.formatDataZoneTimeString(): String {
    // Each value prints with its own offset, so a +00:00 time ends in +0000.
    return "${createAt.format(dateTimeFormatterPattern)},${updateAt.format(dateTimeFormatterPattern)}"
}

/**
 * 将字符串解析成DataZoneTime对象
 */
fun String.parseDataZoneTime(): DataZoneTime? {
    // Exactly two parts are required; a missing or extra comma fails here.
    val list = this.split(",")
    if (list.size != 2) {
        return null
    }
    val createAt = try {
        OffsetDateTime.parse(list[0], dateTimeFormatterPattern)
    } catch (e: Throwable) {
        return null
    }
    val updateAt = try {
        OffsetDateTime.parse(list[1], dateTimeFormatterPattern)
    } catch (e: Throwable) {
        return null
    }
    return DataZoneTime(createAt = createAt, updateAt = updateAt)
}

/**
 * 将字符串解析成DataZoneTime对象
 */
fun String.parseDataZoneTimeNotNull(): DataZoneTime {
    val list = this.split(",")
    if (list.size != 2) {

        throw DataTimeParseBizException("数据时间解析错误: 字符串格式不正确")
    }
    val createAt = try {
        OffsetDateTime.parse(list[0], dateTimeFormatterPattern)
    } catch (e: Throwable) {

        throw DataTimeParseBizException("数据时间解析错误: 时间格式不正确")
    }
    val updateAt = try {
        OffsetDateTime.parse(list[1], dateTimeFormatterPattern)
    } catch (e: Throwable) {

        throw DataTimeParseBizException("数据时间解析错误: 时间格式不正确")
    }
    return DataZoneTime(createAt = createAt, updateAt = updateAt)
}

/**
 * 转换为DataTime
 */
fun DataZoneTime.toDataTime(
    zoneOffset: ZoneOffset = ZoneOffset.ofHours(+8)
): DataTime {
    // Shifts the instant rather than relabelling it: 02:00+00:00 becomes 10:00 at the default
    // +08:00.
    val createAt = this.createAt.withOffsetSameInstant(zoneOffset).toLocalDateTime()
    val updateAt = this.updateAt.withOffsetSameInstant(zoneOffset).toLocalDateTime()
    return DataTime(createAt = createAt, updateAt = updateAt)
}
