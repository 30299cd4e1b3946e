/*
 * Each key maps to one EventBus that wraps a MutableSharedFlow. register collects it in the given
 * scope, post emits without suspending, and clear drops the bus so the next lookup builds a new
 * one. The plain and sticky registries are separate, so one key can have both.
 */
package top.dalrevia.flowbus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * Event buses keyed by any value, one per key, made on first use; sticky buses live in their own
 * registry and replay the last event to new subscribers.
 */
object FlowBus {
    private val buses = ConcurrentHashMap<Any, EventBus<*>>()
    private val stickyBuses = ConcurrentHashMap<Any, EventBus<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: Any): EventBus<T> =
        buses.getOrPut(key) { EventBus<T>(key, false) } as EventBus<T>

    @Suppress("UNCHECKED_CAST")
    fun <T> withStick(key: Any): EventBus<T> =
        stickyBuses.getOrPut(key) { EventBus<T>(key, true) } as EventBus<T>

    open class EventBus<T>(private val key: Any, private val sticky: Boolean) {
        // DROP_OLDEST makes tryEmit always succeed: once a slow collector has 64 events pending,
        // the oldest is lost. With no subscribers, a non-sticky post is simply discarded.
        private val events = MutableSharedFlow<T>(
            replay = if (sticky) 1 else 0,
            extraBufferCapacity = 64,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

        val subscriptionCount: Int
            get() = events.subscriptionCount.value

        fun register(scope: CoroutineScope, action: (T) -> Unit): Job =
            scope.launch { events.collect { action(it) } }

        fun post(event: T) {
            events.tryEmit(event)
        }

        @OptIn(ExperimentalCoroutinesApi::class)
        fun clear() {
            // Removal uses remove(key, this), so a stale bus never evicts a newer one made for the
            // same key.
            if (sticky) events.resetReplayCache()
            (if (sticky) stickyBuses else buses).remove(key, this)
        }
    }
}
