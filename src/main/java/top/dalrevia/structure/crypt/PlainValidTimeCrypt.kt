/*
 * Integrity with a freshness check and no encryption of the data. encrypt RSA-encrypts an
 * HMAC-SHA256 hex digest of CRYPT_DATA keyed by CRYPT_TIMESTAMP. decrypt first rejects timestamps
 * outside the last validInterval minutes. It then recomputes the HMAC over CRYPT_PENDING_DATA and
 * promotes that entry to CRYPT_DATA only on a match.
 */
package top.dalrevia.structure.crypt

import cn.hutool.crypto.SecureUtil
import cn.hutool.crypto.asymmetric.KeyType

import java.time.temporal.ChronoUnit
import java.util.Date

import top.dalrevia.structure.crypt.bean.Crypt
import top.dalrevia.structure.crypt.utils.CryptUtils

class PlainValidTimeCrypt(
    val key: ByteArray, val keyType: KeyType = KeyType.PublicKey,
    val validInterval: Long = 1,
) : Crypt {
    override fun typeName() = "PLAIN_VALID_TIME"

    override fun encrypt(cryptInfo: MutableMap<String, ByteArray>) {
        val rsa = if (keyType == KeyType.PrivateKey) SecureUtil.rsa(key, null)
        else SecureUtil.rsa(null, key)

        val data = cryptInfo[CryptUtils.CRYPT_DATA]!!
        // The timestamp is the HMAC key, so the same bytes must reach decrypt for the digests to
        // agree.
        val timestamp = cryptInfo[CryptUtils.CRYPT_TIMESTAMP]!!

        val hashCipher = rsa.encrypt(
            SecureUtil.hmacSha256(timestamp).digestHex(String(data)),
            keyType
        )

        cryptInfo[CryptUtils.CRYPT_HASH_CIPHER] = hashCipher
    }

    override fun decrypt(cryptInfo: MutableMap<String, ByteArray>) {
        val rsa = if (keyType == KeyType.PrivateKey) SecureUtil.rsa(key, null)
        else SecureUtil.rsa(null, key)

        val timestamp = cryptInfo[CryptUtils.CRYPT_TIMESTAMP]!!
        // The unverified data arrives under CRYPT_PENDING_DATA, not CRYPT_DATA.
        val pendingData = cryptInfo[CryptUtils.CRYPT_PENDING_DATA]!!
        val hashCipher = cryptInfo[CryptUtils.CRYPT_HASH_CIPHER]!!

        val first = CryptUtils.CRYPT_TIMESTAMP_DATE_FORMAT.parse(String(timestamp)).toInstant()
        // Reformatting the current time truncates it to the format's precision before the
        // comparison.
        val now = CryptUtils.CRYPT_TIMESTAMP_DATE_FORMAT.parse(
            CryptUtils.CRYPT_TIMESTAMP_DATE_FORMAT.format(Date())
        ).toInstant()

        // accept only a timestamp within the validInterval minutes up to the current time
        if (first.isAfter(now) || first.isBefore(now.minus(validInterval, ChronoUnit.MINUTES))) {
            // The silent return leaves CRYPT_DATA unchanged. Example: with validInterval 2 and now
            // at 10:05:00, a timestamp of 10:02:59 is rejected and one of 10:03:00 passes.
            return
        }

        val sha256Data = SecureUtil.hmacSha256(timestamp).digestHex(String(pendingData))

        // A digest mismatch also writes nothing and throws nothing.
        if (sha256Data.toByteArray().contentEquals(rsa.decrypt(hashCipher, keyType))) {
            cryptInfo[CryptUtils.CRYPT_DATA] = pendingData
        }
    }
}
