/*
 * Factory behind the result() extensions. It produces either a successful result holding data or a
 * failed one holding an error.
 */
package top.dalrevia.structure.transport.utils

import top.dalrevia.structure.transport.bean.crypt.DataCrypt
import top.dalrevia.structure.transport.bean.error.BizError
import top.dalrevia.structure.transport.bean.result.ResponseResult

object ResponseResultUtils {

    fun <T : Any> result(data: T? = null, crypt: DataCrypt? = null): ResponseResult<T> {
        val result = ResponseResult<T>()
        result.data = data
        result.crypt = crypt
        result.isSuccess = true
        return result
    }

    fun result(error: BizError): ResponseResult<*> {
        val result = ResponseResult<Any>()
        // The error result is typed as Any and leaves data and crypt as the no-argument
        // constructor set them.
        result.isSuccess = false
        result.error = error
        return result
    }

}
