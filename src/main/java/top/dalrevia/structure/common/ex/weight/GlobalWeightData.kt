/*
 * Holds one shared weight-unit registry that maps unit names and unit symbols to Weight.Unit
 * objects. Callers run initContext first, then look units up through getContext(). Each lookup has
 * a plain form that returns null for an unknown key and a NotNull form that throws
 * WeightParseBizException instead.
 */
package top.dalrevia.structure.common.ex.weight

import java.util.concurrent.ConcurrentHashMap

import top.dalrevia.structure.common.vo.Weight
import top.dalrevia.structure.exception.weight.WeightParseBizException

/**
 * 全局重量单位数据
 */
internal object GlobalWeightData {

    private val context = Context()

    /**
     * 获取上下文对象引用
     */
    fun getContext() = context

    fun initContext(initContext: (Context.() -> Unit)? = null) {
        // A supplied lambda runs on the context in place of the default fill. Without one, both
        // maps are rebuilt from every WeightUnit value, and units with a null or empty symbol are
        // left out of the symbol map. On duplicate keys, associate keeps the last unit.
        initContext?.let { context.it() } ?: WeightUnit.values().also { units ->
            context.weightUnitsWithUnitName = units.associate { unit -> unit.unitName to unit }
            context.weightUnitsWithUnitSymbol = units.filter { !it.unitSymbol.isNullOrEmpty() }.associate { unit -> unit.unitSymbol!! to unit }
        }
    }

    class Context internal constructor() {

        /**
         * Both maps start empty, so every lookup fails until initContext replaces them.
         */
        var weightUnitsWithUnitName: Map<String, Weight.Unit> = ConcurrentHashMap<String, Weight.Unit>()
        var weightUnitsWithUnitSymbol: Map<String, Weight.Unit> = ConcurrentHashMap<String, Weight.Unit>()

        /**
         * 根据重量单位名称获取重量单位对象
         */
        fun parseUnitByName(str: String) = weightUnitsWithUnitName[str]

        /**
         * 根据重量单位名称获取重量单位对象
         * @throws WeightParseBizException
         */
        fun parseUnitNotNullByName(str: String) =
                weightUnitsWithUnitName[str] ?: throw WeightParseBizException("重量解析错误: 无效的重量")

        /**
         * Returns null when no unit has this symbol.
         */
        fun parseUnitBySymbol(str: String) = weightUnitsWithUnitSymbol[str]

        /**
         * 根据重量单位符号获取重量单位对象
         * @throws WeightParseBizException
         */
        fun parseUnitNotNullBySymbol(str: String) =
                weightUnitsWithUnitSymbol[str] ?: throw WeightParseBizException("重量解析错误: 无效的重量")


        /**
         * 获取所有得重量单位
         */
        fun weightUnits() = weightUnitsWithUnitName.values.toList()
    }

}
