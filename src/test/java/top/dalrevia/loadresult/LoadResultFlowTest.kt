/*
 * Tests the loadResult extensions, which run a suspend loader on given params and publish
 * LoadResult snapshots into a StateFlow, SharedFlow or LiveData. The state runs Loading, then
 * NotLoading(true) with data, Error when the loader throws, or NotLoading(false) when it returns
 * null. loadHandler observes a LiveData and routes each published state to the loading, error,
 * failed or success callback.
 */
package top.dalrevia.loadresult

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import top.dalrevia.loadresult.lifecycle.loadHandler
import top.dalrevia.loadresult.lifecycle.loadResult

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoadResultFlowTest {
    /**
     * The state published when the loader returns a non-null value.
     */
    private val ok = LoadState.NotLoading(true)

    @Test fun stateFlowCollectorSeesEveryStateAndOutcomes() = runBlocking {
        val sf = MutableStateFlow(LoadResult<String, Int>())
        val seen = mutableListOf<LoadState>()
        // Launched and yielded first so the collector also sees the initial NotLoading(false).
        val collector = launch { sf.collect { seen += it.state } }
        yield()
        // The gate keeps the loader suspended while the state is Loading; the two yields let
        // loadResult publish Loading and the collector record it before the gate opens.
        val gate = CompletableDeferred<Unit>()
        val job = sf.loadResult(this, "abc") { gate.await(); it!!.length }
        yield(); yield()
        gate.complete(Unit)
        job.join(); yield()
        collector.cancel()
        // each state is its own snapshot, so StateFlow does not drop Complete after Loading
        assertEquals(listOf(LoadState.NotLoading(false), LoadState.Loading, ok), seen)
        // The params are stored with the data: "abc" gives length 3.
        assertEquals("abc" to 3, sf.value.params to sf.value.data)

        val err = IllegalStateException("x")
        var got: Throwable? = null
        // The thrown exception reaches the error callback and is stored as Error(err).
        sf.loadResult(this, "p", error = { got = it }) { throw err }.join()
        assertEquals(err, got)
        assertEquals(LoadState.Error(err), sf.value.state)
        // A null from the loader ends in NotLoading(false).
        sf.loadResult(this, "p") { null }.join()
        assertEquals(LoadState.NotLoading(false), sf.value.state)

        // each state is its own snapshot: Loading is still Loading when Complete follows
        val shf = MutableSharedFlow<LoadResult<String, Int>>(replay = 2)
        shf.loadResult(this, "ab") { it!!.length }.join()
        assertEquals(listOf(LoadState.Loading to null, ok to 2), shf.replayCache.map { it.state to it.data })
    }

    @Test fun liveDataLoadAndHandler() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        val ld = MutableLiveData<LoadResult<String, Int>>()
        val calls = mutableListOf<String>()
        // Registered before any load, on an owner already RESUMED, so the observer is active for
        // every post.
        ld.loadHandler(owner, loading = { p, _ -> calls += "loading:$p" }, error = { calls += "error:${it.message}" },
            failed = { p, _ -> calls += "failed:$p" }, success = { p, d -> calls += "success:$p:$d" })
        runBlocking {
            ld.loadResult(this, "ab") { it!!.length }.join()
            // postValue delivers on the main looper, so it is idled before values or callbacks are
            // checked.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(ok to 2, ld.value!!.state to ld.value!!.data)
            var got: Throwable? = null
            ld.loadResult(this, "cd", error = { got = it }) { throw IllegalStateException("boom") }.join()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("boom", got?.message)
            ld.loadResult(this, "ef") { null }.join()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // postValue coalesces Loading with the quickly following outcome
        assertEquals(listOf("success:ab:2", "error:boom", "failed:ef"), calls)
    }
}
