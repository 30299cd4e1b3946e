package top.dalrevia.structure.crypt.bean

/**
 * 加解密
 *
 */
interface Crypt : CryptType {

    /**
     * 加密
     *
     * @param cryptInfo
     */
    fun encrypt(cryptInfo: MutableMap<String, ByteArray>)

    /**
     * 解密
     *
     * @param cryptInfo
     */
    fun decrypt(cryptInfo: MutableMap<String, ByteArray>)

}
