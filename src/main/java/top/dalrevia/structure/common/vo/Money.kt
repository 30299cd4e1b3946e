/*
 * Represents an amount of money as a BigDecimal plus a currency name string; the nested Currency
 * interface gives each currency a name, an optional symbol and a conversion factor relative to a
 * base currency.
 */
package top.dalrevia.structure.common.vo

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

import top.dalrevia.structure.common.ex.money.MoneyCurrency

class Money(
    val amount: BigDecimal = BigDecimal.ZERO.setScale(4, RoundingMode.HALF_EVEN),
    val currency: String = MoneyCurrency.CNY.currencyName
) : Serializable {
    /**
     * Passing the Double through toString makes 0.1 become exactly 0.1, and the scale follows that
     * text, so 2.5 gets scale 1, not the default scale 4.
     */
    constructor(amount: Double = 0.0, currency: String = MoneyCurrency.CNY.currencyName) : this(BigDecimal(amount.toString()), currency)
    constructor(amount: Double = 0.0, currency: Money.Currency = MoneyCurrency.CNY) : this(BigDecimal(amount.toString()), currency.currencyName)
    /**
     * Only the currency's name is stored, so its symbol and factor are not kept in the Money.
     */
    constructor(amount: BigDecimal = BigDecimal.ZERO.setScale(4, RoundingMode.HALF_EVEN), currency: Money.Currency = MoneyCurrency.CNY) : this(amount, currency.currencyName)


    override fun toString(): String {
        return "Money(amount=$amount, currency='$currency')"
    }

    // 货币
    interface Currency {
        /**
         * 获取货币名字
         */
        val currencyName: String
        /**
         * 获取货币简称
         */
        val currencySymbol: String?

        /**
         * 获取换算比例 那选择一个货币标准就设置该货币的换算比例为1
         */
        val conversionFactor: Double


        /**
         * 计算同目标货币兑换比例
         */
        fun factorOfConversion(targetCurrencySymbol: Money.Currency): Double {
            // Divides this factor by the target's, so 1.0 over 0.5 gives 2.0; a target factor of 0
            // gives Infinity or NaN rather than an exception.
            return conversionFactor / targetCurrencySymbol.conversionFactor
        }
    }


}
