/*
 * Pass-through Crypt whose encrypt and decrypt leave the map unchanged. Its type name is NONE.
 */
package top.dalrevia.structure.crypt

import top.dalrevia.structure.crypt.bean.Crypt

class NoneCrypt : Crypt {
    override fun encrypt(cryptInfo: MutableMap<String, ByteArray>) {
    }

    override fun decrypt(cryptInfo: MutableMap<String, ByteArray>) {
    }

    override fun typeName() = "NONE"
}
