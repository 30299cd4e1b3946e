/*
 * Lets the user pick one image from the gallery or take a photo, then hands the file path to a
 * callback. albumCamera first checks the permission set for the running Android version. When it
 * is granted, albumCamera opens PictureSelector with the look built by getPictureSelectorStyle.
 * Otherwise it shows a permission dialog and, if the user agrees, calls itself again.
 */
package com.peldeto.kkai.utils

import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.peldeto.kkai.R
import com.yalantis.ucrop.UCrop
import qncx.external.common.widget.dialog.PermissionDialog
import qncx.external.common.widget.view.TipsDialog

object ImageSelectUtils {
    /**
     * action gets one path string; it is not called on cancel, on a null result or on an empty
     * list.
     */
    fun albumCamera(activity: FragmentActivity, action: (path: String) -> Unit) {
        // From Android 13 (TIRAMISU), reading images needs READ_MEDIA_IMAGES; older versions ask
        // for WRITE_EXTERNAL_STORAGE instead, and CAMERA is asked for in both cases.
        val permissionList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayListOf(
                android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.CAMERA
            )
        } else {
            arrayListOf(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA
            )
        }
        // isGranted needs every permission in the list, so one missing permission sends control to
        // the dialog branch.
        if (XXPermissions.isGranted(activity, permissionList)) {
            // Allows one image and shows a camera tile in the grid; the picked media comes back
            // later through the listener.
            PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(getPictureSelectorStyle())
                .setMaxSelectNum(1)
                .isDisplayCamera(true)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia?> {
                    override fun onResult(result: ArrayList<LocalMedia?>?) {
                        result?.let {
                            // Only the first item is used, which matches the limit of one image
                            // set above.
                            if (result.size > 0) {
                                val localMedia = result[0]
                                // A cropped file takes priority; otherwise realPath is used when
                                // it lies under /storage/emulated/0, else path. For example, an
                                // empty cutPath and a realPath of /storage/emulated/0/DCIM/a.jpg
                                // give that realPath.
                                val path = if (localMedia!!.cutPath
                                        .isNullOrEmpty()
                                ) {
                                    if (localMedia.realPath.contains("/storage/emulated/0")) {
                                        localMedia.realPath
                                    } else {
                                        localMedia.path
                                    }
                                } else {
                                    localMedia.cutPath
                                }
                                action.invoke(path)
                            }
                        }
                    }

                    // Cancelling leaves action uncalled.
                    override fun onCancel() {}
                })

        } else {

            val userArray = activity.resources.getStringArray(R.array.user_agreement)
            // A refusal shows a warning tip and stops. Consent re-enters albumCamera, which checks
            // the permissions again, so the dialog comes back if they are still not granted.
            val permissionDialog = PermissionDialog(userArray, 3) { success ->
                if (!success) {
                    TipsDialog.Builder(activity)
                        .setIcon(qncx.external.common.R.drawable.tips_warning_ic)
                        .setMessage("若拒绝相关权限\n将无法启动功能")
                        .show()
                } else {
                    albumCamera(activity = activity, action)
                }
            }
            // The dialog is shown through a new transaction from the activity's
            // supportFragmentManager.
            permissionDialog.onShow(activity.supportFragmentManager.beginTransaction())
        }
    }

    /**
     * Builds a fresh UCrop.Options on each call; it is private and is not used by albumCamera.
     */
    private fun buildOptions(): UCrop.Options {
        val options = UCrop.Options()
        options.withAspectRatio(0F, 0F)
        options.isCropDragSmoothToCenter(false)
        options.isForbidSkipMultipleCrop(true)
        options.setMaxScaleMultiplier(100F)
        return options
    }

    /**
     * Returns a new style on each call. Colors are resolved through Utils.getApp(), so the
     * utilcode library must already hold the app context.
     */
    fun getPictureSelectorStyle(): PictureSelectorStyle {
        // 相册主题
        val selectorStyle = PictureSelectorStyle()
        // 相册标题 UI 风格
        val titleBarStyle = TitleBarStyle()
        titleBarStyle.isHideCancelButton = true
        titleBarStyle.isAlbumTitleRelativeLeft = true
        titleBarStyle.titleAlbumBackgroundResource = com.luck.picture.lib.R.drawable.ps_album_bg
        titleBarStyle.titleDrawableRightResource = com.luck.picture.lib.R.drawable.ps_ic_grey_arrow
        titleBarStyle.previewTitleLeftBackResource = com.luck.picture.lib.R.drawable.ps_ic_normal_back
        selectorStyle.titleBarStyle = titleBarStyle
        // 底部背景色
        val bottomBarStyle = BottomNavBarStyle()
        // Before anything is selected, the bottom preview bar shows ps_preview in grey at size 16;
        // after a selection it shows ps_preview_num in white, and the count tip on the complete
        // button is off.
        bottomBarStyle.bottomPreviewNarBarBackgroundColor = ContextCompat.getColor(
            Utils.getApp(),
            com.luck.picture.lib.R.color.ps_color_half_grey
        )
        bottomBarStyle.setBottomPreviewNormalText(com.luck.picture.lib.R.string.ps_preview)
        bottomBarStyle.bottomPreviewNormalTextColor = ContextCompat.getColor(
            Utils.getApp(),
            com.luck.picture.lib.R.color.ps_color_9b
        )
        bottomBarStyle.bottomPreviewNormalTextSize = 16
        bottomBarStyle.isCompleteCountTips = false
        bottomBarStyle.setBottomPreviewSelectText(com.luck.picture.lib.R.string.ps_preview_num)
        bottomBarStyle.bottomPreviewSelectTextColor = ContextCompat.getColor(
            Utils.getApp(),
            com.luck.picture.lib.R.color.ps_color_white
        )
        selectorStyle.bottomBarStyle = bottomBarStyle
        // 已选照片列表
        val selectMainStyle = SelectMainStyle()
        // Grid items show selection numbers, the preview checkbox does not, and the preview shows
        // a strip of the chosen images.
        selectMainStyle.isSelectNumberStyle = true
        selectMainStyle.isPreviewSelectNumberStyle = false
        selectMainStyle.isPreviewDisplaySelectGallery = true
        selectMainStyle.selectBackground = com.luck.picture.lib.R.drawable.ps_default_num_selector
        selectMainStyle.previewSelectBackground = com.luck.picture.lib.R.drawable.ps_preview_checkbox_selector
        selectMainStyle.selectNormalBackgroundResources = com.luck.picture.lib.R.drawable.ps_select_complete_normal_bg
        selectMainStyle.selectNormalTextColor = ContextCompat.getColor(Utils.getApp(), com.luck.picture.lib.R.color.ps_color_53575e)
        selectMainStyle.setSelectNormalText(com.luck.picture.lib.R.string.ps_send)
        selectMainStyle.adapterPreviewGalleryBackgroundResource = com.luck.picture.lib.R.drawable.ps_preview_gallery_bg
        // dp2px scales the strip item size with screen density; for example, 52dp at density 3
        // gives 156 pixels.
        selectMainStyle.adapterPreviewGalleryItemSize = SizeUtils.dp2px(52f)
        selectMainStyle.setPreviewSelectText(com.luck.picture.lib.R.string.ps_select)
        selectMainStyle.previewSelectTextSize = 14
        selectMainStyle.previewSelectTextColor = ContextCompat.getColor(Utils.getApp(), com.luck.picture.lib.R.color.ps_color_white)
        selectMainStyle.previewSelectMarginRight = SizeUtils.dp2px(6f)
        selectMainStyle.selectBackgroundResources = com.luck.picture.lib.R.drawable.ps_select_complete_bg
        selectMainStyle.setSelectText(com.luck.picture.lib.R.string.ps_send_num)
        selectMainStyle.selectTextColor = ContextCompat.getColor(Utils.getApp(), com.luck.picture.lib.R.color.ps_color_white)
        selectMainStyle.mainListBackgroundColor = ContextCompat.getColor(Utils.getApp(), com.luck.picture.lib.R.color.ps_color_black)
        // Places the send button in the title bar at the top and the preview select control at the
        // bottom.
        selectMainStyle.isCompleteSelectRelativeTop = true
        selectMainStyle.isPreviewSelectRelativeBottom = true
        selectMainStyle.isAdapterItemIncludeEdge = false
        selectorStyle.selectMainStyle = selectMainStyle
        return selectorStyle
    }

    fun getImageSavePath(): String {
        // Joins the external storage root with a fixed folder name. The folder is not created
        // here, so any caller writing to it must create it first.
        return Environment.getExternalStorageDirectory().absolutePath + "/QNCXIN"
    }

}
