/*
 * Builds and converts RequestParam values. Any value, null included, can be wrapped as a request
 * parameter. An existing parameter can be encrypted or decrypted through caller-supplied
 * serializers, which changes its data type and DataCrypt but keeps its token.
 */
package top.dalrevia.structure.transport.ex

import top.dalrevia.structure.crypt.bean.Crypt
import top.dalrevia.structure.transport.bean.crypt.DataCrypt
import top.dalrevia.structure.transport.bean.param.DataToken
import top.dalrevia.structure.transport.bean.param.RequestParam
import top.dalrevia.structure.transport.exception.TransportBizException
import top.dalrevia.structure.transport.utils.RequestParamUtils

/**
 * 请求参数
 */
fun <T : Any> T?.param(dataCrypt: DataCrypt? = null, dataToken: DataToken? = null): RequestParam<T> {
    return RequestParamUtils.param(this, dataCrypt, dataToken)
}

/**
 * 编码
 */
inline fun <reified T, reified E> RequestParam<T>.encrypt(
    crypt: Crypt,
    serialize: (T) -> ByteArray,
    deserialize: (ByteArray) -> E,
): RequestParam<E> {
    val data = this.data ?: throw TransportBizException("编码数据为空")
    // Each encode gets its own new DataCrypt, which is passed to the byte-level encrypt and then
    // stored on the result, so a later decrypt reads it back from this.crypt.
    val dataCrypt = DataCrypt()
    val newData = deserialize(serialize(data).encrypt(crypt, dataCrypt))
    return RequestParam(newData, dataCrypt, this.token)
}

/**
 * 解码
 */
inline fun <reified T, reified E> RequestParam<T>.decrypt(
    crypt: Crypt,
    serialize: (T) -> ByteArray,
    deserialize: (ByteArray) -> E,
): RequestParam<E> {
    val data = this.data ?: throw TransportBizException("解码数据为空")
    val dataCrypt = this.crypt ?: DataCrypt()
    val newData = deserialize(serialize(data).decrypt(crypt, dataCrypt))
    return RequestParam(newData, dataCrypt, this.token)
}
