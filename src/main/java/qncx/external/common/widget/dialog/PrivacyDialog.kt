/*
 * Shows a privacy consent dialog whose two text blocks both link the first entry of urls, and
 * reports the user's choice through isSuccess. Agreeing calls isSuccess(true) and dismisses.
 * Declining or cancelling closes this dialog and opens RefuseDialog, which either reports true as
 * well or exits the app. Tapping a highlighted link comes back through onClickText, which opens a
 * protocol screen for that url. An optional PrivacyConfirmListener receives the view model before
 * bindView replaces the decline handler, so it must be set before the dialog is shown.
 */
package qncx.external.common.widget.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import qncx.external.common.R
import qncx.external.common.databinding.DialogPrivacyBinding
import qncx.external.common.utils.TUIRouter
import qncx.external.common.widget.colortext.ITextListener
import qncx.external.common.widget.colortext.SpannableText
import qncx.external.common.widget.shapeview.shape.ShapeButton

/**
 * Only urls[0] is read, so the array must hold at least one element; an empty array throws
 * IndexOutOfBoundsException in bindView.
 */
class PrivacyDialog(var urls: Array<String>, private val isSuccess: (success: Boolean) -> Unit) : BaseDialog<DialogPrivacyBinding>(R.style.ProtocolDialogStyle), ITextListener {
    override fun getLayoutRes(): Int = R.layout.dialog_privacy

    override fun initView(view: View) {

    }

    override suspend fun bindView(view: View): View {
        setCanTouchCancel(false)
        val model = PrivacyModel(view)
        // Runs after PrivacyModel's init has set the default button handlers, so the listener can
        // override the agree handler, but any handler it puts on agreeNoBtn is replaced just
        // below.
        confirmListener?.bindView(model, this)
        // Declining closes this dialog and asks again through the refuse dialog
        model.getAgreeNoBtn().setOnClickListener {
            // Only acts while the fragment is visible, so a tap arriving after dismissal does
            // nothing.
            if (isVisible) {
                dismiss()
                RefuseDialog(isSuccess).onShow(
                    (ActivityUtils.getTopActivity() as FragmentActivity).supportFragmentManager
                        .beginTransaction()
                )
            }
        }
        // Both texts register this dialog as their ITextListener, so a tap on the styled urls[0]
        // span reaches onClickText; the first text fills its format with the app name and the url,
        // the third with the url only.
        val content1Text = SpannableText(model.getContent1().context, this)
        content1Text.setParam(
            String.format(getString(R.string.common_privacy_dialog), AppUtils.getAppName(), urls[0]),
            urls[0], urls[0]
        )
        content1Text.setTargetStyle(R.color.colorPrimary, false)
        content1Text.setTextView(model.getContent1())
        val content3Text = SpannableText(model.getContent1().context, this)
        content3Text.setParam(
            String.format(getString(R.string.common_privacy_dialog_content), urls[0]),
            urls[0], urls[0]
        )
        content3Text.setTargetStyle(R.color.colorPrimary, false)
        content3Text.setTextView(model.getContent3())
        return view
    }

    /**
     * A cancel also routes to RefuseDialog, so leaving without a choice still ends in agreement or
     * app exit; the cast throws ClassCastException if the top activity is not a FragmentActivity,
     * as in the decline handler.
     */
    override fun onCancel(dialog: DialogInterface) {
        RefuseDialog(isSuccess).onShow(
            (ActivityUtils.getTopActivity() as FragmentActivity).supportFragmentManager
                .beginTransaction()
        )
    }

    var confirmListener: PrivacyConfirmListener? = null

    fun setConfirmListener(confirmHandle: PrivacyConfirmListener): PrivacyDialog {
        this.confirmListener = confirmHandle
        return this
    }

    /**
     * Looks up the dialog's views once and installs default handlers: agree reports true and
     * dismisses, while decline only dismisses until bindView replaces it.
     */
    inner class PrivacyModel(view: View) {
        private val content1: TextView = view.findViewById(R.id.textView14)
        private val content2: TextView = view.findViewById(R.id.textView15)
        private val content3: TextView = view.findViewById(R.id.textView16)
        private val agreeBtn: ShapeButton = view.findViewById(R.id.agreeBtn)
        private val agreeNoBtn: ShapeButton = view.findViewById(R.id.agreeNoBtn)

        init {
            agreeBtn.setOnClickListener {
                isSuccess.invoke(true)
                dismiss()
            }
            agreeNoBtn.setOnClickListener {
                dismiss()
            }
        }

        fun getContent1(): TextView = content1
        fun getContent2(): TextView = content2
        fun getContent3(): TextView = content3
        fun getAgreeBtn(): ShapeButton = agreeBtn
        fun getAgreeNoBtn(): ShapeButton = agreeNoBtn
    }

    /**
     * The url is passed under START_ACTIVITY_PARAMS to the route named ProtocolActivity; the top
     * activity must be a FragmentActivity.
     */
    override fun onClickText(url: String) {
        val bundle = Bundle()
        bundle.putString("START_ACTIVITY_PARAMS", url)
        TUIRouter.startActivityForResult(ActivityUtils.getTopActivity() as FragmentActivity, "ProtocolActivity", bundle, null)
    }

    interface PrivacyConfirmListener {
        fun bindView(v: PrivacyModel, dialog: PrivacyDialog)
    }

}
