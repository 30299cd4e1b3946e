/*
 * Tests the CryptUtils strategies: plain hashing, cipher, their timestamped forms, and none. They
 * come in RSA pairs, built from the public key to encrypt and the private key to decrypt.
 * Encryption records the type name and Base64 info entries in a DataCrypt, and decryption reads
 * them back to restore or verify the payload. Further tests cover the transport and response
 * wrappers and the serializer helpers. One RSA key pair, made once in the companion object, serves
 * every test.
 */
package top.dalrevia.structure

import cn.hutool.core.codec.Base64
import cn.hutool.crypto.CryptoException
import cn.hutool.crypto.SecureUtil
import cn.hutool.crypto.asymmetric.KeyType.PrivateKey
import java.time.LocalTime
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import org.junit.Assert.*
import org.junit.Test
import top.dalrevia.structure.core.exception.BizException
import top.dalrevia.structure.crypt.bean.Crypt
import top.dalrevia.structure.crypt.utils.CryptUtils
import top.dalrevia.structure.crypt.utils.CryptUtils.createCipherCrypt
import top.dalrevia.structure.crypt.utils.CryptUtils.createCipherValidTimeCrypt
import top.dalrevia.structure.crypt.utils.CryptUtils.createNoneCrypt
import top.dalrevia.structure.crypt.utils.CryptUtils.createPlainCrypt
import top.dalrevia.structure.crypt.utils.CryptUtils.createPlainValidTimeCrypt
import top.dalrevia.structure.transport.bean.DataTransport
import top.dalrevia.structure.transport.bean.crypt.DataCrypt
import top.dalrevia.structure.transport.bean.param.DataToken
import top.dalrevia.structure.transport.bean.result.ResponseResult
import top.dalrevia.structure.transport.exception.TransportBizException
import top.dalrevia.structure.transport.ex.*
import top.dalrevia.structure.utils.ObjectSerializerUtils
import top.dalrevia.structure.utils.PairUtils

/**
 * Mutable properties with defaults, so PairUtils.toObject can build an instance and set a and b.
 */
class PObj(var a: Int = 0, var b: String = "")

class CryptTransportTest {
    companion object {
        /**
         * RSA key generation is slow, so it runs once for the class rather than per test.
         */
        private val rsa = SecureUtil.rsa()
        val pub: ByteArray = rsa.publicKey.encoded
        val pri: ByteArray = rsa.privateKey.encoded
    }

    private val hello = "hello".toByteArray()

    @Test fun cryptStrategiesRoundTrip() {
        val cases = listOf(
            Triple(createPlainCrypt(pub), createPlainCrypt(pri, PrivateKey), listOf("hash_cipher")),
            Triple(createCipherCrypt(pub), createCipherCrypt(pri, PrivateKey), listOf("secret_key_cipher")),
            Triple(createPlainValidTimeCrypt(pub), createPlainValidTimeCrypt(pri, PrivateKey), listOf("timestamp", "hash_cipher")),
            Triple(createCipherValidTimeCrypt(pub), createCipherValidTimeCrypt(pri, PrivateKey),
                listOf("timestamp", "secret_key_cipher", "hash_cipher")),
        )
        // For each strategy, DataCrypt gets the type name and exactly the listed info keys in that
        // order, and decrypting with the private-key twin gives back "hello".
        for ((enc, dec, keys) in cases) {
            val dc = DataCrypt()
            val out = hello.encrypt(enc, dc)
            val type = enc.typeName()
            assertEquals(type, dc.cryptType)
            assertEquals(type, keys, dc.cryptInfo.keys.toList())
            // The output equals the input exactly when the type name starts with PLAIN; cipher
            // types change the bytes.
            assertEquals(type, type.startsWith("PLAIN"), out.contentEquals(hello))
            assertEquals(type, "hello", String(out.decrypt(dec, dc)))
        }
        val dc = DataCrypt()
        // The none strategy returns the same array instance and leaves cryptType null.
        assertSame(hello, hello.encrypt(createNoneCrypt(), dc))
        assertNull(dc.cryptType)
    }

    @Test fun tamperedDataOrWrongKeyIsRejected() {
        val dc = DataCrypt()
        hello.encrypt(createPlainCrypt(pub), dc)
        // Changing one byte fails the hash check with TransportBizException, while decrypting with
        // the public key fails earlier with the library's CryptoException.
        val e = throws<TransportBizException> { "hellO".toByteArray().decrypt(createPlainCrypt(pri, PrivateKey), dc) }
        assertEquals("解密失败", e.errorMessage)
        throws<CryptoException> { hello.decrypt(createPlainCrypt(pub), dc) }
    }

    /** Encrypts [data] as a sender would have [minutesAgo] minutes before now; returns the payload and its DataCrypt. */
    private fun stamped(crypt: Crypt, data: ByteArray, minutesAgo: Long): Pair<ByteArray, DataCrypt> {
        // The stamp is now minus minutesAgo × 60000 ms; for example 3 minutes is 180000 ms
        // earlier.
        val ts = CryptUtils.CRYPT_TIMESTAMP_DATE_FORMAT.format(Date(System.currentTimeMillis() - minutesAgo * 60_000))
        val map = mutableMapOf(CryptUtils.CRYPT_DATA to data, CryptUtils.CRYPT_TIMESTAMP to ts.toByteArray())
        // encrypt works on the map in place, adding info entries and, for cipher types,
        // CRYPT_DATA_CIPHER.
        crypt.encrypt(map)
        map.remove(CryptUtils.CRYPT_DATA)
        // Cipher types send the cipher bytes; plain types send the data unchanged.
        val payload = map.remove(CryptUtils.CRYPT_DATA_CIPHER) ?: data
        // The remaining map entries become the DataCrypt info, each Base64-encoded.
        return payload to DataCrypt(crypt.typeName(), map.mapValues { Base64.encode(it.value) }.toMutableMap())
    }

    @Test fun validTimeCryptsHonourValidInterval() {
        val cases = listOf(
            createPlainValidTimeCrypt(pub) to createPlainValidTimeCrypt(pri, PrivateKey),
            createCipherValidTimeCrypt(pub) to createCipherValidTimeCrypt(pri, PrivateKey),
        )
        for ((enc, dec) in cases) {
            // keep stamping and decrypting within one wall-clock minute
            while (LocalTime.now().second >= 55) Thread.sleep(200)
            // A one-minute-old stamp is accepted and a three-minute-old one is rejected with
            // TransportBizException.
            val (recent, recentDc) = stamped(enc, hello, 1)
            assertEquals(enc.typeName(), "hello", String(recent.decrypt(dec, recentDc)))
            val (old, oldDc) = stamped(enc, hello, 3)
            throws<TransportBizException> { old.decrypt(dec, oldDc) }
        }
        // requests stamped and checked at the same time share the timestamp format
        val format = CryptUtils.CRYPT_TIMESTAMP_DATE_FORMAT
        // Eight threads each round-trip their own stamp 2000 times through the one shared format;
        // any mismatch or exception is counted, and the count must stay zero.
        val wrong = AtomicInteger()
        (1..8).map { "2026-0$it-1$it 1$it:2$it" }.map { ts ->
            thread { repeat(2000) { if (runCatching { format.format(format.parse(ts)) }.getOrNull() != ts) wrong.incrementAndGet() } }
        }.forEach { it.join() }
        assertEquals(0, wrong.get())
    }

    @Test fun transportWrappingAndEncryption() {
        // param wraps the data with a token; crypt stays null until encrypt is called.
        val p = "abc".param(dataToken = DataToken("tok"))
        assertEquals("abc", p.data)
        assertNull(p.crypt)
        // encrypt takes an encoder to bytes and a decoder back; PLAIN leaves the data readable and
        // keeps the token.
        val e = p.encrypt(createPlainCrypt(pub), { it.toByteArray() }, { String(it) })
        assertEquals("abc", e.data)
        assertEquals("PLAIN", e.crypt?.cryptType)
        assertEquals("tok", e.token?.accessToken)
        assertEquals("abc", e.decrypt(createPlainCrypt(pri, PrivateKey), { it.toByteArray() }, { String(it) }).data)

        // Identity coders, since the data is already a byte array.
        val t = DataTransport(hello).encrypt(createCipherCrypt(pub), { it }, { it })
        assertEquals(listOf("secret_key_cipher"), t.crypt!!.cryptInfo.keys.toList())
        assertArrayEquals(hello, t.decrypt(createCipherCrypt(pri, PrivateKey), { it }, { it }).data)

        // A transport with no data fails with this message before any encryption.
        val empty = throws<TransportBizException> { DataTransport<String>().encrypt(createPlainCrypt(pub), { it.toByteArray() }, { it }) }
        assertEquals("编码数据为空", empty.errorMessage)
    }

    @Test fun responseResultsFromDataOrBizErrors() {
        val ok = "abc".result()
        assertTrue(ok.isSuccess)
        assertEquals("abc", ok.data)
        assertNull(ok.error)
        // Encoding goes String to bytes and decoding bytes to String, so the success flag and data
        // survive the round trip.
        val sealed = ok.encrypt(createCipherCrypt(pub), { it.toByteArray() }, { it })
        val opened = sealed.decrypt(createCipherCrypt(pri, PrivateKey), { it }, { String(it) })
        assertTrue(opened.isSuccess)
        assertEquals("abc", opened.data)
        // A null value still makes a successful result.
        assertTrue((null as String?).result().isSuccess)

        // A result from a BizException carries no data; its error holds the message and code.
        val failed = BizException("boom", "E1").result()
        assertFalse(failed.isSuccess)
        assertNull(failed.data)
        assertEquals("boom", failed.error?.errorMessage)
        assertEquals("E1", failed.error?.errorCode)
        @Suppress("UNCHECKED_CAST")
        val asString = failed as ResponseResult<String>
        // Encrypting this result, which has no data, throws TransportBizException.
        throws<TransportBizException> { asString.encrypt(createPlainCrypt(pub), { it.toByteArray() }, { it }) }
    }

    @Test fun serializerUtilities() {
        // serialize and deserialize round-trip a string through the fixed text form shown.
        assertEquals("kmonaaafheaaacgigj", ObjectSerializerUtils.serialize("hi"))
        assertEquals("hi", ObjectSerializerUtils.deserialize("kmonaaafheaaacgigj"))
        assertEquals(listOf(1, 2), ObjectSerializerUtils.bytesDeserialize(ObjectSerializerUtils.bytesSerialize(arrayListOf(1, 2))))
        // An empty string deserializes to null rather than throwing.
        assertNull(ObjectSerializerUtils.deserializeOrNull(""))
        assertEquals(mapOf("a" to 5, "b" to "x"), PairUtils.toPairs(PObj(5, "x")).toMap())
        // Matching names set a and b; the unknown "zz" is ignored.
        val o = PairUtils.toObject(listOf("a" to 5, "b" to "x", "zz" to 1), PObj::class)
        assertEquals(5 to "x", o.a to o.b)
    }
}
