/*
 * Factory behind the param() extension. It copies data, crypt and token onto a fresh RequestParam,
 * and any of them may be null.
 */
package top.dalrevia.structure.transport.utils

import top.dalrevia.structure.transport.bean.crypt.DataCrypt
import top.dalrevia.structure.transport.bean.param.DataToken
import top.dalrevia.structure.transport.bean.param.RequestParam

object RequestParamUtils {

    fun <T : Any> param(data: T? = null, crypt: DataCrypt? = null, token: DataToken? = null): RequestParam<T> {
        val param = RequestParam<T>()
        param.data = data
        param.crypt = crypt
        param.token = token
        return param
    }

}
