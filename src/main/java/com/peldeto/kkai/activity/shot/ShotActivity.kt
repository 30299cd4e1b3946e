/*
 * Runs a CameraX screen that shows a live preview, lets the user pick one of five photo categories
 * and then either capture a picture or choose one from the album, handing the image path on to
 * PhotoQuestionActivity. The companion start methods check the camera permission first and show a
 * PermissionDialog, retrying the start once it is granted. The launcher overload marks the intent
 * with BUSINESS_PAGE true. In that mode the screen opens PhotoQuestionActivity through mLaunch and
 * relays its CONTENT and IMAGE result back to its own caller. Otherwise it starts
 * PhotoQuestionActivity directly and finishes. imageCapture is only assigned inside startCamera's
 * asynchronous listener, so pressing capture before the camera is bound does nothing.
 */
package com.peldeto.kkai.activity.shot

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.peldeto.kkai.R
import com.peldeto.kkai.business.entity.PhotoType
import com.peldeto.kkai.databinding.ActivityShotBinding
import com.peldeto.kkai.utils.ImageSelectUtils
import com.peldeto.kkai.utils.onCenterToast
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.isActive
import qncx.external.common.base.BaseActivity
import qncx.external.common.utils.getIntent
import qncx.external.common.widget.dialog.PermissionDialog
import qncx.external.common.widget.view.TipsDialog

class ShotActivity : BaseActivity<ActivityShotBinding>() {

    /**
     * The highlighted category is held in selectPosition, which the item click listener updates.
     */
    private val mAdapter: PhotoTypeAdapter by lazy { PhotoTypeAdapter() }
    /**
     * Acts only on RESULT_OK and only in launcher mode. It copies the CONTENT and IMAGE strings
     * into a fresh intent, so the activity that launched ShotActivity receives them. If the
     * returned intent has no extras, both values are null but the result is still RESULT_OK.
     */
    private val mLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            it.data?.extras.let { bundle ->
                if (isLaunch)
                {
                    val content = bundle?.getString("CONTENT")
                    val image = bundle?.getString("IMAGE")
                    LogUtils.d(">>>>>content=$content,image=$image")

                    Intent().let { intent ->
                        intent.putExtra("CONTENT", content)
                        intent.putExtra("IMAGE", image)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }

                }
            }

        }
    }

    private var cameraExecutor: ExecutorService? = null
    /**
     * Replaced on every startCamera bind, so after a flip takePhoto uses the use case bound to the
     * new lens.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Read only when startCamera builds the selector; the flip button toggles it between back and
     * front.
     */
    private var lensFacing = CameraSelector.LENS_FACING_BACK // 默认后置

    /**
     * True only when the launcher overload of start opened this screen. It is re-read from the
     * intent on each access.
     */
    private val isLaunch: Boolean
        get() = intent.getBooleanExtra("BUSINESS_PAGE", false)

    companion object {
        // Used when no result is expected; the album and capture paths then start
        // PhotoQuestionActivity and finish this screen.
        fun start(context: Context) {
            if (!XXPermissions.isGranted(context, arrayOf(Permission.CAMERA))) {
                // The callback gets whether permission was granted. On false it shows a warning
                // tip. On true it calls start again, which re-checks the permission before opening
                // the camera.
                val dialog = PermissionDialog(
                    context.resources.getStringArray(R.array.user_agreement),
                    8
                ) {
                    if (!it) {
                        TipsDialog.Builder(context)
                            .setIcon(qncx.external.common.R.drawable.tips_warning_ic)
                            .setMessage("无权限！无法启动相机")
                            .show()
                    } else {
                        start(context)
                    }
                }


                // The dialog is shown on the top activity's fragment manager, so that activity
                // must be a FragmentActivity for the cast to hold.
                val activity = ActivityUtils.getTopActivity() as FragmentActivity
                dialog.onShow(activity.supportFragmentManager.beginTransaction())
                return
            }
            context.startActivity(Intent(context, ShotActivity::class.java))
        }

        fun start(context: Context,launch: ActivityResultLauncher<Intent>) {
            if (!XXPermissions.isGranted(context, arrayOf(Permission.CAMERA))) {
                val dialog = PermissionDialog(
                    context.resources.getStringArray(R.array.user_agreement),
                    8
                ) {
                    if (!it) {
                        TipsDialog.Builder(context)
                            .setIcon(qncx.external.common.R.drawable.tips_warning_ic)
                            .setMessage("无权限！无法启动相机")
                            .show()
                    } else {
                        // After the grant this starts again with the launcher, so the camera
                        // opens with BUSINESS_PAGE and gives its result back to the caller.
                        start(context, launch)
                    }
                }


                val activity = ActivityUtils.getTopActivity() as FragmentActivity
                dialog.onShow(activity.supportFragmentManager.beginTransaction())
                return
            }

            // BUSINESS_PAGE true is what isLaunch later reads to switch the capture and album
            // flows into result mode.
            getIntent(ShotActivity::class).let {
                it.putExtra("BUSINESS_PAGE", true)
                launch.launch(it)
            }

        }
    }

    override fun getLayoutId(): Int = R.layout.activity_shot

    /**
     * Takes each event off the channel and ignores it, looping until the coroutine is no longer
     * active.
     */
    override suspend fun main() {
        while (isActive) {
            when (events.receive()){
                else -> {}
            }
        }
    }


    override fun initView() {
        ImmersionBar.setTitleBar(this, mBinding.toolbar)
        mBinding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // Five columns with five categories keep the whole list on a single row.
        mBinding.banner.layoutManager = GridLayoutManager(this,5)
        mBinding.banner.adapter = mAdapter
        mAdapter.submitList(
            arrayListOf<PhotoType>(
                PhotoType(R.mipmap.ico_quwei,R.mipmap.ico_banner__quwei,"趣味拍"),
                PhotoType(R.mipmap.ico_shangpin,R.mipmap.ico_banner_shangpin,"商品拍"),
                PhotoType(R.mipmap.ico_paizhao1,R.mipmap.ico_banner_paizhao,"拍照问"),
                PhotoType(R.mipmap.ico_xueshu,R.mipmap.ico_banner_xueshu,"学术拍"),
                PhotoType(R.mipmap.ico_yixue,R.mipmap.ico_banner_yixue,"医用拍")
            )
        )

        // Selecting a category only changes the prompt text and highlight; the capture itself is
        // the same for every type. A full notifyDataSetChanged redraws every cell so the old
        // highlight clears.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            val item = adapter.getItem(i)
            mBinding.overlayPrompt.text = "取景框\n对准${item?.title}"
            mAdapter.selectPosition = i
            mAdapter.notifyDataSetChanged()
        }

        cameraExecutor = Executors.newSingleThreadExecutor()
        startCamera()

        // 设置拍照按钮点击事件
        mBinding.captureButton.setOnClickListener { takePhoto() }

        // 设置相册按钮点击事件
        mBinding.selectImg.setOnClickListener {
            // The picked image value is forwarded under BUSINESS_PAGE exactly as a captured photo
            // path would be.
            ImageSelectUtils.albumCamera(this){
                if (isLaunch) {
                    getIntent(
                        PhotoQuestionActivity::class
                    ).let { intent ->
                        intent.putExtra("BUSINESS_PAGE", it)
                        intent.putExtra("ISLAUNCH", true)
                        mLaunch.launch(intent)
                    }

                } else {
                    PhotoQuestionActivity.start(this@ShotActivity, it)
                    finish()
                }
            }
        }

        // 设置翻转相机按钮点击事件
        mBinding.flipCameraButton.setOnClickListener {
            // For example, LENS_FACING_BACK becomes LENS_FACING_FRONT, and a second tap flips it
            // back; startCamera then rebinds with the new lens.
            lensFacing = if (lensFacing == CameraSelector.LENS_FACING_BACK) {
                CameraSelector.LENS_FACING_FRONT
            } else {
                CameraSelector.LENS_FACING_BACK
            }
            startCamera() // 重新启动相机
        }

    }

    private fun startCamera() {
        // getInstance returns a future; the listener runs on the main executor, where the preview
        // view and lifecycle binding are touched.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener({
            // 获取 CameraProvider
            val cameraProvider = cameraProviderFuture.get()

            // 创建预览用例
            val preview = Preview.Builder().build()
                .also {
                    // The preview draws into previewView through its surface provider.
                    it.setSurfaceProvider(mBinding.previewView.surfaceProvider)
                }

            // 创建拍照用例
            imageCapture = ImageCapture.Builder().build()

            // 选择相机选择器
            val cameraSelector = CameraSelector.Builder()
                .requireLensFacing(lensFacing) // 使用当前选择的相机
                .build()

            // unbindAll first releases the use cases of the previous lens, since the provider is
            // shared. Binding failures, such as asking for a lens the device lacks, are only
            // logged, leaving the preview empty.
            try {
                // 解绑所有的用例
                cameraProvider.unbindAll()

                // 绑定预览和拍照用例到相机
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture)
            } catch (exc: Exception) {
                LogUtils.e("CameraX", "Use case binding failed", exc)
            }
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Every capture writes to the same file name in the first external media directory,
     * overwriting the previous photo.
     */
    private fun takePhoto() {
        imageCapture?.let { imageCapture ->
            val photoFile = File(
                externalMediaDirs.firstOrNull(),
                "ai-identify.jpg"
            )

            // 创建输出选项
            val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

            // 拍照
            imageCapture.takePicture(
                outputOptions,
                ContextCompat.getMainExecutor(this),
                object : ImageCapture.OnImageSavedCallback {
                    // On failure the user stays on this screen with a toast and can try again.
                    override fun onError(exc: ImageCaptureException) {
                        onCenterToast("拍照失败")
                        LogUtils.e("CameraX", "Photo capture failed", exc)
                    }

                    // Runs on the main executor. In launcher mode the result comes back through
                    // mLaunch; otherwise this screen finishes after starting the question screen.
                    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                        val msg = "Photo saved to: "
                        LogUtils.d("CameraX", msg)
                        if (isLaunch) {
                            getIntent(
                                PhotoQuestionActivity::class
                            ).let {
                                // Here BUSINESS_PAGE carries the photo's absolute path as a
                                // string, unlike the boolean of the same key on ShotActivity's own
                                // intent.
                                it.putExtra("BUSINESS_PAGE", photoFile.absolutePath)
                                it.putExtra("ISLAUNCH", true)
                                mLaunch.launch(it)
                            }

                        } else {
                            PhotoQuestionActivity.start(
                                this@ShotActivity,
                                photoFile.absolutePath
                            )
                            finish()
                        }
                    }
                }
            )
        }
    }

}
