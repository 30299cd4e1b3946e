/*
 * Shows a permission prompt at the top of the screen and asks Android for the permissions that the
 * integer type selects, using XXPermissions. The type decides which one or two PermissionVo rows
 * (icon, title, description) fill a RecyclerView, and it can also replace the explanation text.
 * All the wiring happens in bindView: it fills the adapter, starts a permission request straight
 * away, and sets the next button to dismiss the dialog and request the same permissions again.
 * Results reach the caller only through the isGranted callback. A tap on the linked privacy text
 * goes to onClickText, and onStart styles the window each time the dialog starts.
 */
package qncx.external.common.widget.dialog

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import qncx.external.common.R
import qncx.external.common.constants.Intents
import qncx.external.common.databinding.DialogPermissionBinding
import qncx.external.common.utils.TUIRouter
import qncx.external.common.widget.colortext.ITextListener
import qncx.external.common.widget.colortext.SpannableText
import qncx.external.common.widget.shapeview.shape.ShapeButton

/**
 * type picks one of the branches in bindView, numbered 1 to 11. Any other value leaves the list
 * empty and requests nothing, so only the cancel button and the link do anything. urls must hold
 * at least one entry, because bindView reads urls[0] and an empty array throws there. isGranted is
 * called only on grant paths, always after dismiss.
 */
class PermissionDialog(var urls: Array<String>, var type: Int, private val isGranted: (Boolean) -> Unit) :
    BaseDialog<DialogPermissionBinding>(R.style.PromptDialogStyle), ITextListener {


    /**
     * Created on first access in bindView and kept for the dialog's lifetime. Each type branch
     * replaces its rows with a single submitList call.
     */
    private val mAdapter: PermissionAdapter by lazy {
        PermissionAdapter()
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_permission
    }

    /**
     * Does nothing here; every view lookup and listener is set in bindView, which finds its views
     * by id on the view it receives.
     */
    override fun initView(view: View) {
    }


    /**
     * Returns the same view it was given, after filling the list and wiring the buttons and the
     * link. The immediate permission request inside each branch starts while this method is still
     * running, before the user has tapped anything.
     */
    override suspend fun bindView(view: View): View {
        val typeList = view.findViewById<RecyclerView>(R.id.typeList)
        val nextBtn = view.findViewById<ShapeButton>(R.id.nextBtn)
        val cancelBtn = view.findViewById<ShapeButton>(R.id.cancelBtn)
        val illustrate = view.findViewById<TextView>(R.id.illustrate)
        // A vertical list; the adapter is attached here before any branch submits rows to it.
        typeList.layoutManager = LinearLayoutManager(context)
        typeList.adapter = mAdapter
        // Every branch follows one pattern: build the rows, submit them, request at once with a
        // full OnPermissionCallback, then set nextBtn to dismiss and request again with a lambda.
        // The lambda converts to onGranted, the single abstract method, because onDenied has a
        // default, as the super calls show. So the button's lambda runs only on the grant path,
        // and a denial there reports nothing.
        when (type) {
            1 -> {
                val permissionVos = arrayListOf(
                    PermissionVo(
                        R.mipmap.ic_perimssion_location,
                        "地址位置",
                        "应用于附近交友、个人位置信息等功能"
                    ),
                )
                // ACCESS_COARSE_LOCATION is requested immediately, using the button's context.
                XXPermissions.with(nextBtn.context)
                    .unchecked()
                    .permission("android.permission.ACCESS_COARSE_LOCATION")
                    .request(object : OnPermissionCallback {
                        // Dismisses before reporting. allGranted tells whether every requested
                        // permission was granted, so with a single permission here it is true on
                        // this path.
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            dismiss()
                            isGranted.invoke(allGranted)
                        }

                        // A denial only dismisses the dialog, so the caller's isGranted is not
                        // called for this outcome.
                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            super.onDenied(permissions, doNotAskAgain)
                            dismiss()
                        }
                    })
                mAdapter.submitList(permissionVos)
                // Dismisses first, then repeats the same request. The lambda forwards the all flag
                // unchanged.
                nextBtn.setOnClickListener {
                    dismiss()
                    XXPermissions.with(nextBtn.context)
                        .unchecked()
                        .permission("android.permission.ACCESS_COARSE_LOCATION")
                        .request { permissions, all -> isGranted.invoke(all) }
                }
            }

            2 -> {
                val permissionVos = arrayListOf(
                    PermissionVo(
                        R.mipmap.ic_prmission_phone,
                        "设备信息",
                        "用于获取网络状态信息",
                    ),
                )
                // Same flow as type 1, for READ_PHONE_STATE.
                XXPermissions.with(nextBtn.context)
                    .unchecked()
                    .permission("android.permission.READ_PHONE_STATE")
                    .request(object : OnPermissionCallback {
                        // Dismiss, then report allGranted to the caller.
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            dismiss()
                            isGranted.invoke(allGranted)
                        }

                        // Denial closes the dialog without calling isGranted.
                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            super.onDenied(permissions, doNotAskAgain)
                            dismiss()
                        }
                    })
                mAdapter.submitList(permissionVos)
                // Repeats the READ_PHONE_STATE request after dismissing and forwards the all flag.
                nextBtn.setOnClickListener {
                    dismiss()
                    XXPermissions.with(nextBtn.context)
                        .unchecked()
                        .permission("android.permission.READ_PHONE_STATE")
                        .request { permissions, all -> isGranted.invoke(all) }
                }
            }

            // Titles and descriptions come from string resources here rather than literals, and
            // the explanation text below the list is replaced.
            3 -> {
                val album = getString(R.string.common_album)
                val albumFacilitate = getString(R.string.common_album_facilitate)
                val cameras= getString(R.string.common_cameras)
                val albumFacilitateSuch= getString(R.string.common_album_facilitate_such)
                val permissionVos = arrayListOf(
                    PermissionVo(
                        R.mipmap.ic_permission_album,
                        album,
                        albumFacilitate
                    ),
                    PermissionVo(
                        R.mipmap.ic_perimssion_camera,
                        cameras,
                        albumFacilitateSuch,
                    ),
                )
                mAdapter.submitList(permissionVos)
                illustrate.text = "需要获取相册权限用于选择手机中图片给AI分析提问，获取你的相机权限是为了提供拍照提问功能"
                val android33 = mutableListOf("android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA")
                // On API 33 (Android 13) and above, the two-entry list with READ_MEDIA_IMAGES and
                // CAMERA is used; on older versions, whatever Intents.PERMISSIONS holds is used.
                // The same choice feeds both the immediate request and the button's request.
                val requestedPermissions = if (Build.VERSION.SDK_INT >= 33) android33 else Intents.PERMISSIONS

                // Unlike every other branch, neither this request nor the button's repeat calls
                // unchecked().
                XXPermissions
                    .with(nextBtn.context)
                    .permission(requestedPermissions)
                    .request(object : OnPermissionCallback {
                        // allGranted is false if only part of the two-permission set was granted,
                        // and that false value is still passed to isGranted.
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            dismiss()
                            isGranted.invoke(allGranted)
                        }

                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            super.onDenied(permissions, doNotAskAgain)
                            dismiss()
                        }
                    })
                // Dismisses and repeats with the same version-dependent list, forwarding all.
                nextBtn.setOnClickListener {
                    dismiss()
                    XXPermissions.with(nextBtn.context)
                        .permission(requestedPermissions)
                        .request { permission, all -> isGranted.invoke(all) }
                }
            }

            // Two rows are shown; the request list built below holds the single POST_NOTIFICATIONS
            // entry.
            4 -> {
                val permissionVos = arrayListOf(
                    PermissionVo(
                        R.mipmap.ic_permission_album,
                        "相册",
                        "便于进行上传/下载图片",
                    ),
                    PermissionVo(
                        R.mipmap.ic_perimssion_camera,
                        "安装",
                        "应用下载 安装包后自动安装程序",
                    ),
                )
                mAdapter.submitList(permissionVos)
                val requestedPermissions = mutableListOf(
                    "android.permission.POST_NOTIFICATIONS"
                )
                // The immediate request uses the full callback, so a grant reports allGranted and
                // a denial only dismisses.
                XXPermissions
                    .with(nextBtn.context)
                    .permission(requestedPermissions)
                    .unchecked()
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            dismiss()
                            isGranted.invoke(allGranted)
                        }

                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            super.onDenied(permissions, doNotAskAgain)
                            dismiss()
                        }
                    })
                // The button's repeat logs the granted list and the all flag through LogUtils.
                nextBtn.setOnClickListener {
                    dismiss()
                    XXPermissions
                        .with(nextBtn.context)
                        .permission(requestedPermissions)
                        .unchecked()
                        .request { permission, all ->
                            LogUtils.d(permission.toString() + "权限========" + all)
                            // Reports true whenever the grant callback runs, whatever all holds.
                            isGranted.invoke(true)
                        }
                }
            }

            // Same flow as type 4, with a single row built from string resources and
            // POST_NOTIFICATIONS passed as a literal.
            5 -> {
                val album = getString(R.string.common_permissions_notice)
                val albumFacilitate = getString(R.string.common_permissions_notice_msg)
                val permissionVos = arrayListOf(
                    PermissionVo(
                        R.mipmap.ic_permission_album,
                        album,
                        albumFacilitate
                    ),
                )
                mAdapter.submitList(permissionVos)
                XXPermissions
                    .with(nextBtn.context)
                    .permission("android.permission.POST_NOTIFICATIONS")
                    .unchecked()
                    .request(object : OnPermissionCallback {
                        // Grant path: dismiss, then forward allGranted.
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            dismiss()
                            isGranted.invoke(allGranted)
                        }

                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            super.onDenied(permissions, doNotAskAgain)
                            dismiss()
                        }
                    })
                // Button path: logs the list and the flag, then reports true whenever the grant
                // callback fires.
                nextBtn.setOnClickListener {
                    dismiss()
                    XXPermissions
                        .with(nextBtn.context)
                        .permission("android.permission.POST_NOTIFICATIONS")
                        .unchecked()
                        .request { permission, all ->
                            LogUtils.d(permission.toString() + "权限========" + all)
                            // The all value is only logged here, not passed on.
                            isGranted.invoke(true)
                        }
                }
            }

            // A single network-state row; the request holds ACCESS_NETWORK_STATE only.
            6 -> {
                val permissionVos = arrayListOf(
                    PermissionVo(
                        R.mipmap.ic_prmission_phone,
                        "网络状态",
                        "获取网络状态，测速更精准",
                    ),
                )
                mAdapter.submitList(permissionVos)
                val requestedPermissions = mutableListOf("android.permission.ACCESS_NETWORK_STATE")
                XXPermissions
                    .with(nextBtn.context)
                    .permission(requestedPermissions)
                    .unchecked()
                    .request(object : OnPermissionCallback {
                        // The immediate grant forwards allGranted after dismissing.
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            dismiss()
                            isGranted.invoke(allGranted)
                        }

                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            super.onDenied(permissions, doNotAskAgain)
                            dismiss()
                        }
                    })
                // The repeat ignores the all flag and reports true on every grant callback.
                nextBtn.setOnClickListener {
                    dismiss()
                    XXPermissions
                        .with(nextBtn.context)
                        .permission(requestedPermissions)
                        .unchecked()
                        .request { permission, all ->
                            isGranted.invoke(true)
                        }
                }
            }

            // Two rows are listed; the request list holds CHANGE_NETWORK_STATE only.
            7 -> {
                val permissionVos = arrayListOf(
                    PermissionVo(
                        R.mipmap.ic_wifi,
                        "网络",
                        "便于展示网络连接信息",
                    ),
                    PermissionVo(
                        R.mipmap.ic_permission_album,
                        "写入",
                        "便于写入下载信息测试网络连接",
                    ),
                )
                mAdapter.submitList(permissionVos)
                val requestedPermissions = mutableListOf("android.permission.CHANGE_NETWORK_STATE")
                XXPermissions
                    .with(nextBtn.context)
                    .permission(requestedPermissions)
                    .unchecked()
                    .request(object : OnPermissionCallback {
                        // Grant: dismiss, then forward allGranted.
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            dismiss()
                            isGranted.invoke(allGranted)
                        }

                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            super.onDenied(permissions, doNotAskAgain)
                            dismiss()
                        }
                    })
                // As in type 6, the button path reports true on any grant callback.
                nextBtn.setOnClickListener {
                    dismiss()
                    XXPermissions
                        .with(nextBtn.context)
                        .permission(requestedPermissions)
                        .unchecked()
                        .request { permission, all ->
                            isGranted.invoke(true)
                        }
                }
            }

            // Camera-only branch, which also replaces the explanation text.
            8 -> {
                val permissionVos = arrayListOf(
                    PermissionVo(
                        R.mipmap.ic_perimssion_camera,
                        "相机",
                        "获取相机权限实现拍照功能,仅用于给AI识别图片内容，服务器不会保存图片",
                    ),
                )
                mAdapter.submitList(permissionVos)
                illustrate.text =
                    "获取你的相机权限是为了提供拍照提问功能,仅用于给AI识别图片内容，服务器不会保存图片"
                // The single CAMERA entry is used by both requests.
                val requestedPermissions = mutableListOf("android.permission.CAMERA")
                XXPermissions
                    .with(nextBtn.context)
                    .permission(requestedPermissions)
                    .unchecked()
                    .request(object : OnPermissionCallback {
                        // Grant: dismiss, then forward allGranted.
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            dismiss()
                            isGranted.invoke(allGranted)
                        }

                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            super.onDenied(permissions, doNotAskAgain)
                            dismiss()
                        }
                    })
                // Unlike types 4 to 7, the button path forwards the all flag itself.
                nextBtn.setOnClickListener {
                    dismiss()
                    XXPermissions
                        .with(nextBtn.context)
                        .permission(requestedPermissions)
                        .unchecked()
                        .request { permission, all ->
                            isGranted.invoke(all)
                        }
                }
            }

            // Storage branch, with one row and a permission list chosen by SDK level.
            9 -> {
                val permissionVos = arrayListOf(
                    PermissionVo(
                        R.mipmap.ic_permission_album,
                        "文件存储",
                        "便于进行文件下载、存储",
                    ),
                )
                val android33 = mutableListOf(
                    "android.permission.READ_MEDIA_AUDIO",
                    "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.READ_MEDIA_VIDEO",
                    "android.permission.ACCESS_NETWORK_STATE"
                )
                val android23 = mutableListOf(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.ACCESS_NETWORK_STATE"
                )
                // For example, a device on API 34 requests four permissions: three READ_MEDIA
                // entries plus ACCESS_NETWORK_STATE. A device on API 30 requests two:
                // WRITE_EXTERNAL_STORAGE plus ACCESS_NETWORK_STATE.
                val requestedPermissions = if (Build.VERSION.SDK_INT >= 33) android33 else android23
                mAdapter.submitList(permissionVos)
                XXPermissions
                    .with(nextBtn.context)
                    .permission(requestedPermissions)
                    .unchecked()
                    .request(object : OnPermissionCallback {
                        // If only ACCESS_NETWORK_STATE is granted out of the set, allGranted is
                        // false and that is what the caller receives.
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            dismiss()
                            isGranted.invoke(allGranted)
                        }

                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            super.onDenied(permissions, doNotAskAgain)
                            dismiss()
                        }
                    })
                // Reports the all flag, logged just above, so a refused storage permission is no
                // grant.
                nextBtn.setOnClickListener {
                    dismiss()
                    XXPermissions.with(nextBtn.context)
                        .permission(requestedPermissions)
                        .unchecked()
                        .request { permission, all ->
                            LogUtils.d(permission.toString() + "权限========" + all)
                            isGranted.invoke(all)
                        }
                }
            }


            // Install branch; the single REQUEST_INSTALL_PACKAGES entry is used by both requests.
            10 -> {
                val permissionVos = arrayListOf(
                    PermissionVo(
                        R.mipmap.ic_prmission_phone,
                        "安装程序",
                        "便于自动打开安装程序，安装应用",
                    ),
                )
                mAdapter.submitList(permissionVos)
                val requestedPermissions = mutableListOf("android.permission.REQUEST_INSTALL_PACKAGES")
                XXPermissions
                    .with(nextBtn.context)
                    .permission(requestedPermissions)
                    .unchecked()
                    .request(object : OnPermissionCallback {
                        // Grant: dismiss, then forward allGranted.
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            dismiss()
                            isGranted.invoke(allGranted)
                        }

                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            super.onDenied(permissions, doNotAskAgain)
                            dismiss()
                        }
                    })
                // Dismisses, repeats and forwards all.
                nextBtn.setOnClickListener {
                    dismiss()
                    XXPermissions.with(nextBtn.context)
                        .permission(requestedPermissions)
                        .unchecked()
                        .request { permission, all -> isGranted.invoke(all) }
                }
            }

            // Voice branch, which also replaces the explanation text.
            11 -> {
                val permissionVos = arrayListOf(
                    PermissionVo(
                        R.mipmap.ic_prmission_phone,
                        "语音",
                        "录制语音搜索的内容,用于提供语音转文案搜索内",
                    ),
                )
                illustrate.text =
                    "获取录音权限是语音搜索功能需要，并需要读取你的录音文件用于上传给AI进行解码进行语音搜索功能,仅用于给AI识别语言内容，服务器不会保存信息"
                mAdapter.submitList(permissionVos)
                // Both branches yield the same one-entry RECORD_AUDIO array, so the SDK level does
                // not change this request.
                val requestedPermissions = if (Build.VERSION.SDK_INT >= 33)
                    arrayOf(
                        "android.permission.RECORD_AUDIO"
                    )
                else arrayOf("android.permission.RECORD_AUDIO")
                XXPermissions
                    .with(nextBtn.context)
                    .permission(requestedPermissions)
                    .unchecked()
                    .request(object : OnPermissionCallback {
                        // Grant: dismiss, then forward allGranted.
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            dismiss()
                            isGranted.invoke(allGranted)
                        }

                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            super.onDenied(permissions, doNotAskAgain)
                            dismiss()
                        }
                    })
                // Dismisses, repeats and forwards all.
                nextBtn.setOnClickListener {
                    dismiss()
                    XXPermissions.with(nextBtn.context)
                        .permission(requestedPermissions)
                        .unchecked()
                        .request { permission, all -> isGranted.invoke(all) }
                }
            }
        }
        // Cancel only dismisses; isGranted is not called, so the caller sees no result on this
        // path.
        cancelBtn.setOnClickListener {
            dismiss()
        }
        // Both strings come from resources and are handed to SpannableText together with the first
        // URL.
        val readMore = getString(R.string.common_privacy_policy)
        val textStr = getString(R.string.common_read_more)
        // This dialog is passed as the ITextListener, so a tap on the styled part of linkText
        // comes back through onClickText.
        SpannableText(mBinding.linkText.context, this).apply {
            setParam(textStr, readMore, urls[0])
            setTargetStyle(R.color.colorPrimary, false)
            setTextView(mBinding.linkText)
        }
        // Applied after all the wiring, just before the view is returned to BaseDialog.
        setCanTouchCancel(false)
        return view
    }

    /**
     * Puts the URL into a Bundle under START_ACTIVITY_PARAMS and starts the route named
     * ProtocolActivity through TUIRouter. It launches from whatever activity ActivityUtils reports
     * as on top. That activity must be a FragmentActivity: the cast throws if it is another type,
     * and it also throws if there is no top activity.
     */
    override fun onClickText(url: String) {
        val bundle = Bundle()
        bundle.putString("START_ACTIVITY_PARAMS", url)
        TUIRouter.startActivityForResult(ActivityUtils.getTopActivity() as FragmentActivity, "ProtocolActivity", bundle, null)
    }

    /**
     * Runs each time the dialog starts, after super has set up the window. Every access goes
     * through safe calls, so with no dialog or no window nothing happens.
     */
    override fun onStart() {
        super.onStart()
        // A transparent window background means only the inflated layout's own drawing shows.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Half-strength dimming behind the dialog, full screen width, height fitted to the
        // content, pinned to the top edge.
        val wlp = dialog?.window?.attributes
        wlp?.dimAmount = 0.5f
        wlp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        wlp?.gravity = Gravity.TOP
        // Assigning the edited attributes back is what applies the width, height, gravity and dim
        // changes to the window.
        dialog?.window?.attributes = wlp
    }
}
