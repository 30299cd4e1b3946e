/*
 * Encryption type name plus string side data, kept in insertion order by default.
 */
package top.dalrevia.structure.transport.bean.crypt

open class DataCrypt(
    var cryptType: String? = null,
    var cryptInfo: MutableMap<String, String> = LinkedHashMap()
)
