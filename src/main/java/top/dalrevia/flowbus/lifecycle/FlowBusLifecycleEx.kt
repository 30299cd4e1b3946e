/*
 * Ties FlowBus event buses to an Android LifecycleOwner. The two keyed helpers look up a bus with
 * FlowBus.with or FlowBus.withStick and pass it to register. That register adds a lifecycle
 * observer and then subscribes the action in the owner's lifecycleScope.
 */
package top.dalrevia.flowbus.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import top.dalrevia.flowbus.FlowBus

fun <T> FlowBus.EventBus<T>.register(
    lifecycleOwner: LifecycleOwner,
    lifecycleObserver: LifecycleObserver? = null,
    action: (T) -> Unit
) {
    // A caller-supplied observer replaces this default, so the ON_DESTROY clear below then never
    // runs.
    val observer = lifecycleObserver ?: LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY && subscriptionCount <= 0) {
            clear()
        }
    }
    lifecycleOwner.lifecycle.addObserver(observer)
    register(lifecycleOwner.lifecycleScope, action)
}

fun <T> LifecycleOwner.registerOfFlow(
    lifecycleObserver: LifecycleObserver? = null,
    key: Any,
    action: (T) -> Unit
) {
    FlowBus.with<T>(key).register(this, lifecycleObserver, action)
}

fun <T> LifecycleOwner.registerOfStickFlow(
    lifecycleObserver: LifecycleObserver? = null,
    key: Any,
    action: (T) -> Unit
) {
    FlowBus.withStick<T>(key).register(this, lifecycleObserver, action)
}
