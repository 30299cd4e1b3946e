/*
 * Shared shape for transported payloads: optional data plus optional encryption metadata.
 */
package top.dalrevia.structure.transport

import top.dalrevia.structure.transport.bean.crypt.DataCrypt

interface TransportObject<T> {
    var data: T?
    var crypt: DataCrypt?
}
