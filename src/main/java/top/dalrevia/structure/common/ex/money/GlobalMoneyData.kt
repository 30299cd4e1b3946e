/*
 * Holds process-wide currency lookup tables keyed by currency name and by symbol. Until
 * initContext runs, both maps are empty, so the nullable lookups return null and the NotNull
 * variants throw MoneyParseBizException. With no argument it fills the maps from MoneyCurrency; a
 * supplied block receives the context and must set the maps itself.
 */
package top.dalrevia.structure.common.ex.money

import java.util.concurrent.ConcurrentHashMap

import top.dalrevia.structure.common.vo.Money
import top.dalrevia.structure.exception.money.MoneyParseBizException

/**
 * 全局金钱数据信息
 * 注意：需要手动加载该对象，从而加载默认的货币信息
 */
object GlobalMoneyData {
    val context = Context()

    /**
     * 完成货币信息的初始化操作
     */
    fun initContext(initContext: ((context: Context) -> Unit)? = null) {
        if (initContext == null) {
            // The built maps replace the initial ConcurrentHashMap instances.
            context.currenciesWithCurrencyName = MoneyCurrency.values().associateBy(Money.Currency::currencyName)
            // Currencies without a symbol are left out, which keeps the !! below from failing; a
            // repeated symbol keeps the last currency.
            context.currenciesWithCurrencySymbol = MoneyCurrency.values()
                .filter { !it.currencySymbol.isNullOrEmpty() }
                .associateBy { it.currencySymbol!! }
        } else {
            initContext(context)
        }
    }

    class Context {

        /**
         * 通过货币名称来转换成货币信息
         */
        var currenciesWithCurrencyName: Map<String, Money.Currency> = ConcurrentHashMap()

        /**
         * 通过货币符号来转换成货币信息
         */
        var currenciesWithCurrencySymbol: Map<String, Money.Currency> = ConcurrentHashMap()

        /**
         * 通过名称获取货币信息
         */
        fun parseCurrencyByName(str: String): Money.Currency? {
            return currenciesWithCurrencyName[str]
        }

        /**
         * 通过名称获取货币信息
         */
        fun parseCurrencyNotNullByName(str: String): Money.Currency {
            return currenciesWithCurrencyName[str]
                ?: throw MoneyParseBizException("钱币解析错误: 无效的钱币")
        }

        /**
         * 通过符号来解析货币
         */
        fun parseCurrencyBySymbol(str: String): Money.Currency? {
            return currenciesWithCurrencySymbol[str]
        }

        /**
         * 通过符号来解析货币
         */
        fun parseCurrencyNotNullBySymbol(str: String): Money.Currency {
            return currenciesWithCurrencySymbol[str] ?: throw MoneyParseBizException("钱币解析错误: 无效的钱币")
        }

        /**
         * 所有的钱币
         */
        fun currencies(): List<Money.Currency> {
            // Lists by the name map, so a currency present only in the symbol map is not returned.
            return currenciesWithCurrencyName.values.toList()
        }
    }
}
