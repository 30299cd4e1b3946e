/*
 * Builder stores an icon and a message. Its show builds the dialog, fills the tips_dialog views,
 * shows it and posts the closing to the dialog's decor view.
 */
package qncx.external.common.widget.view

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatDialog
import qncx.external.common.R

/**
 * A short notice with an icon and a message that closes itself after two seconds.
 */
class TipsDialog(context: Context) : AppCompatDialog(context, R.style.PromptDialogStyle) {
    init {
        // The content is set here so the views already exist when Builder.show looks them up right
        // after construction.
        setContentView(R.layout.tips_dialog)
    }

    class Builder(private val context: Context) {
        private var icon = 0
        private var message = ""

        fun setIcon(@DrawableRes icon: Int): Builder {
            this.icon = icon
            return this
        }

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun show(): TipsDialog = TipsDialog(context).apply {
            findViewById<ImageView>(R.id.iv_tips_icon)?.setImageResource(icon)
            findViewById<TextView>(R.id.tv_tips_message)?.text = message
            show()
            // The isShowing check skips the dismiss when the dialog was already closed within the
            // 2000 ms.
            window?.decorView?.postDelayed({ if (isShowing) dismiss() }, 2000)
        }
    }
}
