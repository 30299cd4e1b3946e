/*
 * Hybrid encryption. encrypt seals CRYPT_DATA under a freshly generated AES key and seals that
 * key's encoded bytes with RSA, then stores both ciphertexts back into the shared map. decrypt
 * recovers the AES key with RSA and writes the plaintext to CRYPT_DATA.
 */
package top.dalrevia.structure.crypt

import cn.hutool.crypto.SecureUtil
import cn.hutool.crypto.asymmetric.KeyType

import top.dalrevia.structure.crypt.bean.Crypt
import top.dalrevia.structure.crypt.utils.CryptUtils

class CipherCrypt(
    val key: ByteArray, val keyType: KeyType = KeyType.PublicKey
) : Crypt {
    override fun typeName() = "CIPHER"

    override fun encrypt(cryptInfo: MutableMap<String, ByteArray>) {
        // The key bytes are read as a private key when keyType is PrivateKey and as a public key
        // otherwise, so the other side needs the matching opposite RSA key.
        val rsa = if (keyType == KeyType.PrivateKey) SecureUtil.rsa(key, null)
        else SecureUtil.rsa(null, key)

        // The !! throws NullPointerException when the map has no CRYPT_DATA entry.
        val data = cryptInfo[CryptUtils.CRYPT_DATA]!!

        val aes = SecureUtil.aes()

        val dataCipher = aes.encrypt(data)

        val secretKeyCipher = rsa.encrypt(aes.secretKey.encoded, keyType)

        cryptInfo[CryptUtils.CRYPT_DATA_CIPHER] = dataCipher
        cryptInfo[CryptUtils.CRYPT_SECRET_KEY_CIPHER] = secretKeyCipher
    }

    override fun decrypt(cryptInfo: MutableMap<String, ByteArray>) {
        val rsa = if (keyType == KeyType.PrivateKey) SecureUtil.rsa(key, null)
        else SecureUtil.rsa(null, key)

        val dataCipher = cryptInfo[CryptUtils.CRYPT_DATA_CIPHER]!!
        val secretKeyCipher = cryptInfo[CryptUtils.CRYPT_SECRET_KEY_CIPHER]!!

        val secretKey = rsa.decrypt(secretKeyCipher, keyType)
        cryptInfo[CryptUtils.CRYPT_DATA] = SecureUtil.aes(secretKey).decrypt(dataCipher)
    }
}
