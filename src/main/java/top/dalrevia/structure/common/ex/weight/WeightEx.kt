package top.dalrevia.structure.common.ex.weight

import java.math.BigDecimal
import java.math.RoundingMode

import top.dalrevia.structure.common.vo.Weight
import top.dalrevia.structure.exception.weight.WeightCalculationBizException
import top.dalrevia.structure.exception.weight.WeightParseBizException

/**
 * 解析字符串为重量
 *
 * @receiver String
 * @return Weight?
 * @see Weight
 */
fun String.parseWeight(): Weight? {
    // Any parse failure returns null instead of throwing. The Double goes through toBigDecimal(),
    // which takes its decimal string form, so "0.1 kg" keeps the value 0.1 exactly.
    val (double, unit) = parseWeightPair() ?: return null
    return Weight(value = double.toBigDecimal(), unit = unit)
}

/**
 * 解析字符串为重量
 *
 * 如果解析错误将抛出异常
 *
 * @receiver String
 * @return Weight
 * @throws WeightParseBizException 重量解析错误
 * @see Weight
 */
fun String.parseWeightNotNull(): Weight {
    // Parse failures surface as exceptions from parseWeightPairNotNull instead of a null result.
    val (double, unit) = parseWeightPairNotNull()
    return Weight(value = double.toBigDecimal(), unit = unit)
}


/**
 * 解析字符串重量（单位）
 *
 * 如果解析失败则返回null
 *
 * @receiver String 重量字符串，例：24 g、15 lb、5 t、12 kg 等
 * @return Pair<Double, Weight.Unit>
 */
fun String.parseWeightPair(): Pair<Double, Weight.Unit>? {
    // The split is on exactly one space: "12kg" gives one part and "12  kg" gives three, so both
    // are rejected by the size check.
    val pair = split(" ")
    if (pair.size != 2) return null
    // The unit is resolved before the number, so when both parts are bad the unit error is the one
    // reported.
    val unit = pair[1].parseUnitByName() ?: return null
    val double = pair[0].toDoubleOrNull() ?: return null
    return double to unit
}

/**
 * 解析字符串重量（单位）
 *
 * 解析失败抛出异常
 *
 * @receiver String 重量字符串，例：24 g、15 lb、5 t、12 kg 等
 * @return Pair<Double, Weight.Unit>
 * @throws WeightParseBizException 重量解析失败
 */
fun String.parseWeightPairNotNull(): Pair<Double, Weight.Unit> {
    val pair = split(" ")
    if (pair.size != 2) throw WeightParseBizException("重量解析错误: 字符串格式不正确")
    // An unknown unit name throws from the global context before the number is checked.
    val unit = pair[1].parseUnitNotNullByName()
    val double = pair[0].toDoubleOrNull() ?: throw WeightParseBizException("重量解析错误: 字符串格式不正确")
    return double to unit
}

/**
 * 解析字符串为单位
 *
 * @receiver String 单位名
 * @return Weight.Unit?
 * @see Weight.Unit
 * @see WeightUnit
 */
fun String.parseUnitByName(): Weight.Unit? {
    // The lookup goes through the shared GlobalWeightData context, so every string-based parse and
    // conversion here depends on the units registered there.
    return GlobalWeightData.getContext().parseUnitByName(this)
}

/**
 * 解析字符串为单位
 *
 * @receiver String 单位名
 * @return Weight.Unit
 * @see Weight.Unit
 * @see WeightUnit
 */
fun String.parseUnitNotNullByName(): Weight.Unit {
    return GlobalWeightData.getContext().parseUnitNotNullByName(this)
}

/**
 * 重量格式化为字符串（单位大写）
 *
 * 例: `1 g` -> `1 G`
 *
 * @receiver Weight
 * @return String
 */
fun Weight.formatWeightString(): String {
    // The unit string is upper-cased as it stands, so "kg" is printed as "KG".
    return "$value ${unit.uppercase()}"
}

/**
 * 重量单位相同
 *
 * @receiver Weight
 * @param other Weight 重量对象
 * @return Boolean
 */
fun Weight.isSameWeightUnit(other: Weight): Boolean {
    return unit == other.unit
}

/**
 * 重量转换
 *
 * 默认转换方向为：
 *
 * 当前重量对象 -> 目标单位
 *
 * 举例
 * ```
 * val weight = Weight(BigDecimal.ONE, "kg")
 *
 * weight.conversionTo(WeightUnit.GRAMS)
 *
 * // value -> 1000
 * // unit -> g
 *
 * ```
 *
 *
 * @receiver Weight
 * @param targetUnit Weight.Unit
 * @return Weight?
 */
fun Weight.conversionTo(targetUnit: Weight.Unit): Weight? {
    // If the unit names already match, the receiver is returned unchanged and its unit is never
    // looked up, so even an unregistered unit succeeds here.
    if (unit == targetUnit.unitName) return this
    // The local name shadows the receiver's String unit. From here on it is the resolved
    // Weight.Unit.
    val unit = unit.parseUnitByName() ?: return null

    val factor = unit.factorOfConversion(targetUnit)
    // The value is scaled by a factor taken from the unit pair. For example, 1 kg to grams gives
    // 1000.
    val value = value.multiply(factor.toBigDecimal())

    return Weight(value, targetUnit)
}

/**
 * 重量转换
 *
 * @see conversionTo
 *
 * @receiver Weight
 * @param targetUnitName String
 * @return Weight?
 */
fun Weight.conversionTo(targetUnitName: String): Weight? {
    // The target is resolved first, so an unknown target name returns null even when it matches
    // the receiver's unit.
    val unit = targetUnitName.parseUnitByName() ?: return null
    if (this.unit == unit.unitName) return this
    val sourceUnit = this.unit.parseUnitByName() ?: return null

    val factor = sourceUnit.factorOfConversion(unit)
    val value = this.value.multiply(factor.toBigDecimal())
    return Weight(value, unit)
}

/**
 * 重量转换
 *
 * @see conversionTo
 *
 * @receiver Weight
 * @param targetUnit Weight.Unit
 * @return Weight
 */
fun Weight.conversionNotNullTo(targetUnit: Weight.Unit): Weight {
    if (unit == targetUnit.unitName) return this
    val unit = unit.parseUnitNotNullByName()

    val factor = unit.factorOfConversion(targetUnit)
    val value = value.multiply(factor.toBigDecimal())

    return Weight(value, targetUnit)
}

/**
 * 重量转换
 *
 * @see conversionTo
 *
 * @receiver Weight
 * @param targetUnitName String
 * @return Weight
 */
fun Weight.conversionNotNullTo(targetUnitName: String): Weight {
    // Unlike conversionTo(String), an unknown target or source name throws here instead of
    // returning null.
    val unit = targetUnitName.parseUnitNotNullByName()
    if (this.unit == unit.unitName) return this
    val sourceUnit = this.unit.parseUnitNotNullByName()

    val factor = sourceUnit.factorOfConversion(unit)
    val value = this.value.multiply(factor.toBigDecimal())
    return Weight(value, unit)
}

/**
 * 重量加法
 *
 * @see conversionTo
 *
 * @param targetUnit Weight.Unit
 * @param weight Weight1
 * @receiver Weight
 * @return Weight?
 */
fun Weight.plus(weight: Weight, targetUnit: Weight.Unit): Weight? {
    // Both operands are converted to the target unit before adding. For example, 1 kg plus 500 g
    // with grams as the target gives 1500 g.
    val w1 = conversionTo(targetUnit) ?: return null
    val w2 = weight.conversionTo(targetUnit) ?: return null
    return Weight(w1.value.add(w2.value), targetUnit)
}

/**
 * 重量加法
 *
 * @see conversionTo
 *
 * @param targetUnitName String
 * @param weight Weight1
 * @receiver Weight
 * @return Weight?
 */
fun Weight.plus(weight: Weight, targetUnitName: String = unit): Weight? {
    // The target defaults to the receiver's unit, so w1 normally comes back unchanged from
    // conversionTo.
    val unit = targetUnitName.parseUnitByName() ?: return null

    val w1 = conversionTo(unit) ?: return null
    val w2 = weight.conversionTo(unit) ?: return null

    return Weight(w1.value.add(w2.value), unit)
}

/**
 * 重量加法
 *
 * @see conversionNotNullTo
 *
 * @param targetUnit Weight.Unit
 * @param weight Weight1
 * @receiver Weight
 * @return Weight
 */
fun Weight.plusNotNull(weight: Weight, targetUnit: Weight.Unit): Weight {
    val w1 = conversionNotNullTo(targetUnit)
    val w2 = weight.conversionNotNullTo(targetUnit)

    return Weight(w1.value.add(w2.value), targetUnit)
}

/**
 * 重量加法
 *
 * @see conversionNotNullTo
 *
 * @param targetUnitName String
 * @param weight Weight1
 * @receiver Weight
 * @return Weight
 */
fun Weight.plusNotNull(weight: Weight, targetUnitName: String = unit): Weight {
    // An unknown name, for the target or for either operand's unit, throws instead of returning
    // null.
    val unit = targetUnitName.parseUnitNotNullByName()

    val w1 = conversionNotNullTo(unit)
    val w2 = weight.conversionNotNullTo(unit)

    return Weight(w1.value.add(w2.value), unit)
}


/**
 * 重量减法
 *
 * @see conversionTo
 *
 * @param targetUnit Weight.Unit
 * @param weight Weight1
 * @receiver Weight
 * @return Weight?
 */
fun Weight.minus(weight: Weight, targetUnit: Weight.Unit): Weight? {
    // The result is this minus weight, with both converted first. It may be negative, because
    // nothing here rejects that.
    val w1 = conversionTo(targetUnit) ?: return null
    val w2 = weight.conversionTo(targetUnit) ?: return null
    return Weight(w1.value.subtract(w2.value), targetUnit)
}

/**
 * 重量减法
 *
 * @see conversionTo
 *
 * @param targetUnitName String
 * @param weight Weight1
 * @receiver Weight
 * @return Weight?
 */
fun Weight.minus(weight: Weight, targetUnitName: String = unit): Weight? {
    // The target defaults to the receiver's unit. A null from any lookup aborts the subtraction.
    val unit = targetUnitName.parseUnitByName() ?: return null

    val w1 = conversionTo(unit) ?: return null
    val w2 = weight.conversionTo(unit) ?: return null

    return Weight(w1.value.subtract(w2.value), unit)
}

/**
 * 重量减法
 *
 * @see conversionNotNullTo
 *
 * @param targetUnit Weight.Unit
 * @param weight Weight1
 * @receiver Weight
 * @return Weight
 */
fun Weight.minusNotNull(weight: Weight, targetUnit: Weight.Unit): Weight {
    val w1 = conversionNotNullTo(targetUnit)
    val w2 = weight.conversionNotNullTo(targetUnit)

    return Weight(w1.value.subtract(w2.value), targetUnit)
}

/**
 * 重量减法
 *
 * @see conversionNotNullTo
 *
 * @param targetUnitName String
 * @param weight Weight1
 * @receiver Weight
 * @return Weight
 */
fun Weight.minusNotNull(weight: Weight, targetUnitName: String = unit): Weight {
    val unit = targetUnitName.parseUnitNotNullByName()

    val w1 = conversionNotNullTo(unit)
    val w2 = weight.conversionNotNullTo(unit)

    return Weight(w1.value.subtract(w2.value), unit)
}

/**
 * 重量乘法
 *
 * @see conversionTo
 *
 * @param targetUnit Weight.Unit
 * @param multiple BigDecimal
 * @receiver Weight
 * @return Weight?
 */
fun Weight.times(multiple: BigDecimal, targetUnit: Weight.Unit): Weight? {
    // Only the receiver is converted. multiple is a plain number and is applied after the
    // conversion.
    val w = conversionTo(targetUnit) ?: return null

    return Weight(w.value.multiply(multiple), targetUnit)
}

/**
 * 重量乘法
 *
 * @see conversionTo
 *
 * @param targetUnitName String
 * @param multiple BigDecimal
 * @receiver Weight
 * @return Weight?
 */
fun Weight.times(multiple: BigDecimal, targetUnitName: String = unit): Weight? {
    // The target defaults to the receiver's unit, so without an argument only the value is scaled.
    val unit = targetUnitName.parseUnitByName() ?: return null

    val w = conversionTo(unit) ?: return null

    return Weight(w.value.multiply(multiple), unit)
}

/**
 * 重量乘法
 *
 * @see conversionNotNullTo
 *
 * @param targetUnit Weight.Unit
 * @param multiple BigDecimal
 * @receiver Weight
 * @return Weight
 */
fun Weight.timesNotNull(multiple: BigDecimal, targetUnit: Weight.Unit): Weight {
    val w = conversionNotNullTo(targetUnit)

    return Weight(w.value.multiply(multiple), targetUnit)
}

/**
 * 重量乘法
 *
 * @see conversionNotNullTo
 *
 * @param targetUnitName String
 * @param multiple BigDecimal
 * @receiver Weight
 * @return Weight
 */
fun Weight.timesNotNull(multiple: BigDecimal, targetUnitName: String = unit): Weight {
    val unit = targetUnitName.parseUnitNotNullByName()

    val w = conversionNotNullTo(unit)

    return Weight(w.value.multiply(multiple), unit)
}

/**
 * 重量除法
 *
 * @see conversionTo
 *
 * @param targetUnit Weight.Unit
 * @param multiple BigDecimal
 * @receiver Weight
 * @return Weight?
 */
fun Weight.div(multiple: BigDecimal, targetUnit: Weight.Unit): Weight? {
    // 除数不能为 0
    if (multiple.signum() == 0) return null
    val w = conversionTo(targetUnit) ?: return null
    // divide(divisor, RoundingMode) keeps the scale of the converted value. For example, 10 / 3 at
    // scale 0 gives 3, and 1.00 / 3 gives 0.33. Ties round to even, so 2.5 rounds to 2.
    return Weight(w.value.divide(multiple, RoundingMode.HALF_EVEN), targetUnit)
}

/**
 * 重量除法
 *
 * @see conversionTo
 *
 * @param targetUnitName String
 * @param multiple BigDecimal
 * @receiver Weight
 * @return Weight?
 */
fun Weight.div(multiple: BigDecimal, targetUnitName: String = unit): Weight? {
    // 除数不能为 0
    if (multiple.signum() == 0) return null
    // The zero check comes before any unit lookup, so a zero divisor returns null even when the
    // unit is valid.
    val unit = targetUnitName.parseUnitByName() ?: return null

    val w = conversionTo(unit) ?: return null

    return Weight(w.value.divide(multiple, RoundingMode.HALF_EVEN), unit)
}

/**
 * 重量除法
 *
 * @see conversionNotNullTo
 *
 * @param targetUnit Weight.Unit
 * @param multiple BigDecimal
 * @receiver Weight
 * @return Weight
 * @throws WeightCalculationBizException 重量计算异常
 */
fun Weight.divNotNull(multiple: BigDecimal, targetUnit: Weight.Unit): Weight {
    // 除数不能为 0
    if (multiple.signum() == 0) throw WeightCalculationBizException("重量计算错误: 除数不能为0")
    // The zero divisor is rejected before conversion, so the exception is a calculation error
    // rather than a parse error.
    val w = conversionNotNullTo(targetUnit)

    return Weight(w.value.divide(multiple, RoundingMode.HALF_EVEN), targetUnit)
}

/**
 * 重量除法
 *
 * @see conversionNotNullTo
 *
 * @param targetUnitName String
 * @param multiple BigDecimal
 * @receiver Weight
 * @return Weight
 * @throws WeightCalculationBizException 重量计算异常
 */
fun Weight.divNotNull(multiple: BigDecimal, targetUnitName: String = unit): Weight {
    // 除数不能为 0
    if (multiple.signum() == 0) throw WeightCalculationBizException("重量计算错误: 除数不能为0")
    // With a non-zero divisor, an unknown unit name still throws from the parse.
    val unit = targetUnitName.parseUnitNotNullByName()

    val w = conversionNotNullTo(unit)

    return Weight(w.value.divide(multiple, RoundingMode.HALF_EVEN), unit)
}
