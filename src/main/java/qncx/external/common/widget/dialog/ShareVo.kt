/*
 * Holds the share payload, with qqType defaulting to 1 and all text fields nullable.
 */
package qncx.external.common.widget.dialog

data class ShareVo(
        var qqType: Int = 1,
        var title: String? = null,
        var content: String? = null,
        var htmlUrl: String? = null,
        var imgUrl: String? = null,
)
