/*
 * Tests string parsing and formatting for Sort, written as "field direction", and for
 * create/update time pairs joined by a comma, in offset and local forms. Nullable parsers return
 * null on a bad shape and the NotNull variants throw the matching BizException. Local values are
 * read and written at +08:00.
 */
package top.dalrevia.structure

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import org.junit.Assert.*
import org.junit.Test
import top.dalrevia.structure.common.ex.datatime.*
import top.dalrevia.structure.common.ex.sort.*
import top.dalrevia.structure.common.vo.DataTime
import top.dalrevia.structure.exception.datatime.DataTimeParseBizException
import top.dalrevia.structure.exception.sort.SortParseBizException

class DateSortTest {
    @Test fun sortParseAndFormat() {
        // A lowercase direction is stored upper-cased as DESC.
        val sort = "age desc".parseSort()
        assertEquals("Sort(fieldName='age', direction='DESC')", sort.toString())
        assertEquals("age DESC", sort!!.formatSortString())
        // A missing direction gives null, but an unknown one throws IllegalArgumentException.
        assertNull("age".parseSort())
        throws<IllegalArgumentException> { "age up".parseSort() }
        throws<SortParseBizException> { "age".parseSortNotNull() }
    }

    @Test fun zoneTimeParseFormatAndConvert() {
        val s = "2024-01-02T03:04:05+0800,2024-01-02T04:00:00+0000"
        // Each timestamp keeps its own offset: +08:00 for createAt and UTC for updateAt.
        val zt = s.parseDataZoneTime()!!
        assertEquals(OffsetDateTime.of(2024, 1, 2, 3, 4, 5, 0, ZoneOffset.ofHours(8)), zt.createAt)
        assertEquals(OffsetDateTime.of(2024, 1, 2, 4, 0, 0, 0, ZoneOffset.UTC), zt.updateAt)
        assertEquals(s, zt.formatDataZoneTimeString())
        // Both are shifted to +08:00 local time, so 04:00 UTC becomes 12:00 while 03:04:05+0800
        // stays as it was.
        assertEquals("DataTime(createAt=2024-01-02T03:04:05, updateAt=2024-01-02T12:00)", zt.toDataTime().toString())
        // A DataTime built from one value has updateAt equal to createAt, and both get +08:00.
        val back = DataTime(LocalDateTime.of(2024, 1, 2, 10, 0)).toDataZoneTime()
        assertEquals("DataTime(createAt=2024-01-02T10:00+08:00, updateAt=2024-01-02T10:00+08:00)", back.toString())
    }

    @Test fun dataTimeParseAndFormatRoundTrip() {
        assertEquals("DataTime(createAt=2024-01-02T03:04:05, updateAt=2024-01-02T03:04:06)",
            "2024-01-02T03:04:05+0800,2024-01-02T03:04:06+0800".parseDataTime().toString())
        // Timestamps without an offset do not parse as DataTime.
        assertNull("2024-01-02T03:04:05,2024-01-02T03:04:06".parseDataTime())
        val dt = DataTime(LocalDateTime.of(2024, 1, 2, 10, 0), LocalDateTime.of(2024, 1, 2, 11, 30))
        val s = dt.formatDataTimeString()
        // Formatting adds seconds and the +0800 offset to each local value.
        assertEquals("2024-01-02T10:00:00+0800,2024-01-02T11:30:00+0800", s)
        val parsed = s.parseDataTimeNotNull()
        assertEquals(dt.createAt, parsed.createAt)
        assertEquals(dt.updateAt, parsed.updateAt)
    }

    @Test fun malformedDateTimesThrowParseExceptions() {
        throws<DataTimeParseBizException> { "2024-01-02T03:04:05+0800".parseDataTimeNotNull() }
        throws<DataTimeParseBizException> { "a,b,c".parseDataZoneTimeNotNull() }
        val e = throws<DataTimeParseBizException> { "2024-01-02T03:04:05,2024-01-02T03:04:06+0800".parseDataTimeNotNull() }
        // One timestamp lacking its offset is reported as a bad time format.
        assertEquals("数据时间解析错误: 时间格式不正确", e.errorMessage)
    }
}
