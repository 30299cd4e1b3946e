/*
 * Supplies the built-in currencies that GlobalMoneyData loads by default, each naming itself by
 * its enum constant name.
 */
package top.dalrevia.structure.common.ex.money

import top.dalrevia.structure.common.vo.Money

/**
 * 货币信息
 */
enum class MoneyCurrency(
    override val currencySymbol: String? = null,
    override val conversionFactor: Double,
) : Money.Currency {

    /**
     * 人民币
     */
    CNY(currencySymbol = "￥", conversionFactor = 1.0),

    ;

    override val currencyName: String = name
}
