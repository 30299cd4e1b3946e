/*
 * Drives the photo-question flow end to end under Robolectric: a camera entry from the home screen
 * or from a chat, a capture or album pick in ShotActivity, a typed question in
 * PhotoQuestionActivity, and the answer in InterlocutionActivity stored through RoomSql. The
 * helpers chain the screens: each step clicks a view, then next() polls the application's
 * started-activity queue for the expected class and builds that activity from the captured intent,
 * so steps must run in flow order. Every test runs agree() before it and unAgree() after, and the
 * capture file is deleted after each test. The album test registers SeededMediaStore under the
 * media store authority so the picker finds exactly one photo.
 */
package com.peldeto.kkai.activity.shot

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.peldeto.kkai.AppTest
import com.peldeto.kkai.MainActivity
import com.peldeto.kkai.R
import com.peldeto.kkai.activity.interlocution.InterlocutionActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import qncx.external.common.room.RoomSql
import qncx.external.common.widget.dialog.PermissionDialog

class PhotoScreenTest : AppTest() {

    @Before fun agreed() = agree()

    @After fun unInit() {
        File("ai-identify.jpg").delete() // Robolectric has no external media dir, so captures land here
        unAgree()
    }

    /** The next started activity of type [cls], built and set up. */
    private fun <T : Activity> next(cls: Class<T>): Pair<Intent, T> {
        lateinit var intent: Intent
        // nextStartedActivity pops each intent off Robolectric's queue, so intents for other
        // classes seen while polling are discarded; the matching intent is saved through also()
        // before the check turns true.
        waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == cls.name }?.also { intent = it } != null }
        // A new instance of the activity is built from the captured intent and run through
        // setup(), so its views and bindings are ready to click.
        return intent to Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun cameraDialog(activity: androidx.fragment.app.FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<PermissionDialog>().single { it.type == 8 }

    private fun capture(shot: ShotActivity): Pair<Intent, PhotoQuestionActivity> {
        shot.mBinding.captureButton.performClick()
        return next(PhotoQuestionActivity::class.java)
    }

    private fun type(question: PhotoQuestionActivity, text: String) {
        question.mBinding.key.setText(text)
        // The question is sent through the editor's IME send action, the same path the keyboard's
        // send key takes, and not through a button.
        question.mBinding.key.onEditorAction(EditorInfo.IME_ACTION_SEND)
    }

    @Test
    fun homeCameraAsksPermissionThenCapturesAndAsksAboutThePhoto() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Without CAMERA granted, the first tap only shows the permission dialog; the second tap,
        // after the grant, opens ShotActivity.
        home.mBinding.camera.performClick()
        idle()
        cameraDialog(home)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        home.mBinding.camera.performClick()
        val shot = next(ShotActivity::class.java).second

        // A type tap highlights it and updates the prompt.
        idle()
        shot.mBinding.banner.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals("取景框\n对准商品拍", shot.mBinding.overlayPrompt.text.toString())
        fun title(i: Int) = shot.mBinding.banner.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.title)
        // The tapped item's title turns white and its neighbour's colour differs, which shows that
        // only one item is highlighted.
        assertEquals(shot.getColor(R.color.white), title(1).currentTextColor)
        assertTrue(title(2).currentTextColor != title(1).currentTextColor)

        val (intent, question) = capture(shot)
        // The capture path travels in the "BUSINESS_PAGE" extra, the same key the album test
        // reads.
        val path = intent.getStringExtra("BUSINESS_PAGE")!!
        // inJustDecodeBounds fills only outWidth and outHeight, so the file's size is checked
        // without decoding its pixels.
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(path, it) }
        assertEquals(640 to 480, size.outWidth to size.outHeight)
        assertTrue(shot.isFinishing)

        type(question, "What is in this picture?")
        val (chatIntent, chat) = next(InterlocutionActivity::class.java)
        // The chat receives the typed question in "BUSINESS_PAGE" and the capture path in "IMG".
        assertEquals("What is in this picture?" to path, chatIntent.getStringExtra("BUSINESS_PAGE") to chatIntent.getStringExtra("IMG"))
        waitFor { done(chat) }
        // single() requires exactly one history row, so the photo question starts one new
        // conversation.
        val root = RoomSql.get()!!.chatHistoryDao.getChatMessageInfos().single()
        assertEquals(path, root.questionImg)
        // The reply is used as the assertion message, so a failing run prints what the answer
        // actually said.
        assertTrue(root.reply, root.reply!!.contains("640x480 pixels"))
    }

    @Test
    fun chatPhotoButtonAnswersInTheSameConversation() {
        // A text-only conversation is started first, so the photo question that follows should
        // join it and not start a new one.
        InterlocutionActivity.start(Robolectric.buildActivity(MainActivity::class.java).setup().get(), "What is 2 + 3?")
        val chat = next(InterlocutionActivity::class.java).second
        waitFor { done(chat) }
        chat.mBinding.photo1.performClick()
        idle()
        cameraDialog(chat)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Robolectric does not call onRequestPermissionsResult on a grant, so the last request's
        // code and permissions are replayed by hand with a granted result.
        val asked = shadowOf(chat).lastRequestedPermission
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val (shotIntent, shot) = next(ShotActivity::class.java)
        val (questionIntent, question) = capture(shot)
        type(question, "What is in this picture?")
        // The stacked screens get their results delivered by hand, innermost first: the question
        // screen's result to the shot screen, then the shot screen's result to the chat.
        shadowOf(shot).receiveResult(questionIntent, shadowOf(question).resultCode, shadowOf(question).resultIntent)
        shadowOf(chat).receiveResult(shotIntent, shadowOf(shot).resultCode, shadowOf(shot).resultIntent)
        // Waiting for two adapter items and a finished reply lets the photo answer arrive before
        // the rows are read.
        waitFor { chat.mAdapter.itemCount == 2 && done(chat) }

        val root = RoomSql.get()!!.chatHistoryDao.getChatMessageInfos().single()
        // The photo question is stored as a single child message under the first conversation's
        // id, while the history table still holds one row.
        val follow = RoomSql.get()!!.chatInfoDao.getChatMessageInfos(root.id)!!.single()
        assertEquals("What is in this picture?", follow.question)
        assertEquals(questionIntent.getStringExtra("BUSINESS_PAGE"), follow.questionImg)
        assertTrue(follow.reply, follow.reply!!.contains("640x480 pixels"))
    }

    /** The device's media store as PictureSelector reads it: one photo in the camera folder, on the first page of any query. */
    class SeededMediaStore : ContentProvider() {
        /**
         * Each projection column is looked up in this map, and a column missing from it yields
         * null in the row.
         */
        private val photo = mapOf(
            MediaColumns._ID to 7L, MediaColumns.DATA to PHOTO, MediaColumns.MIME_TYPE to "image/jpeg",
            MediaColumns.WIDTH to 640, MediaColumns.HEIGHT to 480, MediaColumns.SIZE to 20_000L,
            MediaColumns.BUCKET_ID to 1L, MediaColumns.BUCKET_DISPLAY_NAME to "Camera",
            MediaColumns.DISPLAY_NAME to "cat.jpg", MediaColumns.DATE_ADDED to 1_700_000_000L)

        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, signal: CancellationSignal?) =
            MatrixCursor(projection).apply {
                // PictureSelector pages with a limit such as "60 offset 120"
                if (queryArgs?.getString(ContentResolver.QUERY_ARG_SQL_LIMIT)?.endsWith(" offset 0") != false) addRow(projection!!.map { photo[it] })
            }
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            query(uri, projection, null as Bundle?, null)
        override fun getType(uri: Uri): String? = null
        /**
         * Writes are ignored: insert returns no uri, and delete and update report zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object { const val PHOTO = "/storage/emulated/0/DCIM/Camera/cat.jpg" }
    }

    @Test
    fun albumButtonReturnsTheChosenImage() {
        Robolectric.setupContentProvider(SeededMediaStore::class.java, MediaStore.AUTHORITY)
        // Both permissions are granted in advance, so neither the camera tap nor the album tap
        // shows a permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        Robolectric.buildActivity(MainActivity::class.java).setup().get().mBinding.camera.performClick()
        val shot = next(ShotActivity::class.java).second
        idle(1000) // the picker ignores taps within 600 ms of the clock's start (a device has long been up)
        shot.mBinding.selectImg.performClick()
        val picker = next(PictureSelectorSupporterActivity::class.java).second
        val grid = picker.findViewById<RecyclerView>(com.luck.picture.lib.R.id.recycler)
        waitFor { grid.adapter?.itemCount == 2 } // the camera tile, then the photo
        idle()
        // Ticking the photo's check box selects it, and ps_complete_select confirms the selection.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(com.luck.picture.lib.R.id.btnCheck).performClick()
        picker.findViewById<View>(com.luck.picture.lib.R.id.ps_complete_select).performClick()
        val (intent, _) = next(PhotoQuestionActivity::class.java)
        // A picked image reaches PhotoQuestionActivity in the same extra as a capture, carrying
        // the seeded path unchanged.
        assertEquals(SeededMediaStore.PHOTO, intent.getStringExtra("BUSINESS_PAGE"))
        assertTrue(shot.isFinishing)
    }
}
