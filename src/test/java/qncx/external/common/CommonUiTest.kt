/*
 * Robolectric tests that drive the shared dialogs and the clickable-text helper through a real
 * HostActivity. setUp initialises the utility library and builds a resumed host before each test.
 * Each dialog is shown with a fresh transaction from the host's fragment manager, then views are
 * clicked by id. After every show, click or dismissal the paused main looper is idled, so that
 * posted fragment work has run before anything is asserted. A null `dialog` on a BaseDialog is
 * taken as the sign that it was dismissed.
 */
package qncx.external.common

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.awaitCancellation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import qncx.external.common.base.BaseActivity
import qncx.external.common.databinding.IncludeToolbarBinding
import qncx.external.common.widget.colortext.ITextListener
import qncx.external.common.widget.colortext.SpannableText
import qncx.external.common.widget.dialog.BaseDialog
import qncx.external.common.widget.dialog.LoadingDialog
import qncx.external.common.widget.dialog.PermissionDialog
import qncx.external.common.widget.dialog.PrivacyDialog
import qncx.external.common.widget.dialog.RefuseDialog
import qncx.external.common.widget.dialog.ShareDialog
import qncx.external.common.widget.dialog.ShareVo

/** Test host: a BaseActivity over include_toolbar whose main() stays open. */
class HostActivity : BaseActivity<IncludeToolbarBinding>() {
    var mainRan = false
    override fun getLayoutId() = R.layout.include_toolbar
    override fun initView() {}
    /**
     * Suspends forever through awaitCancellation, so the host's main coroutine stays active until
     * its coroutine is cancelled.
     */
    override suspend fun main() {
        mainRan = true
        awaitCancellation()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonUiTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var host: HostActivity

    @Before
    fun setUp() {
        Utils.init(app)
        // setup() moves the activity through create, start and resume; idle() then runs whatever
        // that posted to the main looper.
        host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        idle()
    }

    /**
     * Robolectric's main looper is paused, so fragment commits and dismissals posted by the code
     * under test run only when this is called.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The view exists only after the transaction has run, so the idle must come before any
     * requireView in the helpers below.
     */
    private fun show(dialog: BaseDialog<*>): BaseDialog<*> {
        dialog.onShow(host.supportFragmentManager.beginTransaction())
        idle()
        return dialog
    }

    /**
     * Idles after the click because the dialogs dismiss or open other dialogs through posted
     * fragment work.
     */
    private fun click(dialog: BaseDialog<*>, id: Int) {
        dialog.requireView().findViewById<TextView>(id).performClick()
        idle()
    }

    /**
     * Only valid after show(), since requireView throws while the fragment has no view.
     */
    private fun text(dialog: BaseDialog<*>, id: Int) = dialog.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun promptShowsMessageAndConfirmRunsActionWhileCancelOnlyDismisses() {
        var confirmed = 0
        host.onShowPrompt("清除缓存？", isCancel = true) { confirmed++ }
        idle()
        // mPromptDialog holds only the latest prompt, so each instance is captured right after its
        // onShowPrompt, before a later call replaces it.
        val first = host.mPromptDialog
        assertEquals("清除缓存？", text(first, R.id.prompt_msg))
        click(first, R.id.prompt_confirm)
        assertEquals(1, confirmed)
        // A null dialog shows that confirming both ran the action and dismissed the prompt.
        assertNull(first.dialog)

        host.onShowPrompt("再试一次", isCancel = true) { confirmed++ }
        idle()
        val second = host.mPromptDialog
        click(second, R.id.prompt_cancel)
        // The count stays at 1: cancel dismisses without calling the action.
        assertEquals(1, confirmed)
        assertNull(second.dialog)

        // two prompts in a row: confirming the older one closes that one, not the newer
        host.onShowPrompt("一") { confirmed++ }
        idle()
        val older = host.mPromptDialog
        host.onShowPrompt("二") { confirmed++ }
        idle()
        val newer = host.mPromptDialog
        // The older prompt's own action runs (count 1 to 2) and only it closes, while the newer
        // prompt, now in mPromptDialog, stays on screen.
        click(older, R.id.prompt_confirm)
        assertEquals(2, confirmed)
        assertNull(older.dialog)
        assertTrue(newer.dialog!!.isShowing)
    }

    @Test
    fun privacyAgreeReportsTrueAndDeclineLeadsToRefuseDialog() {
        val urls = arrayOf("《隐私政策》", "《用户协议》")
        val results = mutableListOf<Boolean>()
        // The two link titles go into the message text; the callback receives the user's Boolean
        // choice.
        val agree = show(PrivacyDialog(urls) { results += it })
        assertTrue(text(agree, R.id.textView14).contains("看看AI") && text(agree, R.id.textView14).contains(urls[0]))
        click(agree, R.id.agreeBtn)
        assertEquals(listOf(true), results)
        assertNull(agree.dialog)

        val decline = show(PrivacyDialog(urls) { results += it })
        // Declining reports nothing yet: it closes this dialog and opens a RefuseDialog under the
        // tag "RefuseDialog", whose agree button then reports true.
        click(decline, R.id.agreeNoBtn)
        assertNull(decline.dialog)
        val refuse = host.supportFragmentManager.findFragmentByTag("RefuseDialog") as RefuseDialog
        assertEquals("若不同意，将无法使用看看AI的服务", text(refuse, R.id.textView14))
        click(refuse, R.id.agreeBtn)
        assertEquals(listOf(true, true), results)
        assertNull(refuse.dialog)
    }

    @Test
    fun permissionDialogShowsRowsAndReportsGrantOrDenyFromPlatformState() {
        val audio = "android.permission.RECORD_AUDIO"
        val urls = arrayOf("《隐私政策》", "《用户协议》")
        val results = mutableListOf<Boolean>()
        // Denied: the request goes to the platform and the refusal only closes the dialog.
        val denied = show(PermissionDialog(urls, 11) { results += it })
        // Type 11 yields a single row, titled for voice.
        val list = denied.requireView().findViewById<RecyclerView>(R.id.typeList)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("语音", list.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
        // The shadow records the platform request, and the denial is fed back through
        // onRequestPermissionsResult with the same request code.
        val request = shadowOf(host).lastRequestedPermission
        assertEquals(listOf(audio), request.requestedPermissions.toList())
        host.onRequestPermissionsResult(request.requestCode, arrayOf(audio), intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertNull(denied.dialog)
        // A denial closes the dialog without calling the callback.
        assertTrue(results.isEmpty())
        // Granted: the platform already grants it, so the dialog reports true at once.
        shadowOf(app).grantPermissions(audio)
        // No click is needed: with the permission already held, showing alone reports true and
        // dismisses the dialog.
        val granted = show(PermissionDialog(urls, 11) { results += it })
        assertEquals(listOf(true), results)
        assertNull(granted.dialog)
        // Notifications (type 4) granted: a grant, as it asks for no permission that does not exist.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        show(PermissionDialog(urls, 4) { results += it })
        assertEquals(listOf(true, true), results)
        // Storage (type 9) not granted after next: no grant, though the network state is granted.
        // On a fresh screen the dialog's own request stays open, so the platform turns next's
        // request down at once (one request at a time) and storage stays refused.
        shadowOf(app).grantPermissions("android.permission.ACCESS_NETWORK_STATE")
        host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // Clicking next on storage type 9 adds false as the third result.
        click(show(PermissionDialog(urls, 9) { results += it }), R.id.nextBtn)
        assertEquals(listOf(true, true, false), results)
    }

    @Test
    fun loadingDialogShowsMessageAndDismisses() {
        // dismiss() on a dialog that was never shown must not throw.
        LoadingDialog().dismiss() // never shown: nothing happens
        val loading = show(LoadingDialog("请稍候"))
        assertTrue(loading.dialog!!.isShowing)
        assertEquals("请稍候", text(loading, R.id.loading_dialog_msg))
        loading.dismiss()
        idle()
        assertNull(loading.dialog)
        // isAdded false shows that the fragment was also removed from the manager, not only that
        // its window closed.
        assertFalse(loading.isAdded)
    }

    @Test
    fun shareCopyLinkPutsTheLinkOnTheClipboard() {
        val share = show(ShareDialog(ShareVo(title = "看看AI", htmlUrl = "https://example.com/s/1")))
        // The other button copies the share's htmlUrl to the clipboard and dismisses the dialog.
        click(share, R.id.otherBtn)
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("https://example.com/s/1", clip.getItemAt(0).text.toString())
        assertNull(share.dialog)
    }

    @Test
    fun spannableTextMakesTargetClickableAndReportsUrl() {
        val clicked = mutableListOf<String>()
        val tv = TextView(host)
        SpannableText(host, object : ITextListener {
            override fun onClickText(url: String) { clicked += url }
        }).apply {
            // The arguments are the full text, the target and the url to report. The target begins
            // after the five leading characters and runs to the end of the text, which the span
            // offsets below check.
            setParam("详情请阅读《隐私政策》", "《隐私政策》", "《隐私政策》")
            setTargetStyle(R.color.colorPrimary, false)
            setTextView(tv)
        }
        val text = tv.text as Spanned
        val span = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals(5, text.getSpanStart(span))
        assertEquals(text.length, text.getSpanEnd(span))
        // Without LinkMovementMethod, taps on the TextView would never reach the ClickableSpan.
        assertTrue(tv.movementMethod is LinkMovementMethod)
        // Invoking the span directly reports the url given as the third setParam argument.
        span.onClick(tv)
        assertEquals(listOf("《隐私政策》"), clicked)
    }
}
