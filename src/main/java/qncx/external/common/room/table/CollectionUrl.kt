/*
 * Plain holder for a named home URL and icon URL; it has no Room entity annotation.
 */
package qncx.external.common.room.table

data class CollectionUrl(
    var id: Long? = null,
    var name: String? = null,
    var homeUrl:String? = null,
    var iconUrl:String? = null,
)
