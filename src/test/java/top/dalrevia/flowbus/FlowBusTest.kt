/*
 * Tests FlowBus keyed channels. A plain channel delivers only to subscribers active when a value
 * is posted; a sticky channel replays its last value to later subscribers until cleared. A
 * lifecycle-bound subscription stops at DESTROYED and drops the key's bus. Yields or main-looper
 * idles put collectors in place before each post.
 */
package top.dalrevia.flowbus

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import top.dalrevia.flowbus.lifecycle.registerOfFlow

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlowBusTest {
    @Test fun postObserveAndSticky() = runBlocking {
        val got = mutableListOf<String>()
        val job = FlowBus.with<String>("k").register(this) { got += it }
        // The yield lets the registered collector start before subscriptionCount is checked and
        // "hi" is posted; without it the post could find no subscriber.
        yield()
        assertEquals(1, FlowBus.with<String>("k").subscriptionCount)
        FlowBus.with<String>("k").post("hi")
        yield()
        assertEquals(listOf("hi"), got)
        job.cancel()

        FlowBus.withStick<String>("s").post("a")
        val late = mutableListOf<String>()
        // Registered after "a" was posted, yet it receives "a" from the sticky channel.
        val stickJob = FlowBus.withStick<String>("s").register(this) { late += it }
        yield()
        assertEquals(listOf("a"), late)
        stickJob.cancel()
        FlowBus.withStick<String>("s").clear()
        val afterClear = mutableListOf<String>()
        // After clear() a new subscriber gets no replayed value.
        FlowBus.withStick<String>("s").register(this) { afterClear += it }.also { yield() }.cancel()
        assertEquals(emptyList<String>(), afterClear)
    }

    @Test fun lifecycleBoundDeliveryStopsAndClearsOnDestroy() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        val got = mutableListOf<Int>()
        owner.registerOfFlow<Int>(key = "L") { got += it }
        shadowOf(Looper.getMainLooper()).idle()
        val bus = FlowBus.with<Int>("L")
        bus.post(1)
        shadowOf(Looper.getMainLooper()).idle()
        // At DESTROYED the subscription ends, so the later post of 2 is never delivered.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        shadowOf(Looper.getMainLooper()).idle()
        bus.post(2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1), got)
        assertEquals(0, bus.subscriptionCount)
        // The bus for "L" was removed on destroy, so with() now returns a different instance.
        assertNotSame(bus, FlowBus.with<Int>("L"))
    }
}
