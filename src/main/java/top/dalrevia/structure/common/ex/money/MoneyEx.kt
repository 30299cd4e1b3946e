/*
 * Parses "amount currency" text into Money, formats it back, and converts, compares and calculates
 * Money values through currency data looked up in GlobalMoneyData.context. Most operations come as
 * a pair: the plain form returns null when a currency name is unknown or input is malformed, and
 * the NotNull form gets its currency from parseCurrencyNotNullByName or raises
 * MoneyParseBizException or MoneyCalculationBizException. Every binary operation first converts
 * both operands into one target currency by multiplying with the source currency's
 * factorOfConversion, then works on the BigDecimal amounts. The file ends with a writer that
 * spells an amount in Chinese financial numerals.
 */
package top.dalrevia.structure.common.ex.money

import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import top.dalrevia.structure.common.vo.Money
import top.dalrevia.structure.exception.money.MoneyCalculationBizException
import top.dalrevia.structure.exception.money.MoneyParseBizException

fun String.parseMoney(): Money? {
    val moneyPair = this.parseMoneyPair() ?: return null
    // The amount is read from the text as a decimal, so "0.1 usd" becomes exactly 0.1 and large or
    // long amounts keep every digit.
    return Money(moneyPair.first, moneyPair.second)
}

fun String.parseMoneyNotNull(): Money {
    val moneyPair = this.parseMoneyPairNotNull()
    return Money(moneyPair.first, moneyPair.second)
}

/**
 * The text is split on single spaces and must give exactly two parts, so "12 usd" works but "12
 * usd", " 12 usd" or "12" give null. Any failure ends in null, with no hint of which part was
 * wrong.
 */
fun String.parseMoneyPair(): Pair<BigDecimal, Money.Currency>? {
    val moneyInfo = this.split(" ")
    if (moneyInfo.size != 2) {
        return null
    }
    val currency = moneyInfo[1].parseCurrencyByName() ?: return null
    val amount = moneyInfo[0].toBigDecimalOrNull() ?: return null
    return amount to currency
}

fun String.parseMoneyPairNotNull(): Pair<BigDecimal, Money.Currency> {
    val moneyInfo = this.split(" ")
    if (moneyInfo.size != 2) {
        throw MoneyParseBizException("钱币解析错误: 字符串格式不正确")
    }

    // The currency is resolved before the amount, so for "abc xyz" the error comes from the
    // currency lookup, not from the amount message below.
    val currency = moneyInfo[1].parseCurrencyNotNullByName()
    // toBigDecimalOrNull also accepts exponent forms such as "1e3" and signed values such as "-5".
    val amount = moneyInfo[0].toBigDecimalOrNull() ?: throw MoneyParseBizException("钱币解析错误: 金额格式不正确")
    return amount to currency
}

fun String.parseCurrencyByName(): Money.Currency? {
    return GlobalMoneyData.context.parseCurrencyByName(this)
}

fun String.parseCurrencyNotNullByName(): Money.Currency {
    return GlobalMoneyData.context.parseCurrencyNotNullByName(this)
}

/**
 * The amount is printed with BigDecimal.toString, so its scale is kept ("0.10" stays "0.10") and a
 * negative scale prints in exponent form such as "1E+3".
 */
fun Money.formatMoneyString(): String {
    return "${this.amount} ${this.currency.uppercase()}"
}

/**
 * The currency names are compared as plain strings with no lookup, so the comparison is
 * case-sensitive.
 */
fun Money.isSameMoneyCurrency(other: Money): Boolean {
    return this.currency == other.currency
}

/**
 * Every element is compared with the first one, so an empty or one-element collection gives true.
 */
fun Collection<Money>.isSameMoneyCurrencies(): Boolean {
    if (this.isEmpty()) {
        return true
    }

    val firstMoney = this.first()
    forEach {
        if (firstMoney.currency != it.currency) {
            return false
        }
    }
    return true
}

/**
 * 钱币转换
 *
 * @param targetCurrency 目标货币
 * @return 转换后钱币, 当当前货币不存在时, 返回null.
 */
fun Money.conversionTo(targetCurrency: Money.Currency): Money? {
    // A matching name returns the receiver itself without a lookup, so even a currency missing
    // from the context converts to a target with the same name.
    if (this.currency == targetCurrency.currencyName) {
        return this
    }
    val currency = this.currency.parseCurrencyByName() ?: return null
    // Multiplying adds the scales: 10.00 with a factor of 0.5 gives 5.000, and nothing is rounded.
    // Building the BigDecimal from the factor's text keeps the digits that the factor prints.
    val newCurrencyAmount = this.amount.multiply(BigDecimal(currency.factorOfConversion(targetCurrency).toString()))
    return Money(newCurrencyAmount, targetCurrency)
}

/**
 * 钱币转换, 本方法与 [conversionTo] 不同的地方在于, 当货币不存在时, 不返回 null, 而是抛出异常.
 *
 * @param targetCurrency 目标货币
 * @return 转换后钱币, 当当前货币不存在时, 抛出异常.
 */
fun Money.conversionNotNullTo(targetCurrency: Money.Currency): Money {
    if (this.currency == targetCurrency.currencyName) {
        return this
    }
    // An unknown source currency raises an error from the lookup instead of returning null.
    val currency = this.currency.parseCurrencyNotNullByName()
    val newCurrencyAmount = this.amount.multiply(BigDecimal(currency.factorOfConversion(targetCurrency).toString()))
    return Money(newCurrencyAmount, targetCurrency)
}

/**
 * 对Money集合中的Money进行批量转换
 *
 * @param targetCurrency 目标货币
 * @return 转换后的Money集合. 当无法找到相应货币时, 对应元素为null
 */
fun Collection<Money>.conversionTo(targetCurrency: Money.Currency): Collection<Money?> {
    // map keeps order and size, so each null sits at the index of the element that failed.
    return this.map { it.conversionTo(targetCurrency) }
}

/**
 * 对Money集合中的Money进行批量转换, 本方法与 [conversionTo] 不同的地方在于, 当货币不存在时, 不返回 null, 而是抛出异常.
 *
 * @param targetCurrency 目标货币
 * @return 转换后的Money集合. 当无法找到相应货币时, 将抛出异常
 */
fun Collection<Money>.conversionNotNullTo(targetCurrency: Money.Currency): Collection<Money> {
    // The first element that fails stops the whole conversion with an error, and no partial list
    // is returned.
    return this.map { it.conversionNotNullTo(targetCurrency) }
}

/**
 * 判断当前金额是否大于另一个金额
 *
 * @param other 另一个金额
 * @param targetCurrencyName 参与判断的目标货币
 * @return 当前金额是否大于【other】另一个金额. 当目标货币在[GlobalMoneyData]中不存在时, 返回null
 */
@JvmOverloads
fun Money.gt(other: Money, targetCurrencyName: String = this.currency): Boolean? {
    // By default the target is the receiver's own currency. The result is null when the target
    // name or either operand's currency is not found. For example, comparing 100 CNY with 20 USD
    // in CNY converts only the second value by its factor, then compares the amounts.
    val targetCurrency = targetCurrencyName.parseCurrencyByName() ?: return null
    val targetMoney = this.conversionTo(targetCurrency) ?: return null
    val otherMoney = other.conversionTo(targetCurrency) ?: return null
    return targetMoney.amount.compareTo(otherMoney.amount) > 0
}

/**
 * 判断当前金额是否大于另一个金额, 本方法与 [gt] 不同的地方在于, 当货币不存在时, 不返回 null, 而是抛出异常.
 *
 * @param other 另一个金额
 * @param targetCurrencyName 参与判断的目标货币
 * @return 当前金额是否大于【other】另一个金额.
 */
@JvmOverloads
fun Money.gtNotNull(other: Money, targetCurrencyName: String = this.currency): Boolean {
    // Each of the three lookups can raise an error, and the comparison itself never yields null.
    val targetCurrency = targetCurrencyName.parseCurrencyNotNullByName()
    val targetMoney = this.conversionNotNullTo(targetCurrency)
    val otherMoney = other.conversionNotNullTo(targetCurrency)
    return targetMoney.amount.compareTo(otherMoney.amount) > 0
}

/**
 * lt, gte and lte follow gt step by step and differ only in the compareTo test applied to the
 * converted amounts.
 */
@JvmOverloads
fun Money.lt(other: Money, targetCurrencyName: String = this.currency): Boolean? {
    val targetCurrency = targetCurrencyName.parseCurrencyByName() ?: return null
    val targetMoney = this.conversionTo(targetCurrency) ?: return null
    val otherMoney = other.conversionTo(targetCurrency) ?: return null
    return targetMoney.amount.compareTo(otherMoney.amount) < 0
}

@JvmOverloads
fun Money.ltNotNull(other: Money, targetCurrencyName: String = this.currency): Boolean {
    val targetCurrency = targetCurrencyName.parseCurrencyNotNullByName()
    val targetMoney = this.conversionNotNullTo(targetCurrency)
    val otherMoney = other.conversionNotNullTo(targetCurrency)
    return targetMoney.amount.compareTo(otherMoney.amount) < 0
}

@JvmOverloads
fun Money.gte(other: Money, targetCurrencyName: String = this.currency): Boolean? {
    val targetCurrency = targetCurrencyName.parseCurrencyByName() ?: return null
    val targetMoney = this.conversionTo(targetCurrency) ?: return null
    val otherMoney = other.conversionTo(targetCurrency) ?: return null
    return targetMoney.amount.compareTo(otherMoney.amount) >= 0
}

@JvmOverloads
fun Money.gteNotNull(other: Money, targetCurrencyName: String = this.currency): Boolean {
    val targetCurrency = targetCurrencyName.parseCurrencyNotNullByName()
    val targetMoney = this.conversionNotNullTo(targetCurrency)
    val otherMoney = other.conversionNotNullTo(targetCurrency)
    return targetMoney.amount.compareTo(otherMoney.amount) >= 0
}

@JvmOverloads
fun Money.lte(other: Money, targetCurrencyName: String = this.currency): Boolean? {
    val targetCurrency = targetCurrencyName.parseCurrencyByName() ?: return null
    val targetMoney = this.conversionTo(targetCurrency) ?: return null
    val otherMoney = other.conversionTo(targetCurrency) ?: return null
    return targetMoney.amount.compareTo(otherMoney.amount) <= 0
}

@JvmOverloads
fun Money.lteNotNull(other: Money, targetCurrencyName: String = this.currency): Boolean {
    val targetCurrency = targetCurrencyName.parseCurrencyNotNullByName()
    val targetMoney = this.conversionNotNullTo(targetCurrency)
    val otherMoney = other.conversionNotNullTo(targetCurrency)
    return targetMoney.amount.compareTo(otherMoney.amount) <= 0
}

/**
 * Both amounts are converted first, so values in different currencies can be equal when the factor
 * maps one exactly onto the other.
 */
@JvmOverloads
fun Money.eq(other: Money, targetCurrencyName: String = this.currency): Boolean? {
    val targetCurrency = targetCurrencyName.parseCurrencyByName() ?: return null
    val targetMoney = this.conversionTo(targetCurrency) ?: return null
    val otherMoney = other.conversionTo(targetCurrency) ?: return null
    // compareTo ignores scale, so 1.0 and 1.00 are equal here, as in the other comparisons.
    return targetMoney.amount.compareTo(otherMoney.amount) == 0
}

@JvmOverloads
fun Money.eqNotNull(other: Money, targetCurrencyName: String = this.currency): Boolean {
    val targetCurrency = targetCurrencyName.parseCurrencyNotNullByName()
    val targetMoney = this.conversionNotNullTo(targetCurrency)
    val otherMoney = other.conversionNotNullTo(targetCurrency)
    return targetMoney.amount.compareTo(otherMoney.amount) == 0
}

/**
 * The sum is in the target currency and takes the larger scale of the two amounts: 1.5 + 2.25
 * gives 3.75.
 */
fun Money.plus(other: Money, targetCurrencyName: String = this.currency): Money? {
    val targetCurrency = targetCurrencyName.parseCurrencyByName() ?: return null
    val targetMoney = this.conversionTo(targetCurrency) ?: return null
    val otherMoney = other.conversionTo(targetCurrency) ?: return null
    return Money(targetMoney.amount.add(otherMoney.amount), targetCurrency)
}

fun Money.plusNotNull(other: Money, targetCurrencyName: String = this.currency): Money {
    val targetCurrency = targetCurrencyName.parseCurrencyNotNullByName()
    val targetMoney = this.conversionNotNullTo(targetCurrency)
    val otherMoney = other.conversionNotNullTo(targetCurrency)
    return Money(targetMoney.amount.add(otherMoney.amount), targetCurrency)
}

/**
 * The result may be negative, because nothing checks its sign.
 */
fun Money.minus(other: Money, targetCurrencyName: String = this.currency): Money? {
    val targetCurrency = targetCurrencyName.parseCurrencyByName() ?: return null
    val targetMoney = this.conversionTo(targetCurrency) ?: return null
    val otherMoney = other.conversionTo(targetCurrency) ?: return null
    return Money(targetMoney.amount.subtract(otherMoney.amount), targetCurrency)
}

fun Money.minusNotNull(other: Money, targetCurrencyName: String = this.currency): Money {
    val targetCurrency = targetCurrencyName.parseCurrencyNotNullByName()
    val targetMoney = this.conversionNotNullTo(targetCurrency)
    val otherMoney = other.conversionNotNullTo(targetCurrency)
    return Money(targetMoney.amount.subtract(otherMoney.amount), targetCurrency)
}

/**
 * The receiver is converted first and then scaled by multiple. Scales add, so 2.50 × 1.5 gives
 * 3.750.
 */
fun Money.times(multiple: BigDecimal, targetCurrencyName: String = this.currency): Money? {
    val targetCurrency = targetCurrencyName.parseCurrencyByName() ?: return null
    val targetMoney = this.conversionTo(targetCurrency) ?: return null
    return Money(targetMoney.amount.multiply(multiple), targetCurrency)
}

fun Money.timesNotNull(multiple: BigDecimal, targetCurrencyName: String = this.currency): Money {
    val targetCurrency = targetCurrencyName.parseCurrencyNotNullByName()
    val targetMoney = this.conversionNotNullTo(targetCurrency)
    return Money(targetMoney.amount.multiply(multiple), targetCurrency)
}

fun Money.div(multiple: BigDecimal, targetCurrencyName: String = this.currency): Money? {
    // The zero test uses compareTo, so 0, 0.00 and 0E+3 all count as zero. It runs before any
    // currency lookup.
    if (multiple.compareTo(BigDecimal.ZERO) == 0) {
        return null
    }
    val targetCurrency = targetCurrencyName.parseCurrencyByName() ?: return null
    val targetMoney = this.conversionTo(targetCurrency) ?: return null
    // The quotient keeps the dividend's scale but at least cents: 10.00 / 3 and 10 / 3 both give
    // 3.33, and 1.000 / 3 gives 0.333.
    return Money(targetMoney.amount.divide(multiple, maxOf(targetMoney.amount.scale(), 2), RoundingMode.HALF_EVEN), targetCurrency)
}

fun Money.divNotNull(multiple: BigDecimal, targetCurrencyName: String = this.currency): Money {
    // The divisor is checked before any lookup, so a zero divisor raises this error even when the
    // currency names are unknown.
    if (multiple.compareTo(BigDecimal.ZERO) == 0) {
        throw MoneyCalculationBizException("钱币计算错误: 除数不能为0")
    }
    val targetCurrency = targetCurrencyName.parseCurrencyNotNullByName()
    val targetMoney = this.conversionNotNullTo(targetCurrency)
    // The rounding rule is the same as in div: at least two decimal places, rounded half-even.
    return Money(targetMoney.amount.divide(multiple, maxOf(targetMoney.amount.scale(), 2), RoundingMode.HALF_EVEN), targetCurrency)
}

/**
 * Money 集合求和
 *
 * @param targetCurrencyName 参与求和的目标货币
 * @return 求和结果, 当货币类型不存在时, 返回 null
 */
fun Collection<Money>.sum(targetCurrencyName: String): Money? {
    // An empty collection gives zero in the target currency, as long as the target name is known.
    val currency = targetCurrencyName.parseCurrencyByName() ?: return null
    val moneyList = this.conversionTo(currency)

    var totalMoney = BigDecimal.valueOf(0)
    moneyList.forEach {
        // This return leaves sum itself, because forEach is inline. One element that cannot be
        // converted makes the whole result null.
        if (it?.amount == null) return null

        totalMoney = totalMoney.add(it.amount)
    }

    return Money(totalMoney, currency)
}

/**
 * Money 集合求和. 本方法与 [sum] 不同的地方在于, 当货币不存在时, 不返回 null, 而是抛出异常.
 *
 * @param targetCurrencyName 参与求和的目标货币
 * @return 求和结果
 */
fun Collection<Money>.sumNotNull(targetCurrencyName: String): Money {
    val currency = targetCurrencyName.parseCurrencyNotNullByName()
    val moneyList = this.conversionNotNullTo(currency)

    // The start value has scale 0, so the total takes the largest scale among the elements: 1.5
    // and 2.25 add to 3.75.
    var totalMoney = BigDecimal.valueOf(0)
    moneyList.forEach {
        totalMoney = totalMoney.add(it.amount)
    }

    return Money(totalMoney, currency)
}

/**
 * Writes the integer part in groups of four digits with the units 万, 亿 and 兆, then adds 元 and the
 * 角 and 分 digits, or 整 when there are no cents.
 */
fun BigDecimal.toChineseAmountString(): String {
    // The value is rounded to fen before anything else. 12.345 becomes 12.35, and 0.004 rounds to
    // 0.00, which is reported as 零元整. A negative amount is written as its size after 负.
    val scale = this.abs().setScale(2, RoundingMode.HALF_UP)
    if (BigDecimal.ZERO.compareTo(scale) == 0) {
        return "零元整"
    }

    val digits = "零壹贰叁肆伍陆柒捌玖"
    val smallUnits = arrayOf("", "拾", "佰", "仟")
    val bigUnits = arrayOf("", "万", "亿", "兆")

    // Converts one four-digit group and appends its big unit
    fun toChinese(value: Int, unitIndex: Int): String {
        // A zero group returns an empty string, so the caller decides whether a 零 is needed.
        if (value == 0) return ""
        val sb = StringBuilder()
        var v = value
        var step = 0
        while (v > 0) {
            val digit = v % 10
            v /= 10
            if (digit > 0) {
                // value is always below 10000, so step never reaches 4 when a digit is present.
                if (step < 4) sb.insert(0, smallUnits[step])
                sb.insert(0, digits[digit])
            } else if (sb.isNotEmpty() && sb[0] != '零') {
                // Zeros between digits are read as one 零, so 105 gives 壹佰零伍; trailing zeros
                // add nothing.
                sb.insert(0, '零')
            }
            step++
        }
        // The big unit is added only to a group that produced digits, so an all-zero group never
        // writes a bare 万 or 亿.
        if (unitIndex >= 0 && sb.isNotEmpty()) sb.append(bigUnits[unitIndex])
        return sb.toString()
    }

    // The parts come from the rounded absolute value: 12.35 gives intPart 12 and decPart 35.
    var intPart = scale.toBigInteger()
    val decPart = scale.subtract(BigDecimal(intPart)).movePointRight(2).toBigInteger()

    val sb = StringBuilder()
    if (intPart > BigInteger.ZERO) {
        var unit = 0
        // Set when the part already written starts with a zero (a group below 1000, or a zero
        // group after it), so a higher group is followed by one 零: 100000001 gives 壹亿零壹元.
        var zeroBefore = false
        while (intPart > BigInteger.ZERO) {
            // Groups are taken from the low end and inserted at the front. For 1234567 the first
            // group is 4567 and the second is 123 with 万, which gives 壹佰贰拾叁万肆仟伍佰陆拾柒元.
            val remain = intPart.remainder(BigInteger.valueOf(10000)).toInt()
            intPart = intPart.divide(BigInteger.valueOf(10000))
            if (remain > 0) {
                // For 10050 the low group is 50, written as 伍拾 and below 1000, so the next group 1
                // is followed by 零, giving 壹万零伍拾元.
                if (zeroBefore) sb.insert(0, '零')
                sb.insert(0, toChinese(remain, unit))
                zeroBefore = remain < 1000
            } else if (sb.isNotEmpty()) {
                zeroBefore = true
            }
            unit++
        }
        sb.append("元")
    }

    // A zero 角 is skipped without a 零: 12.05 gives 壹拾贰元伍分. With no integer part, 0.5 gives only
    // 伍角.
    if (decPart > BigInteger.ZERO) {
        val dec = decPart.toInt()
        val jiao = dec / 10
        val fen = dec % 10
        if (jiao > 0) sb.append(digits[jiao] + "角")
        if (fen > 0) sb.append(digits[fen] + "分")
    } else {
        sb.append("整")
    }

    // The sign is read from the unrounded receiver, but a value that rounds to zero has already
    // returned 零元整, so -0.004 gets no 负.
    return if (this.signum() < 0) "负$sb" else sb.toString()
}
