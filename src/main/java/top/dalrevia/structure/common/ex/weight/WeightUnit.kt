package top.dalrevia.structure.common.ex.weight

import top.dalrevia.structure.common.vo.Weight

/**
 * 重量单位
 *
 * @property unitName String
 */
enum class WeightUnit(
    override val unitSymbol: String? = null,
    override val conversionFactor: Double
) : Weight.Unit {

    /** 微克 */
    MICROGRAMS("ug", 0.000_001),

    /** 毫克 */
    MILLIGRAMS("mg", 0.001),

    /** 克 */
    GRAMS("g", 1.0),

    /** 千克 */
    KILOGRAMS("kg", 1000.0),

    /** 吨 */
    TONNES("t", 1000.0 * 1000),

    /** 磅 */
    POUNDS("lb", 453.59237),

    /** 英石 */
    STONES("st", 6350.29318),

    /** 盎司 */
    OUNCES("oz", 28.3495),

    /** 德拉姆 */
    DRAMS("dr", 1.7718451953125),

    /** 克拉 */
    CARATS(null, 0.2),

    /**
     * Each factor is expressed in grams, with GRAMS as 1.0.
     */
    ;

    /**
     * unitName is the enum constant name, such as "GRAMS", and not the symbol. CARATS has no
     * symbol at all.
     */
    override val unitName: String = name
}
