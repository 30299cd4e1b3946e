/*
 * Reports the app theme from the night-mode bits of the application's current configuration, which
 * is read again on every call.
 */
package qncx.external.common.utils.preferences

import android.content.res.Configuration
import com.blankj.utilcode.util.Utils

enum class AppTheme { LIGHT, DARK }

object UserPreferences {
    /** The theme follows the system's night mode. */
    fun useTheme(): AppTheme =
        if (Utils.getApp().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
            AppTheme.DARK else AppTheme.LIGHT
}
