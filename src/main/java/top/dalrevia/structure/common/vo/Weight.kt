/*
 * Pairs a BigDecimal weight with a unit-name string, defaulting to zero grams at scale 4; the
 * nested Unit interface gives each unit a name, an optional symbol and a conversion factor.
 */
package top.dalrevia.structure.common.vo

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

import top.dalrevia.structure.common.ex.weight.WeightUnit

/**
 * 重量描述
 */
class Weight(
    // 重量
    val value: BigDecimal = BigDecimal.ZERO.setScale(4, RoundingMode.HALF_EVEN),
    // 重量单位
    val unit: String = WeightUnit.GRAMS.unitName
) : Serializable {
    /**
     * The Double goes through toString, so 1.5 becomes BigDecimal 1.5 with scale 1 instead of its
     * exact binary value.
     */
    constructor(value: Double = 0.0, unit: String = WeightUnit.GRAMS.unitName) : this(BigDecimal(value.toString()), unit)
    constructor(value: Double = 0.0, unit: Weight.Unit = WeightUnit.GRAMS) : this(BigDecimal(value.toString()), unit.unitName)
    /**
     * Only the unit's name is stored, so its symbol and factor are not kept in the Weight.
     */
    constructor(value: BigDecimal = BigDecimal.ZERO.setScale(4, RoundingMode.HALF_EVEN), unit: Weight.Unit = WeightUnit.GRAMS) : this(value, unit.unitName)

    override fun toString(): String {
        return "Weight(value=$value, unit='$unit')"
    }

    // 接口 重量单位
    interface Unit {
        /**
         * 获取单位名字
         */
        val unitName: String
        /**
         * 获取单位简称
         */
        val unitSymbol: String?
        /**
         * 获取换算比例 那选择一个重量标准就设置该重量的换算比例为1
         */
        val conversionFactor: Double

        /**
         * 计算同目标重量单位兑换比例
         */
        fun factorOfConversion(targetUnit: Weight.Unit): Double {
            // Divides this factor by the target's with Double arithmetic, so 1000.0 over 1.0 gives
            // 1000.0; a target factor of 0 gives Infinity or NaN rather than an exception.
            return conversionFactor / targetUnit.conversionFactor
        }
    }

}
