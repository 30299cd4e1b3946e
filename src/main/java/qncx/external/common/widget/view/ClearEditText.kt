/*
 * A text watcher and a focus listener both call updateIcon, which puts the clear icon in the end
 * compound-drawable slot only while the field is focused and not empty. onTouchEvent reads that
 * slot to spot taps on the icon.
 */
package qncx.external.common.widget.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/**
 * An EditText with a clear icon at its end while it has focus and text; tapping the icon empties it.
 */
class ClearEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) :
    AppCompatEditText(context, attrs, defStyleAttr) {
    private val clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateIcon()
        })
        setOnFocusChangeListener { _, _ -> updateIcon() }
    }

    private fun updateIcon() {
        val show = hasFocus() && !text.isNullOrEmpty()
        setCompoundDrawablesWithIntrinsicBounds(null, null, if (show) clearIcon else null, null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Index 2 is the right slot. It is null while the icon is hidden, and then every touch
        // goes to the normal handling.
        val icon = compoundDrawables[2]
        // Only the x of the release is checked: with width 400, right padding 20 and a 48 px icon,
        // any x from 332 up clears the text, and the watcher then hides the icon.
        if (icon != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - paddingRight - icon.intrinsicWidth
        ) {
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
