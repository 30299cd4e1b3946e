/*
 * Describes one download entry as a mutable, serializable data class; every field is nullable and
 * only the size, progress and flag fields have non-null defaults.
 */
package qncx.external.common.room.table

import kotlinx.serialization.Serializable

/**
 * The kotlinx.serialization plugin generates the serializer; JSON output skips fields still at
 * their defaults unless encodeDefaults is enabled.
 */
@Serializable
data class DownloadFile(
    var id: Long? = null,

    var title: String? = null,

    var downloadUrl: String? = null,

    var logoUrl: String? = null,

    var packageName: String? = null,

    var createTime: Long? = null,

    var localPath: String? = null,

    var fileSize: Long? = 0,

    var progress: Int? = 0,

    var isDown: Boolean? = false,

    var isCheck: Boolean? = true
)
