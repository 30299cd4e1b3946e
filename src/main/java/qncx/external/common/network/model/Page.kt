/*
 * Mutable Pagable whose defaults describe an empty page; it adds last-page and total-page fields.
 */
package qncx.external.common.network.model

class Page<T> : Pagable<T> {
    override var content: List<T> = mutableListOf()
    override var empty = false
    override var first = false
    var last = false
    override var page = 0
    override var size = 0
    var totalPages = 0
    override var totalElements = 0
}
