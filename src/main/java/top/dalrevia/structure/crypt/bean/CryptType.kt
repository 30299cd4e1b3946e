package top.dalrevia.structure.crypt.bean

/**
 * 加解密类型
 *
 */
interface CryptType {

    /**
     * 类型的名称
     *
     */
    fun typeName(): String

}
