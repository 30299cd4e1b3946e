/*
 * Plain holder implementing TransportObject; both data and crypt default to null.
 */
package top.dalrevia.structure.transport.bean

import top.dalrevia.structure.transport.TransportObject
import top.dalrevia.structure.transport.bean.crypt.DataCrypt

open class DataTransport<T>(
    override var data: T? = null,

    override var crypt: DataCrypt? = null
) : TransportObject<T>
