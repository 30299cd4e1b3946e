/*
 * Builds a themed confirm and cancel prompt whose content is filled in by the caller. initView
 * colours the background and texts for the dark or light theme read from UserPreferences. bindView
 * wraps the view in a PromptModel and hands it to the ConfirmHandleListener, which sets the title,
 * message, button texts and click handlers through the model's chainable setters. Both buttons
 * dismiss by default, and the caller may replace those handlers because the model is built before
 * the listener runs.
 */
package qncx.external.common.widget.dialog

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import qncx.external.common.R
import qncx.external.common.databinding.DialogPromptBinding
import qncx.external.common.utils.preferences.AppTheme
import qncx.external.common.utils.preferences.UserPreferences

class PromptDialog : BaseDialog<DialogPromptBinding>(R.style.PromptDialogStyle) {
    /**
     * lateinit: setConfirmListener must be called before bindView runs, or reading this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var confirmHandle: ConfirmHandleListener

    override fun getLayoutRes(): Int = R.layout.dialog_prompt

    override fun initView(view: View) {
        // Any theme other than AppTheme.DARK gets the light colours.
        val theme = UserPreferences.useTheme()
        // The safe calls skip recolouring the background when getShapeBuilder returns null.
        mBinding.dialogBg.getShapeBuilder()
            ?.setShapeSolidColor(ContextCompat.getColor(view.context, if (theme == AppTheme.DARK) R.color.color_242838 else R.color.white))
            ?.into(mBinding.dialogBg)
        mBinding.promptTitle.setTextColor(ContextCompat.getColor(view.context, if (theme == AppTheme.DARK) R.color.white else R.color.color_222222))
        mBinding.promptMsg.setTextColor(ContextCompat.getColor(view.context, if (theme == AppTheme.DARK) R.color.color_AAAFB7 else R.color.color_666666))
        mBinding.promptCancel.setTextColor(ContextCompat.getColor(view.context, if (theme == AppTheme.DARK) R.color.color_AAAFB7 else R.color.color_222222))
    }

    override suspend fun bindView(view: View): View {
        confirmHandle.bindView(this, PromptModel(view))
        return view
    }

    fun setConfirmListener(confirmHandle: ConfirmHandleListener): PromptDialog {
        this.confirmHandle = confirmHandle
        return this
    }

    interface ConfirmHandleListener {
        fun bindView(dialog: PromptDialog, view: PromptModel)

    }

    inner class PromptModel(view: View) {
        private val promptTitle: TextView = view.findViewById(R.id.prompt_title)
        private val promptMsg: TextView = view.findViewById(R.id.prompt_msg)
        val promptCancel: Button = view.findViewById(R.id.prompt_cancel)
        val promptConfirm: Button = view.findViewById(R.id.prompt_confirm)
        private val line: View = view.findViewById(R.id.line)
        val editNick: EditText = view.findViewById(R.id.edit_nick)

        /**
         * These default handlers only dismiss; setting a new listener on the public promptCancel
         * or promptConfirm replaces them.
         */
        init {
            promptCancel.setOnClickListener {
                dialog?.dismiss()
            }

            promptConfirm.setOnClickListener {
                dialog?.dismiss()
            }
        }

        /**
         * The line view is shown or hidden together with the cancel button.
         */
        fun setShowCancel(isShowCancel: Boolean): PromptModel {
            promptCancel.visibility = if (isShowCancel) View.VISIBLE else View.GONE
            line.visibility = if (isShowCancel) View.VISIBLE else View.GONE
            return this;
        }

        fun setCancelText(cancelText: String): PromptModel {
            promptCancel.text = cancelText
            return this;
        }

        fun setShowTitle(isShowTitle: Boolean): PromptModel {
            promptTitle.visibility = if (isShowTitle) View.VISIBLE else View.GONE
            return this;
        }

        fun setTitleText(titleText: String): PromptModel {
            promptTitle.text = titleText
            return this;
        }

        fun setConfirmText(confirmText: String): PromptModel {
            promptConfirm.text = confirmText
            return this;
        }

        fun setMsgText(msgText: String): PromptModel {
            promptMsg.text = msgText
            return this;
        }

        fun getMsgTextView(): TextView {
            return promptMsg
        }

        /**
         * Dismisses only while the fragment is visible, and dialog is null-checked as well.
         */
        fun setDismiss() {
            if (isVisible)
                dialog?.dismiss()
        }
    }
}
