/*
 * Builds a SpannableString over the stored text with one ClickableSpan per non-overlapping match
 * of target, then installs it on a TextView. setParam and setTargetStyle only store values, so
 * they take effect at the next setTextView call.
 */
package qncx.external.common.widget.colortext

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Shows [text] in a TextView with every occurrence of target coloured and clickable; a click
 * reports url to the listener.
 */
class SpannableText(private val context: Context, private val listener: ITextListener) {
    private var text = ""
    private var target = ""
    private var url = ""
    private var color = Color.BLUE
    private var underline = false

    fun setParam(text: String, target: String, url: String) {
        this.text = text
        this.target = target
        this.url = url
    }

    fun setTargetStyle(@ColorRes colorRes: Int, underline: Boolean) {
        color = ContextCompat.getColor(context, colorRes)
        this.underline = underline
    }

    fun setTextView(textView: TextView) {
        val span = SpannableString(text)
        // An empty target would match at index 0 forever, so it is skipped. A target that is not
        // found gives -1, and the text is shown with no spans.
        var start = if (target.isEmpty()) -1 else text.indexOf(target)
        while (start >= 0) {
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = listener.onClickText(url)

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                    ds.isUnderlineText = underline
                }
            }, start, start + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search resumes after the match, so matches never overlap: target "aa" in "aaaa"
            // gives spans at 0 and 2.
            start = text.indexOf(target, start + target.length)
        }
        textView.text = span
        // LinkMovementMethod routes taps to the ClickableSpans, and the transparent highlight
        // hides the pressed-span background.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
    }
}
