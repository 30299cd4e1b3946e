package top.dalrevia.structure.transport.exception

// 系统错误
open class TransportException() : Exception()
