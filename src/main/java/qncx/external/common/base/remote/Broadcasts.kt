package qncx.external.common.base.remote

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the observers of start requests and hands each request to every one of them.
 */
class Broadcasts {
    interface Observer {
        fun onStartActivity(type: String, params: String)
    }

    private val observers = CopyOnWriteArrayList<Observer>()

    fun addObserver(observer: Observer) {
        // Registering the same observer twice still delivers each request to it only once.
        observers.addIfAbsent(observer)
    }

    fun removeObserver(observer: Observer) {
        observers.remove(observer)
    }

    fun dispatchStartActivity(type: String, params: String) {
        // The loop iterates a snapshot, so an observer may remove itself while it handles a
        // request.
        observers.forEach { it.onStartActivity(type, params) }
    }
}
