package top.dalrevia.structure.crypt.exception

/**
 * 数据加密解密异常
 *
 */
open class CryptException : Exception()
