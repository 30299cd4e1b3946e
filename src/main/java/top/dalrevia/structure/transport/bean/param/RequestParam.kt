/*
 * Request envelope with the TransportObject payload and crypt plus an optional DataToken; every
 * field defaults to null.
 */
package top.dalrevia.structure.transport.bean.param

import top.dalrevia.structure.transport.TransportObject
import top.dalrevia.structure.transport.bean.crypt.DataCrypt

open class RequestParam<T>(

    override var data: T? = null,

    override var crypt: DataCrypt? = null,

    var token: DataToken? = null
) : TransportObject<T>
