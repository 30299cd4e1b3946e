/*
 * Extension functions that re-encode a DataTransport payload. The value is serialized to bytes,
 * run through the byte-level cipher with the given Crypt and a DataCrypt, and then deserialized
 * into a new DataTransport of the target type that carries that DataCrypt.
 */
package top.dalrevia.structure.transport.ex

import top.dalrevia.structure.crypt.bean.Crypt
import top.dalrevia.structure.transport.bean.DataTransport
import top.dalrevia.structure.transport.bean.crypt.DataCrypt
import top.dalrevia.structure.transport.exception.TransportBizException

/**
 * 编码
 */
inline fun <reified T, reified E> DataTransport<T>.encrypt(
    crypt: Crypt,
    serialize: (T) -> ByteArray,
    deserialize: (ByteArray) -> E,
): DataTransport<E> {
    val data = this.data ?: throw TransportBizException("编码数据为空")
    val dataCrypt = DataCrypt()
    val newData = deserialize(serialize(data).encrypt(crypt, dataCrypt))
    return DataTransport(newData, dataCrypt)
}

/**
 * 解码
 */
inline fun <reified T, reified E> DataTransport<T>.decrypt(
    crypt: Crypt,
    serialize: (T) -> ByteArray,
    deserialize: (ByteArray) -> E,
): DataTransport<E> {
    val data = this.data ?: throw TransportBizException("解码数据为空")
    // Reuses the DataCrypt that arrived with the payload. If there is none, decryption runs with a
    // fresh empty instance.
    val dataCrypt = this.crypt ?: DataCrypt()
    val newData = deserialize(serialize(data).decrypt(crypt, dataCrypt))
    return DataTransport(newData, dataCrypt)
}
