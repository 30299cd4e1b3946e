/*
 * Response envelope with payload, crypt metadata, success flag and a BizError; by default it
 * describes an empty, unsuccessful result.
 */
package top.dalrevia.structure.transport.bean.result

import top.dalrevia.structure.transport.TransportObject
import top.dalrevia.structure.transport.bean.crypt.DataCrypt
import top.dalrevia.structure.transport.bean.error.BizError

open class ResponseResult<T>(

    override var data: T? = null,

    override var crypt: DataCrypt? = null,

    var isSuccess: Boolean = false,

    var error: BizError? = null
) : TransportObject<T>
