/*
 * Covers the shared layer: the callback order of BaseViewModel.launchFlow, the RoomSql DAOs for
 * chat history and messages, RetrofitManager's token handling against a local HttpServer, UserInfo
 * parceling and the ticker channel. Database tests open RoomSql through openDb, which initialises
 * Global first, and closeDb closes and nulls the singleton after every test so the next one starts
 * empty. The network test sets the base URL property before RetrofitManager.init and clears it in
 * finally.
 */
package qncx.external.common

import android.app.Application
import android.os.Parcel
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import qncx.external.common.base.BaseViewModel
import qncx.external.common.network.RetrofitManager
import qncx.external.common.network.SimpleRepository
import qncx.external.common.network.response.ApiError
import qncx.external.common.network.response.ApiException
import qncx.external.common.room.RoomSql
import qncx.external.common.room.table.ChatHistoryInfo
import qncx.external.common.room.table.ChatMessageInfo
import qncx.external.common.room.table.HistorySearch
import qncx.external.common.room.table.UserInfo
import qncx.external.common.utils.ticker
import retrofit2.Call
import retrofit2.http.GET

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonDataTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    interface Api {
        @GET("app/me") fun me(): Call<Map<String, String>>
        @GET("app/deny") fun deny(): Call<Map<String, String>>
    }

    private fun openDb(): RoomSql {
        Global.init(app)
        RoomSql.init(app)
        return RoomSql.get()!!
    }

    @After fun closeDb() {
        RoomSql.get()?.close()
        RoomSql::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test fun launchFlowSuccessNullAndErrors() = runBlocking {
        val vm = BaseViewModel(app)
        val log = mutableListOf<String>()
        // With a loading callback, "loading:true" and "loading:false" are both logged before
        // "ok:v".
        vm.launchFlow<String>({ log += "error:$it" }, { "v" }, { log += "loading:$it" }) { log += "ok:$it" }
        // A null result goes to the error callback with a null message, not to the success
        // callback.
        vm.launchFlow<String>({ log += "error:$it" }, { null }) { log += "ok:$it" }
        // An ApiException reports the message of its ApiError ("bad"), not the code "E1".
        vm.launchFlow<String>({ log += "error:$it" }, { throw ApiException(ApiError("E1", "bad")) }) { log += "ok:$it" }
        vm.launchFlow<String>({ log += "error:$it" }, { error("boom") }) { log += "ok:$it" }
        assertEquals(listOf("loading:true", "loading:false", "ok:v", "error:null", "error:bad", "error:boom"), log)
    }

    @Test fun chatHistoryAndMessagesThroughRoomSql() {
        val db = openDb()
        val hist = db.chatHistoryDao
        // insertMessage returns the new row id, which is written back so later updates and deletes
        // find the row.
        val first = ChatHistoryInfo(question = "q1", createTime = 2000).apply { id = hist.insertMessage(this) }
        val second = ChatHistoryInfo(question = "q2", createTime = 1000).apply { id = hist.insertMessage(this) }
        first.reply = "a1"
        assertEquals(1, hist.updateChatHistory(first))
        // Rows come back by createTime ascending, so q2 (1000) precedes q1 (2000); a row never
        // given a reply reads "".
        assertEquals(listOf("q2" to "", "q1" to "a1"), hist.getChatMessageInfos().map { it.question to it.reply })
        assertEquals(1, hist.delete(second))
        assertEquals(listOf(first), hist.getChatMessageInfos())

        val msgs = db.chatInfoDao
        listOf(ChatMessageInfo(parentID = first.id, question = "b", createTime = 20),
            ChatMessageInfo(parentID = first.id, question = "a", createTime = 10),
            ChatMessageInfo(parentID = 99, question = "other")).forEach { msgs.insertMessage(it) }
        val list = msgs.getChatMessageInfos(first.id)!!
        // Messages are ordered by createTime, so "a" (10) comes before "b" (20) despite being
        // inserted second.
        assertEquals(listOf("a", "b"), list.map { it.question })
        list[0].isLike = true
        assertEquals(1, msgs.updateChatMessage(list[0]))
        // updateAnimationState sets hasAnimated by id alone and reports one changed row.
        assertEquals(1, msgs.updateAnimationState(list[1].id, true))
        assertEquals(listOf(true to false, false to true), msgs.getChatMessageInfos(first.id)!!.map { it.isLike to it.hasAnimated })
    }

    @Test fun tokenInterceptorSendsBearerAndClearsLoginOn401() {
        val dao = openDb().userInfoDao
        Utils.init(app)
        val auth = CopyOnWriteArrayList<String?>()
        // Port 0 lets the OS choose a free port, which is then read back through server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/app/") { ex ->
            auth += ex.requestHeaders.getFirst("Authorization")
            val body = """{"path":"${ex.requestURI.path}"}""".toByteArray()
            // Paths ending in "deny" get 401 and every other path gets 200; both echo the path as
            // JSON.
            ex.sendResponseHeaders(if (ex.requestURI.path.endsWith("deny")) 401 else 200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            System.setProperty(RetrofitManager.API_URL_SETTING, "http://127.0.0.1:${server.address.port}/")
            RetrofitManager.init()
            // The logged-in state is seeded in both Room and the preferences, so the 401 handling
            // can be seen clearing each one.
            dao.insertUserInfo(UserInfo(userId = 7, token = "tok", active = true))
            SPUtils.getInstance().put("IS_LOGIN", true)
            SPUtils.getInstance().put("LOGIN_TOKEN", "tok")
            SPUtils.getInstance().put("USER_ID", 7L)
            val api = object : SimpleRepository() {}.getService(Api::class.java)
            assertEquals(mapOf("path" to "/app/me"), api.me().execute().body())
            assertEquals(401, api.deny().execute().code())
            // Both requests carry "bearer tok", including the one that got 401.
            assertEquals(listOf("bearer tok", "bearer tok"), auth)
            assertFalse(SPUtils.getInstance().getBoolean("IS_LOGIN", true))
            // getLong returns the -1 default, so the 401 removed USER_ID and did not merely change
            // it.
            assertEquals(-1L, SPUtils.getInstance().getLong("USER_ID", -1L))
            assertNull(dao.getActiveUserInfo())
            // The user row is kept but marked inactive, so getActiveUserInfo finds none.
            assertFalse(dao.getByUserId(7)!!.active)
        } finally {
            server.stop(0)
            System.clearProperty(RetrofitManager.API_URL_SETTING)
        }
    }

    @Test fun parcelizerRoundTripsUserInfo() {
        // bindWechat is null, so the round trip also covers a nullable field.
        val user = UserInfo(id = 3, userId = 42, nickName = "小明", phone = "138", bindWechat = null, active = true)
        val parcel = Parcel.obtain()
        user.writeToParcel(parcel, 0)
        // Reading starts from position 0, where writing began.
        parcel.setDataPosition(0)
        assertEquals(user, UserInfo.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test fun tickerTicksAtItsPeriodAndStopsWhenCancelled() = runTest {
        // Running in backgroundScope lets the ticker's coroutine be cancelled with the test, and
        // it runs on virtual time.
        val ch = ticker(backgroundScope, 100)
        // Each receive returns at the next 100 ms virtual step, giving 100, 200 and 300.
        assertEquals(listOf(100L, 200L, 300L), List(3) { ch.receive(); currentTime })
        ch.cancel()
        advanceTimeBy(250)
        // After cancel and 250 ms more of virtual time, the scope has no child jobs left, so the
        // ticker coroutine has ended.
        assertTrue(backgroundScope.coroutineContext.job.children.none())
    }
}
