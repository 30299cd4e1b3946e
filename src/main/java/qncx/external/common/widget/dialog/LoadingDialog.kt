/*
 * Inflates dialog_loading, shows the message and starts the icon spinning in initView, so the spin
 * runs from the moment the view is created. bindView returns the view untouched.
 */
package qncx.external.common.widget.dialog

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import qncx.external.common.R
import qncx.external.common.databinding.DialogLoadingBinding

/**
 * Spinning icon with a message. dismiss is a no-op for a dialog that is not shown.
 */
class LoadingDialog(private val msg: String = "加载中...") : BaseDialog<DialogLoadingBinding>(R.style.PromptDialogStyle) {
    override fun getLayoutRes(): Int = R.layout.dialog_loading

    override fun initView(view: View) {
        // A touch outside never cancels this dialog, and BaseDialog applies the flag again in
        // onStart.
        setCanTouchCancel(false)
        mBinding.loadingDialogMsg.text = msg
        // The pivot at half the icon's own width and height turns it about its centre. With a
        // linear interpolator, each 1000 ms turn runs at an even speed and repeats without end.
        mBinding.loadingIc.startAnimation(
            RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 1000
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
            })
    }

    override suspend fun bindView(view: View): View = view

    override fun dismiss() {
        if (isAdded) super.dismiss()
    }
}
