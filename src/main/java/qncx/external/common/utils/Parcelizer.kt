/*
 * Encoder and decoder mirror each other call for call, so a value must be read back with the same
 * serializer and from the same parcel position it was written at. Booleans, shorts and chars each
 * take a full int, and enums take their index. Strings go through writeString and readString.
 * Structures add no markers of their own: fields follow in declaration order and the decoder reads
 * them sequentially.
 */
package qncx.external.common.utils

import android.os.Parcel
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.AbstractDecoder
import kotlinx.serialization.encoding.AbstractEncoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

/**
 * Writes a kotlinx-serializable value field by field into a Parcel, and reads it back in the same
 * order: a null mark before each nullable value, the size before each collection.
 */
@OptIn(ExperimentalSerializationApi::class)
object Parcelizer {

    /**
     * Writing advances the parcel's data position, so reading back must start where this write
     * began.
     */
    fun <T> encodeToParcel(s: SerializationStrategy<T>, p: Parcel, v: T) =
        ParcelEncoder(p).encodeSerializableValue(s, v)

    fun <T> decodeFromParcel(d: DeserializationStrategy<T>, p: Parcel): T =
        ParcelDecoder(p).decodeSerializableValue(d)

    private class ParcelEncoder(private val p: Parcel) : AbstractEncoder() {
        override val serializersModule: SerializersModule = EmptySerializersModule()
        override fun encodeBoolean(value: Boolean) = p.writeInt(if (value) 1 else 0)
        override fun encodeByte(value: Byte) = p.writeByte(value)
        override fun encodeShort(value: Short) = p.writeInt(value.toInt())
        override fun encodeInt(value: Int) = p.writeInt(value)
        override fun encodeLong(value: Long) = p.writeLong(value)
        override fun encodeFloat(value: Float) = p.writeFloat(value)
        override fun encodeDouble(value: Double) = p.writeDouble(value)
        override fun encodeChar(value: Char) = p.writeInt(value.code)
        override fun encodeString(value: String) = p.writeString(value)
        override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) = p.writeInt(index)
        // For nullable values, null is written as 0 alone; a present value is written as 1
        // followed by the value.
        override fun encodeNull() = p.writeInt(0)
        override fun encodeNotNullMark() = p.writeInt(1)
        override fun beginCollection(descriptor: SerialDescriptor, collectionSize: Int): CompositeEncoder {
            // The size goes first, so a list of three ints writes 3 and then the three ints, four
            // ints in all.
            p.writeInt(collectionSize)
            return this
        }
    }

    /**
     * elementsCount bounds decodeElementIndex; beginStructure gives each nested structure a fresh
     * decoder on the same parcel.
     */
    private class ParcelDecoder(private val p: Parcel, private var elementsCount: Int = 0) : AbstractDecoder() {
        private var elementIndex = 0
        override val serializersModule: SerializersModule = EmptySerializersModule()
        override fun decodeBoolean() = p.readInt() != 0
        override fun decodeByte() = p.readByte()
        override fun decodeShort() = p.readInt().toShort()
        override fun decodeInt() = p.readInt()
        override fun decodeLong() = p.readLong()
        override fun decodeFloat() = p.readFloat()
        override fun decodeDouble() = p.readDouble()
        override fun decodeChar() = p.readInt().toChar()
        /**
         * Throws if the parcel holds a null string at this point; a nullable string is preceded by
         * its mark, and when null this read is skipped.
         */
        override fun decodeString() = p.readString()!!
        /**
         * The index must match the enum's order on the writing side.
         */
        override fun decodeEnum(enumDescriptor: SerialDescriptor) = p.readInt()
        override fun decodeNotNullMark() = p.readInt() != 0
        /**
         * Lets serializers read every element in order without calling decodeElementIndex.
         */
        override fun decodeSequentially() = true
        /**
         * Also stores the size, so element indexing stops after that many elements.
         */
        override fun decodeCollectionSize(descriptor: SerialDescriptor) = p.readInt().also { elementsCount = it }
        /**
         * With elementsCount 2 this yields 0, then 1, then DECODE_DONE.
         */
        override fun decodeElementIndex(descriptor: SerialDescriptor): Int =
            if (elementIndex == elementsCount) CompositeDecoder.DECODE_DONE else elementIndex++
        override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder =
            ParcelDecoder(p, descriptor.elementsCount)
    }
}
