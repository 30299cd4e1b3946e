/*
 * Turns an object into text and back by running it through Java object serialization and writing
 * each serialized byte as two letters from 'a' to 'p', one per nibble. The byte-array variants
 * carry that text as bytes, and the OrNull variants pass null through.
 */
package top.dalrevia.structure.utils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

object ObjectSerializerUtils {

    fun bytesSerializeOrNull(obj: Any?) = serializeOrNull(obj)?.toByteArray(Charsets.UTF_8)

    fun bytesSerialize(obj: Any) = serialize(obj).toByteArray(Charsets.UTF_8)

    fun serializeOrNull(obj: Any?) = obj?.let { serialize(obj) }

    fun serialize(obj: Any): String {
        val outputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(outputStream)
        objectOutputStream.writeObject(obj)
        // Closing flushes the stream so the array read next holds all the serialized data.
        objectOutputStream.close()
        val bytes = outputStream.toByteArray()
        return encodeBytes(bytes)
    }

    fun bytesDeserializeOrNull(bytes: ByteArray?) = deserializeOrNull(bytes?.run { String(this) })

    fun bytesDeserialize(bytes: ByteArray) = deserialize(String(bytes))

    /**
     * Empty text gives null instead of reaching deserialize.
     */
    fun deserializeOrNull(str: String?)
            = str?.takeIf(String::isNotEmpty)?.run(::deserialize)

    fun deserialize(str: String): Any {
        val byteArrayInputStream = ByteArrayInputStream(decodeBytes(str))
        return ObjectInputStream(byteArrayInputStream).readObject()
    }

    /**
     * Example: byte 0x2A gives high nibble 2 → 'c' and low nibble 10 → 'k', so "ck"; masking with
     * 0xf keeps negative bytes in range, so -1 gives "pp".
     */
    private fun encodeBytes(bytes: ByteArray): String {
        val buffer = StringBuffer()
        for (b in bytes) {
            val bInt = b.toInt()
            buffer.append(((bInt shr 4 and 0xf) + 'a'.toInt()).toChar())
            buffer.append(((bInt and 0xf) + 'a'.toInt()).toChar())
        }
        return buffer.toString()
    }

    private fun decodeBytes(str: String): ByteArray {
        val bytes = ByteArray(str.length / 2) { 0 }
        var i = 0
        for (c in str) {
            // even positions hold the high nibble, odd positions the low nibble
            val index = i++ shr 1
            // i is already incremented, so odd i means an even position and a shift of 4; "ck"
            // adds 32 and then 10 into one slot, giving 42.
            bytes[index] = (bytes[index] + ((c.toInt() - 'a'.toInt()) shl ((i and 0b1).let { if (it == 1) 4 else 0 }))).toByte()
        }
        return bytes
    }

}
