/*
 * Serializable paging request holding a page number and size, both nullable.
 */
package top.dalrevia.structure.transport.bean.param

import java.io.Serializable

interface PageParam : Serializable {
    var page: Long?
    var size: Long?
}
