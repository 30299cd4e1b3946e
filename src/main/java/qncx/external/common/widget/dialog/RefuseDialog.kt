/*
 * Shows a second notice after the privacy terms are declined, with the app name filled into its
 * message. The agree button dismisses and calls isSuccess(true), while the other button dismisses
 * and exits the app through AppUtils.exitApp.
 */
package qncx.external.common.widget.dialog

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import qncx.external.common.R
import qncx.external.common.databinding.DialogRefuseBinding
import qncx.external.common.widget.shapeview.shape.ShapeButton

class RefuseDialog(private val isSuccess:(Boolean) -> Unit) : BaseDialog<DialogRefuseBinding>(R.style.PromptDialogStyle) {
    override fun getLayoutRes(): Int = R.layout.dialog_refuse

    override fun initView(view: View) {

    }

    override suspend fun bindView(view: View): View {
        setCanTouchCancel(false)
        // setCancelable(false) blocks back-press cancel, so the user must pick one of the two
        // buttons.
        setCancelable(false)
        val view1 : TextView = view.findViewById(R.id.textView14)
        val button : ShapeButton = view.findViewById(R.id.agreeBtn)
        val button1 : ShapeButton = view.findViewById(R.id.agreeNoBtn)
        view1.text = String.format(getString(R.string.common_permissions_disagree_service_s), com.blankj.utilcode.util.AppUtils.getAppName())
        button1.setOnClickListener {
           dismiss()
            AppUtils.exitApp()
        }
        button.setOnClickListener {
            dismiss()
            isSuccess.invoke(true)
        }
        return view
    }

    interface RefuseListener {
        fun onConfirm()
    }

}
