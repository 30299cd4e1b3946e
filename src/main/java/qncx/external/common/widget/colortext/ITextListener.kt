/*
 * Callback through which SpannableText reports the url of a tapped target.
 */
package qncx.external.common.widget.colortext

interface ITextListener {
    fun onClickText(url: String)
}
