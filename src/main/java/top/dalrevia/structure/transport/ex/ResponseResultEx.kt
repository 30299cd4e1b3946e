/*
 * Builds and converts ResponseResult values. A plain value becomes a successful result, while a
 * BizError or BizErroneous becomes a failed one. Encrypt and decrypt pass the data through
 * serialize, the byte cipher and deserialize, then copy the success flag and error onto the new
 * result.
 */
package top.dalrevia.structure.transport.ex

import top.dalrevia.structure.core.exception.BizErroneous
import top.dalrevia.structure.crypt.bean.Crypt
import top.dalrevia.structure.transport.bean.crypt.DataCrypt
import top.dalrevia.structure.transport.bean.error.BizError
import top.dalrevia.structure.transport.bean.result.ResponseResult
import top.dalrevia.structure.transport.exception.TransportBizException
import top.dalrevia.structure.transport.utils.ResponseResultUtils

/**
 * 响应结果
 */
fun <T : Any> T?.result(crypt: DataCrypt? = null): ResponseResult<T> {
    return ResponseResultUtils.result(this, crypt)
}

/**
 * 响应结果
 */
fun BizError.result(): ResponseResult<*> {
    return ResponseResultUtils.result(this)
}

/**
 * 响应结果
 */
fun BizErroneous.result(): ResponseResult<*> {
    // The throwable is first turned into a BizError, so both failure paths share the same factory.
    return ResponseResultUtils.result(this.toBizError())
}


/**
 * 编码
 */
inline fun <reified T, reified E> ResponseResult<T>.encrypt(
    crypt: Crypt,
    serialize: (T) -> ByteArray,
    deserialize: (ByteArray) -> E,
): ResponseResult<E> {
    val data = this.data ?: throw TransportBizException("编码数据为空")
    val dataCrypt = DataCrypt()
    val newData = deserialize(serialize(data).encrypt(crypt, dataCrypt))
    return ResponseResult(newData, dataCrypt, this.isSuccess, this.error)
}

/**
 * 解码
 */
inline fun <reified T, reified E> ResponseResult<T>.decrypt(
    crypt: Crypt,
    serialize: (T) -> ByteArray,
    deserialize: (ByteArray) -> E,
): ResponseResult<E> {
    // A result with null data, such as one built from a null value, cannot be decoded and throws
    // TransportBizException here.
    val data = this.data ?: throw TransportBizException("解码数据为空")
    val dataCrypt = this.crypt ?: DataCrypt()
    val newData = deserialize(serialize(data).decrypt(crypt, dataCrypt))
    return ResponseResult(newData, dataCrypt, this.isSuccess, this.error)
}
