package com.jetbrains.thinclient.fileEditors

import java.lang.IllegalStateException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Waits the registry-configured delay before the loading spinner is shown
internal class ThinClientTabIconHolderLoadingSpinnerWaitingClosure1x1(
    private val holder: ThinClientTabIconHolder
): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            if (ThinClientTabIconHolder.isEnabled()) {
                delay(holder.getDelayFromRegistry())
            }
        }
        catch (e: IllegalStateException) {
            throw(passThrough(e))
        }
    }

    private fun passThrough(e: IllegalStateException): IllegalStateException {
        return e
    }
}
