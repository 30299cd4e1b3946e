/*
 * Serializable contract for errors that expose a mutable, nullable error code and error message.
 */
package top.dalrevia.structure.core.exception

import java.io.Serializable

interface BizErroneous : Serializable {
    var errorCode: String?
    var errorMessage: String?
}
