/*
 * Wraps the launch of one solution map entry so it can be invoked like a suspend function. The
 * launch runs inside a coroutine scope that is tied to the held lifetime.
 */
package com.jetbrains.thinclient.reconnect

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.lifetimedCoroutineScope
import kotlinx.coroutines.CoroutineScope

// Родительское лямбда-выражение, которое вызывает метод высшего порядка lifetimedCoroutineScope
internal class LifetimeScopeLambda(
    private val lifetime: Lifetime,
    private val initializer: ConnectionInitializer,
    private val entry: MutableMap.MutableEntry<Int, Solution>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            lifetimedCoroutineScope(lifetime) {
                launchEntry(initializer, entry)
            }
        } catch (e: IllegalStateException) {
            throw unwrap(e)
        }
    }

    /**
     * Returns the same exception instance it receives.
     */
    private fun unwrap(e: IllegalStateException): IllegalStateException {
        return e
    }
}
