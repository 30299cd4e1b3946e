/*
 * Extension functions wrap a Crypt for transport. encrypt feeds the payload through a mutable byte
 * map, returns the bytes to send and stores the Base64 of every leftover map entry in a DataCrypt.
 * decrypt rebuilds that map from the DataCrypt, adds the received bytes and reads the plaintext
 * back. Both pick map keys by crypt.typeName(), so the receiver's crypt needs the sender's type
 * name for the keys to line up.
 */
package top.dalrevia.structure.transport.ex

import cn.hutool.core.codec.Base64
import java.util.Date
import top.dalrevia.structure.crypt.bean.Crypt
import top.dalrevia.structure.crypt.utils.CryptUtils
import top.dalrevia.structure.transport.bean.crypt.DataCrypt
import top.dalrevia.structure.transport.exception.TransportBizException

/**
 * crypt.encrypt must fill the map in place; everything it leaves, apart from the removed payload
 * entries, becomes the new cryptInfo.
 */
fun ByteArray.encrypt(crypt: Crypt, dataCrypt: DataCrypt) : ByteArray {
    val map = mutableMapOf<String, ByteArray>()
    val cryptData: ByteArray
    when (crypt.typeName()) {
        "PLAIN" -> {
            map[CryptUtils.CRYPT_DATA] = this
            crypt.encrypt(map)
            // The returned bytes are whatever sits under CRYPT_DATA after encrypt, and a missing
            // hash cipher entry aborts the call.
            cryptData = map.remove(CryptUtils.CRYPT_DATA) ?: throw TransportBizException("加密失败")
            if(map[CryptUtils.CRYPT_HASH_CIPHER] == null) throw TransportBizException("加密失败")
        }
        "PLAIN_VALID_TIME" -> {
            map[CryptUtils.CRYPT_DATA] = this
            // The current time, formatted as text, travels in the map and ends up in cryptInfo
            // unless crypt removes it.
            map[CryptUtils.CRYPT_TIMESTAMP] =
                CryptUtils.CRYPT_TIMESTAMP_DATE_FORMAT.format(Date()).toByteArray()
            crypt.encrypt(map)
            cryptData = map.remove(CryptUtils.CRYPT_DATA) ?: throw TransportBizException("加密失败")
            if(map[CryptUtils.CRYPT_HASH_CIPHER] == null) throw TransportBizException("加密失败")
        }
        "CIPHER" -> {
            map[CryptUtils.CRYPT_DATA] = this
            crypt.encrypt(map)
            // The plaintext entry is removed so it never reaches cryptInfo, and its absence is
            // also treated as failure.
            map.remove(CryptUtils.CRYPT_DATA) ?: throw TransportBizException("加密失败")
            cryptData = map.remove(CryptUtils.CRYPT_DATA_CIPHER) ?: throw TransportBizException("加密失败")
        }
        "CIPHER_VALID_TIME" -> {
            map[CryptUtils.CRYPT_DATA] = this
            map[CryptUtils.CRYPT_TIMESTAMP] =
                CryptUtils.CRYPT_TIMESTAMP_DATE_FORMAT.format(Date()).toByteArray()
            crypt.encrypt(map)
            map.remove(CryptUtils.CRYPT_DATA) ?: throw TransportBizException("加密失败")
            cryptData = map.remove(CryptUtils.CRYPT_DATA_CIPHER) ?: throw TransportBizException("加密失败")
            if(map[CryptUtils.CRYPT_HASH_CIPHER] == null) throw TransportBizException("加密失败")
        }
        "NONE" -> {
            // Unknown type names fall through unchanged, and dataCrypt is not touched.
            return this
        }
        else -> {
            return this
        }
    }
    dataCrypt.cryptType = crypt.typeName()
    // Replaces any earlier cryptInfo instead of merging with it.
    dataCrypt.cryptInfo = map.mapValues { Base64.encode(it.value) }.toMutableMap()
    return cryptData
}

fun ByteArray.decrypt(crypt: Crypt, dataCrypt: DataCrypt) : ByteArray {
    // mapValues builds a new map, so decryption never alters dataCrypt itself.
    val map = dataCrypt.cryptInfo.mapValues { Base64.decode(it.value) }.toMutableMap()
    val cryptData: ByteArray
    when (crypt.typeName()) {
        "PLAIN" -> {
            // Plain types pass the received bytes in as pending data, which crypt.decrypt must
            // turn into the CRYPT_DATA entry read below.
            map[CryptUtils.CRYPT_PENDING_DATA] = this
            crypt.decrypt(map)
            cryptData = map[CryptUtils.CRYPT_DATA] ?: throw TransportBizException("解密失败")
        }
        "PLAIN_VALID_TIME" -> {
            map[CryptUtils.CRYPT_PENDING_DATA] = this
            crypt.decrypt(map)
            cryptData = map[CryptUtils.CRYPT_DATA] ?: throw TransportBizException("解密失败")
        }
        "CIPHER" -> {
            // Cipher types pass the received bytes in as the ciphertext entry.
            map[CryptUtils.CRYPT_DATA_CIPHER] = this
            crypt.decrypt(map)
            cryptData = map[CryptUtils.CRYPT_DATA] ?: throw TransportBizException("解密失败")
        }
        "CIPHER_VALID_TIME" -> {
            map[CryptUtils.CRYPT_DATA_CIPHER] = this
            crypt.decrypt(map)
            cryptData = map[CryptUtils.CRYPT_DATA] ?: throw TransportBizException("解密失败")
        }
        "NONE" -> {
            return this
        }
        else -> {
            // Only the crypt argument picks the branch; dataCrypt.cryptType is never read.
            return this
        }
    }
    return cryptData
}
