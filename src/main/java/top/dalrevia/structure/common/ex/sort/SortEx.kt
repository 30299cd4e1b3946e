/*
 * Converts between "field DIRECTION" strings and Sort values. A string splits on single spaces and
 * must give exactly two tokens; the second is matched to SortDirection ignoring case. A wrong
 * token count gives null in the plain variants and a SortParseBizException in the NotNull ones.
 */
package top.dalrevia.structure.common.ex.sort

import top.dalrevia.structure.common.vo.Sort
import top.dalrevia.structure.common.vo.Sort.SortDirection
import top.dalrevia.structure.exception.sort.SortParseBizException

fun String.parseSort() = this.parseSortPair()?.let { (fieldName, direction) -> Sort(fieldName, direction.name) }

fun String.parseSortNotNull() = this.parseSortPairNotNull().let { (fieldName, direction) -> Sort(fieldName, direction.name) }

fun String.parseSortPair(): Pair<String, SortDirection>? =
    this.split(" ").let {
        // Extra spaces add tokens, so "name  desc" with two spaces yields three parts and returns
        // null.
        if (it.size != 2) {
            return null
        }
        it[0] to it[1].parseDirection()
    }

fun String.parseSortPairNotNull(): Pair<String, SortDirection> =
    this.split(" ").let {
        if (it.size != 2) {
            throw SortParseBizException("排序解析错误: 字符串格式不正确")
        }
        it[0] to it[1].parseDirection()
    }

/**
 * Unknown direction words make valueOf throw IllegalArgumentException, even from the nullable
 * variants.
 */
fun String.parseDirection() = SortDirection.valueOf(this.uppercase())

fun Sort.formatSortString() = "${this.fieldName} ${this.direction.uppercase()}"
