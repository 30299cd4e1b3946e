/*
 * Integrity without secrecy. encrypt RSA-encrypts the SHA-256 hex digest of CRYPT_DATA into
 * CRYPT_HASH_CIPHER and leaves the data readable. decrypt recomputes the digest over
 * CRYPT_PENDING_DATA and copies that entry to CRYPT_DATA only when it matches the RSA-decrypted
 * hash.
 */
package top.dalrevia.structure.crypt

import cn.hutool.crypto.SecureUtil
import cn.hutool.crypto.asymmetric.KeyType

import top.dalrevia.structure.crypt.bean.Crypt
import top.dalrevia.structure.crypt.utils.CryptUtils

class PlainCrypt(
    val key: ByteArray, val keyType: KeyType = KeyType.PublicKey
) : Crypt {
    override fun typeName() = "PLAIN"

    override fun encrypt(cryptInfo: MutableMap<String, ByteArray>) {
        val rsa = if (keyType == KeyType.PrivateKey) SecureUtil.rsa(key, null)
        else SecureUtil.rsa(null, key)

        val data = cryptInfo[CryptUtils.CRYPT_DATA]!!

        val hashCipher = rsa.encrypt(SecureUtil.sha256(String(data)), keyType)

        cryptInfo[CryptUtils.CRYPT_HASH_CIPHER] = hashCipher
    }

    override fun decrypt(cryptInfo: MutableMap<String, ByteArray>) {
        val rsa = if (keyType == KeyType.PrivateKey) SecureUtil.rsa(key, null)
        else SecureUtil.rsa(null, key)

        // The receiver puts the received data under CRYPT_PENDING_DATA. CRYPT_DATA is written only
        // once verification succeeds.
        val pendingData = cryptInfo[CryptUtils.CRYPT_PENDING_DATA]!!
        val hashCipher = cryptInfo[CryptUtils.CRYPT_HASH_CIPHER]!!

        val sha256Data = SecureUtil.sha256(String(pendingData))

        // The hex digest's bytes are compared with the decrypted bytes. On a mismatch no exception
        // is raised and CRYPT_DATA stays as it was.
        if (sha256Data.toByteArray().contentEquals(rsa.decrypt(hashCipher, keyType))) {
            cryptInfo[CryptUtils.CRYPT_DATA] = pendingData
        }
    }
}
