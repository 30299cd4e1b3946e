/*
 * DataTransport specialised to raw byte payloads, with no added members.
 */
package top.dalrevia.structure.transport.bean

open class ByteArrayDataTransport : DataTransport<ByteArray>()
