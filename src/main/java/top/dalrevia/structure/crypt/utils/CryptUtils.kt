package top.dalrevia.structure.crypt.utils

import cn.hutool.core.date.format.FastDateFormat
import cn.hutool.crypto.asymmetric.KeyType

import top.dalrevia.structure.crypt.CipherCrypt
import top.dalrevia.structure.crypt.CipherValidTimeCrypt
import top.dalrevia.structure.crypt.NoneCrypt
import top.dalrevia.structure.crypt.PlainCrypt
import top.dalrevia.structure.crypt.PlainValidTimeCrypt
import top.dalrevia.structure.crypt.bean.Crypt

/**
 * 数据加密解密 工具类
 *
 */
object CryptUtils {

    /**
     * 需要加密的明文文本 key
     *
     */
    val CRYPT_DATA = "data"

    /**
     * 待解密的密文文本 key
     *
     */
    val CRYPT_PENDING_DATA = "pending_data"

    /**
     * 加密后的哈希密文
     *
     */
    val CRYPT_HASH_CIPHER = "hash_cipher"

    /**
     * 通过对称加密算法加密后的密文
     *
     */
    val CRYPT_DATA_CIPHER = "data_cipher"

    /**
     * 加密后的通过对称加密算法生成的秘钥
     *
     */
    val CRYPT_SECRET_KEY_CIPHER = "secret_key_cipher"

    /**
     * 加过密的时间戳 key
     *
     */
    val CRYPT_TIMESTAMP = "timestamp"

    /**
     * 加密的时间戳的时间格式化对象 (thread-safe, as concurrent requests share it)
     *
     */
    val CRYPT_TIMESTAMP_DATE_FORMAT: FastDateFormat = FastDateFormat.getInstance("yyyy-MM-dd HH:mm")

    /**
     * 创建不加密解密的方式
     *
     * 无安全使用场景
     *
     * @return 不加密解密的方式
     */
    fun createNoneCrypt(): Crypt = NoneCrypt()

    /**
     * 创建通过哈希算法生成明文生成的密文，再通过对称加密解密算法加密密文的方式
     *
     * 一般情况下安全性推荐使用
     *
     * @param key 加密/解密的密钥
     * @param keyType 密钥类型
     * @return 创建通过哈希算法生成明文生成的密文，再通过对称加密解密算法加密密文的方式
     */
    fun createPlainCrypt(
        key: ByteArray,
        keyType: KeyType = KeyType.PublicKey,
    ): Crypt = PlainCrypt(key, keyType)

    /**
     * 创建通过对称解密算法的密钥加密明文，再通过对称加密解密算法加密密钥的方式
     *
     * 安全要求场景使用，极高的安全性
     *
     * @param key 加密/解密的密钥
     * @param keyType 密钥类型
     * @return 创建通过对称解密算法的密钥加密明文，再通过对称加密解密算法加密密钥的方式
     */
    fun createCipherCrypt(
        key: ByteArray,
        keyType: KeyType = KeyType.PublicKey,
    ): Crypt = CipherCrypt(key, keyType)

    /**
     * 创建返回具有有效时间的密文，返回的密文与 [PlainCrypt] 一致
     *
     * 一般场景使用，兼具安全性和使用性
     *
     * @param key 解密的密钥
     * @param keyType 密钥类型
     * @return 创建返回具有有效时间的密文，返回的密文与 [PlainCrypt] 一致
     */
    fun createPlainValidTimeCrypt(
        key: ByteArray,
        keyType: KeyType = KeyType.PublicKey,
    ): Crypt = PlainValidTimeCrypt(key, keyType)

    /**
     * 创建返回具有有效时间的密文，返回的密文与 [CipherCrypt] 一致
     *
     * 安全要求场景使用，但不兼具使用性
     *
     * @param key 解密的密钥
     * @param keyType 密钥类型
     * @return 创建返回具有有效时间的密文，返回的密文与 [CipherCrypt] 一致
     */
    fun createCipherValidTimeCrypt(
        key: ByteArray,
        keyType: KeyType = KeyType.PublicKey,
    ): Crypt = CipherValidTimeCrypt(key, keyType)

}
