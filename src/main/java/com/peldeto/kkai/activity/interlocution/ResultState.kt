/*
 * Marks a streamed result's phase: start, continuing, or end.
 */
package com.peldeto.kkai.activity.interlocution

enum class ResultState(val stateValue: Int) {
    START(0), CONTINUES(1), END(2)
}
