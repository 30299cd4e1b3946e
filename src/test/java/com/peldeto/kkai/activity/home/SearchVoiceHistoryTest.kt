/*
 * Exercises the home search dialog, voice input on the search and photo screens, and the question
 * history list, checking which question reaches InterlocutionActivity and what is written to the
 * Room tables. The database is opened before each test because history and the DAOs go through
 * RoomSql.get(). openSearch clicks a home button and returns the newest SearchDialog. chatQuestion
 * consumes the next started intent, checks that it is the chat screen and returns its
 * BUSINESS_PAGE extra. Because chatQuestion consumes intents, each expected start is read exactly
 * once before the next action.
 */
package com.peldeto.kkai.activity.home

import android.Manifest
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.peldeto.kkai.AppTest
import com.peldeto.kkai.MainActivity
import com.peldeto.kkai.R
import com.peldeto.kkai.activity.interlocution.InterlocutionActivity
import com.peldeto.kkai.activity.shot.PhotoQuestionActivity
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import qncx.external.common.room.RoomSql
import qncx.external.common.room.table.ChatHistoryInfo
import qncx.external.common.room.table.ChatMessageInfo
import qncx.external.common.widget.dialog.PermissionDialog
import qncx.external.common.widget.dialog.PromptDialog

class SearchVoiceHistoryTest : AppTest() {

    @Before fun openDatabase() = RoomSql.init(app) // as the splash screen does before home

    /**
     * This is a getter, so each use calls RoomSql.get() after openDatabase has run; the !! throws
     * if the database was never initialised.
     */
    private val history get() = RoomSql.get()!!.getHistoryDao()

    /** Home's search box (or voice button) opens the search dialog. */
    private fun openSearch(home: MainActivity, voice: Boolean = false): SearchDialog {
        // voice=true clicks the voice button instead of the search key, and the test expects both
        // to open a SearchDialog.
        home.findViewById<View>(if (voice) R.id.voice else R.id.searchKey).performClick()
        idle()
        // last() takes the dialog just added, because dialogs from earlier openSearch calls may
        // still be in the fragment list.
        return home.supportFragmentManager.fragments.filterIsInstance<SearchDialog>().last()
    }

    /** The chat screen just started and the question it was given. */
    private fun chatQuestion(): String? {
        // nextStartedActivity removes the intent from the queue, so each call returns the
        // following start, or null when the queue is empty.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(InterlocutionActivity::class.java.name, next?.component?.className)
        return next.getStringExtra("BUSINESS_PAGE")
    }

    /**
     * Forces a measure pass at exactly 1080 wide and at most 1920 tall, then a layout pass, so
     * that view holders exist before one is looked up. The !! fails if the row at position was not
     * laid out.
     */
    private fun row(rv: RecyclerView, position: Int): View {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, rv.measuredWidth, rv.measuredHeight)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun typedQuestionsAreStoredOnceListedReplayedAndClearedAndQuickQuestionsAsked() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var dialog = openSearch(home)
        // The leading and trailing spaces must be trimmed from the question that is sent, as the
        // next assertion shows.
        dialog.mBinding.key.setText("  why is the sky blue ")
        dialog.mBinding.send.performClick()
        assertEquals("why is the sky blue", chatQuestion())
        idle()
        dialog = openSearch(home)
        dialog.mBinding.key.setText("why is the sky blue")
        // Asking the same question again, this time through the keyboard send action, must still
        // open the chat but must not add a second history row.
        dialog.mBinding.key.onEditorAction(EditorInfo.IME_ACTION_SEND)
        assertEquals("why is the sky blue", chatQuestion())
        assertEquals(listOf("why is the sky blue"), history.getHistoryList()!!.map { it.content })
        idle()

        dialog = openSearch(home)
        // Waits until the quick-question adapter has items, and then reads the history list, which
        // must hold exactly one text.
        waitFor { dialog.mAdapter.itemCount > 0 }
        assertEquals("why is the sky blue", texts(dialog.mBinding.historyRv).single())
        // Clicking the title inside the history row asks that question again.
        row(dialog.mBinding.historyRv, 0).findViewById<View>(R.id.title).performClick()
        assertEquals("why is the sky blue", chatQuestion())
        row(dialog.mBinding.questionRv, 0).performClick() // the row around the title
        // The quick question clicked is the adapter's first item, and its non-blank describe text
        // is the question sent.
        assertEquals(dialog.mAdapter.getItem(0)!!.describe, chatQuestion())
        assertTrue(dialog.mAdapter.getItem(0)!!.describe!!.isNotBlank())

        // Clearing shows a PromptDialog in the search dialog's child fragment manager. Only its
        // confirm button empties the table and hides the history list.
        dialog.mBinding.clearBtn.performClick()
        idle()
        val prompt = dialog.childFragmentManager.fragments.filterIsInstance<PromptDialog>().single()
        prompt.requireView().findViewById<View>(qncx.external.common.R.id.prompt_confirm).performClick()
        idle()
        assertTrue(history.getHistoryList()!!.isEmpty())
        assertEquals(View.GONE, dialog.mBinding.historyRv.visibility)
    }

    @Test
    fun searchVoiceAsksWhatWasHeardOrAsksPermissionOrToastsOnSilence() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var dialog = openSearch(home, voice = true)
        // A press and a release on the voice view without RECORD_AUDIO granted must show a
        // PermissionDialog of type 11 instead of listening.
        touch(dialog.mBinding.voice, MotionEvent.ACTION_DOWN)
        touch(dialog.mBinding.voice, MotionEvent.ACTION_UP)
        idle()
        assertEquals(11, dialog.childFragmentManager.fragments.filterIsInstance<PermissionDialog>().single().type)
        shadowOf(app).clearNextStartedActivities() // the system's permission request

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // With an empty utterance the wait ends on the first toast, so silence must toast and
        // start nothing.
        speakThroughLoading(dialog, dialog.mBinding.voice, "") { ShadowToast.shownToastCount() > 0 }
        assertEquals("未识别到内容", toast())
        // a blank result from the service toasts too, and does not replace a question typed after it
        dialog.onResult(" ")
        // onClosed after a blank onResult must raise a second toast. The question typed afterwards
        // must be the one that is sent.
        dialog.onClosed()
        waitFor { ShadowToast.shownToastCount() > 1 }
        dialog.mBinding.key.setText("why is the sea salty")
        dialog.mBinding.send.performClick()
        assertEquals("why is the sea salty", chatQuestion())
        idle()

        dialog = openSearch(home, voice = true)
        // Here the wait ends as soon as any activity is queued to start.
        speakThroughLoading(dialog, dialog.mBinding.voice, "hello world") { shadowOf(app).peekNextStartedActivity() != null }
        val asked = chatQuestion()!!
        // The question only needs to contain one of the spoken words, so a partial transcription
        // still passes.
        assertTrue(asked, asked.split(" ").any { it in listOf("hello", "world") })
        // Both the typed question and the spoken one must be in history, compared as a set.
        assertEquals(setOf(asked, "why is the sea salty"), history.getHistoryList()!!.map { it.content }.toSet())
    }

    @Test
    fun photoQuestionVoiceAsksPermissionThenAsksWhatWasHeardWithTheImage() {
        // The image path goes into PhotoQuestionActivity as BUSINESS_PAGE and must come back out
        // as IMG on the chat intent.
        val intent = Intent(app, PhotoQuestionActivity::class.java).putExtra("BUSINESS_PAGE", "/tmp/shot.jpg")
        val photo = Robolectric.buildActivity(PhotoQuestionActivity::class.java, intent).setup().get()
        val voice = photo.findViewById<View>(R.id.voice)
        touch(voice, MotionEvent.ACTION_DOWN)
        touch(voice, MotionEvent.ACTION_UP)
        idle()
        assertEquals(11, photo.supportFragmentManager.fragments.filterIsInstance<PermissionDialog>().single().type)

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO) // all that dialog asks for
        // The wait ends when the photo screen finishes itself, and its own shadow then holds the
        // chat intent it started.
        speakThroughLoading(photo, voice, "hello world") { photo.isFinishing }
        val next = shadowOf(photo).nextStartedActivity
        assertEquals(InterlocutionActivity::class.java.name, next.component?.className)
        assertTrue(next.getStringExtra("BUSINESS_PAGE")!!.contains(Regex("hello|world")))
        assertEquals("/tmp/shot.jpg", next.getStringExtra("IMG"))
    }

    @Test
    fun questionHistoryListsReopensAndDeletesConversations() {
        val dao = RoomSql.get()!!.chatHistoryDao
        // insertMessage returns the new row's id, which becomes the follow-up's parentID. The
        // createTime values 1 and 2 go with row 0 being the first conversation.
        val first = dao.insertMessage(ChatHistoryInfo(question = "first question", reply = "first reply", replyStatus = "REPLY_COMPLETE", createTime = 1))
        dao.insertMessage(ChatHistoryInfo(question = "second question", reply = "second reply", replyStatus = "REPLY_COMPLETE", createTime = 2))
        RoomSql.get()!!.chatInfoDao.insertMessage(ChatMessageInfo(parentID = first, question = "follow-up", reply = "more", replyStatus = "REPLY_COMPLETE"))

        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The toolbar's navigation icon has no id, so it is found as the toolbar's first
        // ImageButton child.
        home.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).navigationView().performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(QuestionHistoryActivity::class.java.name, opened.component?.className)
        val list = Robolectric.buildActivity(QuestionHistoryActivity::class.java, opened).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.historyRv)
        assertTrue(texts(list).containsAll(listOf("first question", "first reply", "second question")))

        row(rv, 0).findViewById<View>(R.id.body).performClick()
        // The chat screen built from the list's intent must show the root question and then its
        // follow-up, in that order.
        val chat = Robolectric.buildActivity(InterlocutionActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        idle()
        assertEquals(listOf("first question", "follow-up"), chat.mAdapter.items.map { it.question })
        chat.onBackPressed()

        // Deleting row 1 removes the second conversation from both the table and the adapter,
        // which leaves one row.
        row(rv, 1).findViewById<View>(R.id.deleteBtn).performClick()
        assertEquals(listOf("first question"), dao.getChatMessageInfos().map { it.question })
        assertEquals(1, rv.adapter!!.itemCount)
    }

    /**
     * first throws NoSuchElementException when the toolbar has no ImageButton child, for example
     * when no navigation icon is set.
     */
    private fun androidx.appcompat.widget.Toolbar.navigationView(): View =
        (0 until childCount).map { getChildAt(it) }.first { it is android.widget.ImageButton }
}
