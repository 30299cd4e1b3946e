package qncx.external.common.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Sends the tick count every [millis] while [scope] is alive. Ticks nobody has taken yet are
 * merged; once the reader cancels or closes the channel, the producer stops quietly.
 */
fun ticker(scope: CoroutineScope, millis: Long): Channel<Long> {
    // CONFLATED: an unread tick is replaced by the newer one, so the reader sees the latest count.
    val channel = Channel<Long>(Channel.CONFLATED)
    scope.launch {
        var tick = 0L
        while (isActive) {
            delay(millis)
            // On a conflated channel trySend fails only once closed. The first tick, 1, arrives
            // after one full delay.
            if (channel.trySend(++tick).isClosed) break
        }
    }
    return channel
}
