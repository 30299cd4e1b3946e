/*
 * Tests the Money and Weight value types: parsing "amount UNIT" strings against global registries
 * set by initContext, formatting, and BigDecimal arithmetic with its scale rules. It also covers
 * conversion through registered factors and spelling amounts as Chinese capital numerals. Because
 * the registries are global, each test calls initContext first, and the conversion test restores
 * the CNY-only map in finally.
 */
package top.dalrevia.structure

import java.math.BigDecimal
import org.junit.Assert.*
import org.junit.Test
import top.dalrevia.structure.common.ex.money.*
import top.dalrevia.structure.common.ex.money.MoneyCurrency.CNY
import top.dalrevia.structure.common.ex.weight.*
import top.dalrevia.structure.common.ex.weight.WeightUnit.*
import top.dalrevia.structure.common.vo.Money
import top.dalrevia.structure.common.vo.Weight
import top.dalrevia.structure.exception.money.MoneyCalculationBizException
import top.dalrevia.structure.exception.money.MoneyParseBizException
import top.dalrevia.structure.exception.weight.WeightCalculationBizException
import top.dalrevia.structure.exception.weight.WeightParseBizException

/**
 * Built from a string, so the scale is exact: "12.50" keeps two decimals.
 */
fun bd(s: String) = BigDecimal(s)

/**
 * Wraps assertThrows and returns the exception so its message can be checked; the other test
 * classes in this package use it too.
 */
inline fun <reified E : Throwable> throws(noinline block: () -> Unit): E = assertThrows(E::class.java, block)

class MoneyWeightTest {
    // A test currency worth 7.0 CNY per unit.
    private val usd = object : Money.Currency {
        override val currencyName = "USD"
        override val currencySymbol: String? = "$"
        override val conversionFactor = 7.0
    }

    @Test fun moneyParseAndFormat() {
        GlobalMoneyData.initContext()
        assertEquals("Money(amount=12.5, currency='CNY')", "12.5 CNY".parseMoney().toString())
        // The currency name is case-sensitive and exactly one space must separate the parts.
        assertNull("12.5 cny".parseMoney())
        assertNull("12.5  CNY".parseMoney())
        // read as a decimal: no digit lost to a double, and no NaN
        assertEquals("12345678901234567.89 CNY", "12345678901234567.89 CNY".parseMoneyNotNull().formatMoneyString())
        assertNull("NaN CNY".parseMoney())
        // Formatting keeps the amount's scale, so 12.50 is not shortened.
        assertEquals("12.50 CNY", Money(bd("12.50"), CNY).formatMoneyString())
    }

    @Test fun moneyArithmeticKeepsCentsAndComparesValues() {
        GlobalMoneyData.initContext()
        assertEquals("Money(amount=12.25, currency='CNY')", Money(10.0, CNY).plus(Money(2.25, CNY)).toString())
        // Division rounds to cents, 10 / 3 = 3.33, even when the amount was parsed without
        // decimals.
        assertEquals("Money(amount=3.33, currency='CNY')", Money(bd("10.00"), CNY).div(BigDecimal(3)).toString())
        assertEquals("Money(amount=3.33, currency='CNY')", "10 CNY".parseMoneyNotNull().div(BigDecimal(3)).toString())
        // Division by zero gives null; divNotNull throws instead.
        assertNull(Money(bd("10.00"), CNY).div(BigDecimal.ZERO))
        throws<MoneyCalculationBizException> { Money(bd("10.00"), CNY).divNotNull(BigDecimal.ZERO) }
        assertEquals(bd("7.50"), Money(bd("2.50"), CNY).times(bd("3"))!!.amount)
        val list = listOf(Money(bd("1.10"), CNY), Money(bd("2.2"), CNY))
        // 1.10 + 2.2 = 3.30 when summing into CNY, while summing into USD gives null.
        assertEquals("Money(amount=3.30, currency='CNY')", list.sum("CNY").toString())
        assertNull(list.sum("USD"))
        // eq and gte compare numeric value, ignoring scale, so 1.0 equals 1.00.
        assertEquals(true, Money(bd("1.0"), CNY).eq(Money(bd("1.00"), CNY)))
        assertEquals(true, Money(bd("1.0"), CNY).gte(Money(bd("1.00"), CNY)))
    }

    @Test fun moneyConversionBetweenRegisteredCurrencies() {
        GlobalMoneyData.initContext { it.currenciesWithCurrencyName = mapOf("CNY" to CNY, "USD" to usd) }
        try {
            // 10.00 USD × 7.0 gives 70.000 CNY, with the scale of the product.
            assertEquals("Money(amount=70.000, currency='CNY')", Money(bd("10.00"), "USD").conversionTo(CNY).toString())
            // 1.00 USD converts to 7.000 CNY, and 7.000 + 3 = 10.000 in the target currency.
            assertEquals("Money(amount=10.000, currency='CNY')", Money(bd("1.00"), "USD").plus(Money(bd("3"), "CNY"), "CNY").toString())
            // The unregistered EUR becomes null in place, keeping list order.
            assertEquals("[Money(amount=7.0, currency='CNY'), null]",
                listOf(Money(bd("1"), "USD"), Money(bd("1"), "EUR")).conversionTo(CNY).toString())
        } finally {
            GlobalMoneyData.initContext { it.currenciesWithCurrencyName = mapOf("CNY" to CNY) }
        }
    }

    @Test fun chineseCapitalAmount() {
        assertEquals("壹亿贰仟叁佰肆拾伍万陆仟柒佰捌拾玖元伍分", bd("123456789.05").toChineseAmountString())
        // Cents beyond two places are rounded: 12.345 reads as 12.35.
        assertEquals("壹拾贰元叁角伍分", bd("12.345").toChineseAmountString())
        // With no whole yuan, the yuan part is left out.
        assertEquals("叁角伍分", bd("0.35").toChineseAmountString())
        // 0.004 rounds to zero.
        assertEquals("零元整", bd("0.004").toChineseAmountString())
        // zeros inside the number are read as one 零, also across groups; a refund keeps its sign
        assertEquals("壹佰零伍元整", bd("105").toChineseAmountString())
        assertEquals("壹仟零伍拾元整", bd("1050").toChineseAmountString())
        assertEquals("壹亿零壹元整", bd("100000001").toChineseAmountString())
        assertEquals("壹亿零伍仟元整", bd("100005000").toChineseAmountString())
        assertEquals("壹拾万零叁佰元整", bd("100300").toChineseAmountString())
        // A negative amount gets the 负 prefix, and ending at 角 adds no 整.
        assertEquals("负壹拾贰元伍角", bd("-12.5").toChineseAmountString())
    }

    @Test fun weightParseAndFormat() {
        GlobalWeightData.initContext()
        assertEquals("Weight(value=12.0, unit='KILOGRAMS')", "12 KILOGRAMS".parseWeight().toString())
        // Unit names must match the enum names exactly, so "kg" is rejected.
        assertNull("12 kg".parseWeight())
        assertEquals("2.50 GRAMS", Weight(bd("2.50"), GRAMS).formatWeightString())
    }

    @Test fun weightConversionAndArithmetic() {
        GlobalWeightData.initContext()
        assertEquals("Weight(value=1000.0, unit='GRAMS')", Weight(BigDecimal.ONE, KILOGRAMS).conversionTo(GRAMS).toString())
        // A pound converts to exactly 453.59237 g and a dram to 1.7718451953125 g, with no
        // rounding.
        assertEquals(bd("453.59237"), Weight(BigDecimal.ONE, POUNDS).conversionTo(GRAMS)!!.value)
        assertEquals(bd("1.7718451953125"), Weight(BigDecimal.ONE, DRAMS).conversionTo(GRAMS)!!.value)
        assertEquals("Weight(value=1.500, unit='KILOGRAMS')", Weight(bd("1500"), GRAMS).conversionTo("KILOGRAMS").toString())
        // An unknown unit gives null rather than throwing.
        assertNull(Weight(bd("1"), "kg").conversionTo(GRAMS))
        // Both operands are converted to the given unit: 1 kg + 500 g = 1500 g.
        assertEquals("Weight(value=1500.0, unit='GRAMS')", Weight(BigDecimal.ONE, KILOGRAMS).plus(Weight(bd("500"), GRAMS), GRAMS).toString())
        // Without a target the receiver's unit is used: 500 g − 1 kg = −500 g.
        assertEquals("Weight(value=-500.0, unit='GRAMS')", Weight(bd("500"), GRAMS).minus(Weight(BigDecimal.ONE, KILOGRAMS)).toString())
        // The quotient keeps the scale of 10, so 10 / 3 gives 3.
        assertEquals("Weight(value=3, unit='GRAMS')", Weight(bd("10"), GRAMS).div(BigDecimal(3)).toString())
        throws<WeightCalculationBizException> { Weight(bd("10"), GRAMS).divNotNull(BigDecimal.ZERO) }
    }

    @Test fun malformedMoneyAndWeightThrowParseExceptions() {
        GlobalMoneyData.initContext()
        GlobalWeightData.initContext()
        // The messages tell a bad amount from a bad string shape, and an unknown weight unit from
        // a bad number.
        assertEquals("钱币解析错误: 金额格式不正确", throws<MoneyParseBizException> { "abc CNY".parseMoneyNotNull() }.errorMessage)
        assertEquals("钱币解析错误: 字符串格式不正确", throws<MoneyParseBizException> { "12.5".parseMoneyNotNull() }.errorMessage)
        assertEquals("重量解析错误: 无效的重量", throws<WeightParseBizException> { "12 kg".parseWeightNotNull() }.errorMessage)
        assertEquals("重量解析错误: 字符串格式不正确", throws<WeightParseBizException> { "x GRAMS".parseWeightNotNull() }.errorMessage)
    }
}
