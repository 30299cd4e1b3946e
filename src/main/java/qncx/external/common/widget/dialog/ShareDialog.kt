/*
 * Shows a bottom sheet that shares one ShareVo to QQ, QQ Zone, WeChat chat or WeChat Moments, or
 * copies its link. onStart stretches the window to full width at the bottom. bindView attaches
 * each button to a share call and then dismisses the dialog. The QQ paths build a Bundle from the
 * ShareVo fields and pass this dialog as the IUiListener, whose callbacks only log. The WeChat
 * path loads the image with Glide first and sends the request only when the bitmap arrives.
 */
package qncx.external.common.widget.dialog

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import qncx.external.common.R
import qncx.external.common.databinding.DialogShareBinding
import qncx.external.common.widget.shapeview.shape.ShapeButton

/**
 * share is a var and is read when a button is clicked, so any change made after construction is
 * what gets sent.
 */
class ShareDialog(var share: ShareVo) : BaseDialog<DialogShareBinding>(R.style.BottomDialogs), IUiListener {
    /**
     * 布局
     */
    override fun getLayoutRes(): Int {
        return R.layout.dialog_share
    }

    override fun initView(v: View) {}
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        params?.dimAmount = dimAmount
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // A positive height gives a fixed pixel height, while zero or a negative value falls back
        // to wrap content.
        if (height > 0) { //固定高度
            params?.height = height
        } else { //自适应高度
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        params?.gravity = Gravity.BOTTOM
        // The edited attributes are assigned back to the window so that the new size, gravity and
        // dim take effect.
        window?.attributes = params
    }

    override suspend fun bindView(view: View): View = view.apply {
        findViewById<ShapeButton>(R.id.cancelBtn).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.otherBtn).setOnClickListener {
            ClipboardUtils.copyText(share.htmlUrl.toString())
            ToastUtils.showLong(getString(R.string.common_copy))
            dismiss()
        }
        // This sets qqType to 3 on the shared ShareVo, so a later QQ share from the same object
        // also sends type 3 with imageLocalUrl.
        findViewById<TextView>(R.id.spaceBtn).setOnClickListener {
            share.qqType = 3
            qqShare(false)
            dismiss()
        }
        findViewById<TextView>(R.id.qqBtn).setOnClickListener {
            qqShare(true)
            dismiss()
        }
        findViewById<TextView>(R.id.friendBtn).setOnClickListener {
            weChatShare(SendMessageToWX.Req.WXSceneTimeline)
            dismiss()
        }
        findViewById<TextView>(R.id.wechatBtn).setOnClickListener {
            weChatShare(SendMessageToWX.Req.WXSceneSession)
            dismiss()
        }
    }

    /**
     * QQ分享
     */
    fun qqShare(isQQ: Boolean) {
        val mTencent =
            Tencent.createInstance(resources.getString(R.string.qqId), Utils.getApp(), AppUtils.getAppPackageName() + ".fileprovider")
        val params = Bundle()
        params.putInt("req_type", share.qqType)
        params.putString("title", share.title)
        params.putString("summary", share.content)
        params.putString("targetUrl", share.htmlUrl)
        // Types 3 and 5 send imgUrl under the local-image key. Any other type, such as the default
        // 1, sends it as a remote imageUrl.
        when (share.qqType) {
            3 -> params.putString(
                "imageLocalUrl",
                share.imgUrl
            )
            5 -> params.putString(
                "imageLocalUrl",
                share.imgUrl
            )
            else -> params.putString(
                "imageUrl",
                share.imgUrl
            )
        }
        params.putString("appName", AppUtils.getAppName())
        //分享到QQ空间时设置 cflag 为 1
        if (!isQQ) {
            params.putInt("cflag", 1)
        }
        // Both calls report back through the IUiListener methods of this dialog.
        if (isQQ) {
            mTencent.shareToQQ(ActivityUtils.getTopActivity(), params, this)
        } else {
            mTencent.shareToQzone(ActivityUtils.getTopActivity(), params, this)
        }
    }

    /**
     * 微信分享
     * @param mTargetScene 分享的方向  SendMessageToWX.Req.WXSceneTimeline 分享朋友圈  ...WXSceneSession 分享微信好友
     */
    fun weChatShare(mTargetScene: Int) {
        // The IS_SHARE flag is written as soon as this runs, before the image load, so it is set
        // even when no request follows.
        SPUtils.getInstance().put("IS_SHARE", true)
        val webpage = WXWebpageObject()
        webpage.webpageUrl = share.htmlUrl.toString()
        val msg = WXMediaMessage(webpage)
        msg.title = share.title.toString()
        msg.description = share.content.toString()
        val api = WXAPIFactory.createWXAPI(context, resources.getString(R.string.wechatId), true)

        //添加缩略图
        val topActivity = ActivityUtils.getTopActivity() as FragmentActivity
        Glide.with(topActivity)
            .asBitmap()
            .load(share.imgUrl)
            .into(object : CustomTarget<Bitmap?>() {

                override fun onLoadCleared(placeholder: Drawable?) {

                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    // The image is forced to 128x128 whatever its shape, so a 400x200 image comes
                    // out squashed.
                    val thumbBmp = Bitmap.createScaledBitmap(resource, 128, 128, true)
                    msg.thumbData = ImageUtils.bitmap2Bytes(thumbBmp)
                    val req = SendMessageToWX.Req()
                    // The current time in milliseconds serves as the transaction id.
                    req.transaction = System.currentTimeMillis().toString()
                    req.message = msg
                    req.scene = mTargetScene
                    // If the dialog is detached by this point, context is null and toString yields
                    // the text "null".
                    req.userOpenId = context?.getString(R.string.wechatId).toString()
                    api.sendReq(req)
                }

            })

    }

    /**
     * The QQ callbacks only log, and onWarning ignores its code.
     */
    override fun onComplete(o: Any?) {
        LogUtils.d("QQ分享完成")
    }

    override fun onError(uiError: UiError?) {
        LogUtils.e("QQ分享异常$uiError")
    }

    override fun onCancel() {
        LogUtils.d("QQ分享取消")
    }

    override fun onWarning(code: Int) {}
}
