package qncx.external.common.constants

/**
 * The names are the platform Manifest.permission values spelled out as strings.
 */
object Intents {
    /** Storage and camera permissions, asked for below API 33. */
    val PERMISSIONS: List<String> = listOf(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.CAMERA"
    )
}
