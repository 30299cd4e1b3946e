/*
 * Describes one page of results: its items, position, size and overall total.
 */
package qncx.external.common.network.model

interface Pagable<T> {
    val content: List<T>
    val empty: Boolean
    val first: Boolean
    val page: Int
    val size: Int
    val totalElements: Int
}
