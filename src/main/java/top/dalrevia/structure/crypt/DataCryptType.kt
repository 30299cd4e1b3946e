/*
 * Lists the five crypt modes, each matching the typeName string of one Crypt implementation.
 */
package top.dalrevia.structure.crypt

enum class DataCryptType {
    NONE,
    PLAIN,
    CIPHER,
    PLAIN_VALID_TIME,
    CIPHER_VALID_TIME,
    ;
}
