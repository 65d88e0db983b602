package com.jetbrains.thinclient.session

import kotlinx.coroutines.CoroutineScope

internal class ScopedBlockCoroutine(
    private val block: suspend CoroutineScope.() -> Nothing,
) {
    // The block never completes normally; it either suspends forever or throws.
    suspend fun invoke(receiver: CoroutineScope): Nothing = receiver.block()
}
