/*
 * Runs InterlocutionActivity end to end. It covers streamed answers and follow-ups saved to Room,
 * the copy, like, report and read-aloud actions on each row, stopping on back, the video ad on
 * every third question, and held voice input. Each test enters through chat, which starts the chat
 * from a real MainActivity, builds the activity from the captured intent and waits until done
 * reports the first answer. agree and unAgree run around every test. Audio is watched through
 * ShadowAudioTrack listeners, which each test removes in finally so later tests do not collect its
 * data.
 */
package com.peldeto.kkai.activity.interlocution

import android.Manifest
import android.animation.AnimationHandler
import android.animation.ValueAnimator
import android.content.ClipboardManager
import android.media.AudioTrack
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.blankj.utilcode.util.SPUtils
import com.peldeto.kkai.AppTest
import com.peldeto.kkai.MainActivity
import com.peldeto.kkai.R
import com.peldeto.kkai.activity.setting.FeedbackActivity
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import qncx.external.common.room.RoomSql

class ChatScreenTest : AppTest() {

    @Before fun agreed() = agree()

    @After fun unInit() = unAgree()

    /** Opens the chat from home as the search dialog does, and waits for the first answer. */
    private fun chat(question: String): InterlocutionActivity {
        // start needs a context to start from, so a built home screen serves, and the started
        // intent is then read back from the application's queue.
        InterlocutionActivity.start(Robolectric.buildActivity(MainActivity::class.java).setup().get(), question)
        val chat = Robolectric.buildActivity(InterlocutionActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { done(chat) }
        return chat
    }

    private fun ask(chat: InterlocutionActivity, text: String) {
        chat.mBinding.key.setText(text)
        // Fires the send action on the key field, as the keyboard would, instead of clicking a
        // button.
        chat.mBinding.key.onEditorAction(EditorInfo.IME_ACTION_SEND)
    }

    private fun row(chat: InterlocutionActivity, position: Int, id: Int): View {
        idle()
        // Idles first so that pending adapter updates are bound before the holder is looked up.
        // The !! fails if that position has no holder.
        return chat.mBinding.messageRv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)
    }

    @Test
    fun answerStreamsAndFollowUpsJoinTheConversation() {
        val chat = chat("What is 12 * 7?")
        // The first question must create exactly one root row in chatHistoryDao, and it must be
        // complete and contain the correct product.
        val root = RoomSql.get()!!.chatHistoryDao.getChatMessageInfos().single()
        assertEquals("What is 12 * 7?", root.question)
        assertEquals("REPLY_COMPLETE", root.replyStatus)
        assertTrue(root.reply, root.reply!!.contains("12 * 7 = 84"))

        ask(chat, "And what is that plus 6?")
        ask(chat, "Which rivers cross Europe?") // still streaming: refused
        // After 600 ms of idling, the refusal toast must be the latest toast shown.
        idle(600)
        assertEquals("请等待回答完成", toast())
        waitFor { done(chat) }
        // The follow-up is stored in chatInfoDao under the root's id, and it is the only row
        // there, so the refused question created nothing.
        val follow = RoomSql.get()!!.chatInfoDao.getChatMessageInfos(root.id)!!.single()
        assertEquals("And what is that plus 6?", follow.question)
        assertEquals("REPLY_COMPLETE", follow.replyStatus)
        assertTrue(follow.reply, follow.reply!!.contains("84 + 6 = 90"))
        assertEquals(listOf("What is 12 * 7?", "And what is that plus 6?"), chat.mAdapter.items.map { it.question })
        // each streamed chunk binds the row again, but a row keeps one looping animator
        fun looping() = ReflectionHelpers.getField<List<Any?>>(AnimationHandler.getInstance(), "mAnimationCallbacks")
            .count { it is ValueAnimator && shadowOf(it).actualRepeatCount == ValueAnimator.INFINITE }
        // Counts the infinitely repeating animators registered with AnimationHandler before row 1
        // is rebound.
        val before = looping()
        val rv = chat.mBinding.messageRv
        // Each pass marks row 1 as changed and forces measure and layout at its current size, so
        // the adapter rebinds it the way a streamed chunk would.
        repeat(5) {
            chat.mAdapter.notifyItemChanged(1)
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.height, View.MeasureSpec.EXACTLY))
            rv.layout(rv.left, rv.top, rv.right, rv.bottom)
        }
        // At most one new looping animator may appear across the five rebinds. For example, a
        // count of 2 before and 3 after passes, while 7 after fails.
        assertTrue("$before -> ${looping()}", looping() - before <= 1)
    }

    @Test
    fun replyCanBeCopiedLikedReportedAndReadAloud() {
        val chat = chat("What is 2 + 3?")
        ask(chat, "And what is that plus 6?")
        waitFor { done(chat) }
        // items[1] is the follow-up row, and its reply is what the copy button must put on the
        // clipboard.
        val reply = chat.mAdapter.items[1].reply!!

        row(chat, 1, R.id.copy).performClick()
        assertEquals(reply, (app.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text)

        // Like toggles: the first click sets isLike on the stored follow-up and the second click
        // clears it. items[0].id is the root's id, which is the parent of that row.
        row(chat, 1, R.id.isLike).performClick()
        assertTrue(RoomSql.get()!!.chatInfoDao.getChatMessageInfos(chat.mAdapter.items[0].id)!!.single().isLike)
        row(chat, 1, R.id.isLike).performClick()
        assertFalse(RoomSql.get()!!.chatInfoDao.getChatMessageInfos(chat.mAdapter.items[0].id)!!.single().isLike)

        // Report opens FeedbackActivity with BUSINESS_PAGE set to Report.
        row(chat, 1, R.id.report).performClick()
        val report = shadowOf(app).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, report.component!!.className)
        assertEquals("Report", report.getStringExtra("BUSINESS_PAGE"))

        // A copy-on-write list, so it can be read in waitFor while the listener appends to it.
        val pcm = CopyOnWriteArrayList<ByteArray>()
        val listener = ShadowAudioTrack.OnAudioDataWrittenListener { _, data, _ -> pcm += data }
        ShadowAudioTrack.addAudioDataListener(listener)
        try {
            row(chat, 1, R.id.voice).performClick()
            // More than 16000 bytes, with at least one nonzero byte, shows that real audio was
            // written rather than only silence.
            waitFor { pcm.sumOf { it.size } > 16000 }
            assertTrue(pcm.any { chunk -> chunk.any { it != 0.toByte() } })
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener)
        }
    }

    @Test
    fun backStopsGenerationAndSpeech() {
        val chat = chat("What is 2 + 3?")
        val tracks = CopyOnWriteArrayList<AudioTrack>()
        val listener = ShadowAudioTrack.OnAudioDataWrittenListener { track, _, _ -> tracks.addIfAbsent(track) }
        ShadowAudioTrack.addAudioDataListener(listener)
        try {
            row(chat, 0, R.id.voice).performClick()
            waitFor { tracks.isNotEmpty() }
            // A 150-topic prompt keeps the answer streaming long enough for back to interrupt it.
            ask(chat, "Describe " + (1..150).joinToString(" ") { "topic$it" })
            waitFor { !chat.mAdapter.items.last().reply.isNullOrEmpty() }
            // The view model is read by reflection through the activity's by-lazy delegate field,
            // which Kotlin names with the $delegate suffix, so that its LiveData can be observed.
            val vm = (InterlocutionActivity::class.java.getDeclaredField("interlocutionViewModel\$delegate")
                .apply { isAccessible = true }.get(chat) as Lazy<*>).value as InterlocutionViewModel
            val seen = CopyOnWriteArrayList<GenerationResult>()
            vm.textGeneration.observeForever { seen += it }
            chat.onBackPressed()
            // Back must end the stream with an END result. After a further 300 ms of idling and
            // half a second of real time, no result may follow it, the screen must be finishing
            // and the first track must be stopped.
            waitFor { seen.last().resultState == ResultState.END }
            idle(300)
            val ended = seen.size
            Thread.sleep(500)
            idle()
            assertTrue(chat.isFinishing)
            assertEquals(ended, seen.size)
            assertEquals(AudioTrack.PLAYSTATE_STOPPED, tracks[0].playState)
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener)
        }
    }

    @Test
    fun everyThirdQuestionGoesThroughTheVideoAdAndIsStillSent() {
        SPUtils.getInstance().put("AD_SWITCH", true) // the server's region check enabled ads
        val chat = chat("What is 2 + 3?")
        // the ad's own timer runs on the clock that the screen's animations move on, so what
        // covers the chat is recorded as it is added
        val covers = mutableListOf<String>()
        (chat.window.decorView as ViewGroup).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { covers += texts(child) }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        // Clears what was recorded, asks, and waits until there is one more row and its answer is
        // done. It returns whether any view added to the window meanwhile showed the text AD.
        fun askShowsAd(text: String): Boolean {
            covers.clear()
            val rows = chat.mAdapter.items.size
            ask(chat, text)
            waitFor { chat.mAdapter.items.size == rows + 1 && done(chat) }
            return "AD" in covers
        }
        // Counting the opening question as the first, questions 3 and 6 must show the ad, which
        // here are follow-ups 2 and 5.
        assertFalse(askShowsAd("And what is that plus 6?"))
        assertTrue(askShowsAd("Which rivers cross Europe?"))
        assertFalse(askShowsAd("What is 3 + 4?"))
        assertFalse(askShowsAd("What is 5 + 6?"))
        assertTrue(askShowsAd("What is 7 + 8?"))
        // All five follow-ups, with or without the ad, must be stored under the root.
        assertEquals(5, RoomSql.get()!!.chatInfoDao.getChatMessageInfos(chat.mAdapter.items[0].id)!!.size)
    }

    @Test
    fun heldVoiceButtonAsksWhatWasHeardAndToastsOnSilence() {
        // Permission is granted up front, so the held button listens instead of asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val chat = chat("What is 2 + 3?")
        // toVoice switches the input to the hold-to-talk voice button.
        chat.mBinding.toVoice.performClick()
        speakThroughLoading(chat, chat.mBinding.voice, "hello world") { chat.mAdapter.itemCount == 2 && done(chat) }
        assertTrue(chat.mAdapter.items[1].question!!.contains(Regex("hello|world")))
        // silence after that: the earlier words are not asked again
        speakThroughLoading(chat, chat.mBinding.voice, "") { ShadowToast.shownToastCount() > 0 }
        assertEquals("未识别到内容", toast())
        // There are still two rows, so the silence added none.
        assertEquals(2, chat.mAdapter.itemCount)
    }
}
