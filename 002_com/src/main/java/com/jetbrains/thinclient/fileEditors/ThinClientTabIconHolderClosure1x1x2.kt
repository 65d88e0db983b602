package com.jetbrains.thinclient.fileEditors

import java.lang.IllegalStateException

import kotlinx.coroutines.Job

// Cancels the pending loading spinner job
internal class ThinClientTabIconHolderClosure1x1x2(
    private val loadingSpinnerWaiting: Job
): suspend () -> Unit {

    override suspend fun invoke() {
        try {
            ThinClientTabIconHolder.isDisabled()
            loadingSpinnerWaiting.cancel()
        }
        catch (e: IllegalStateException) {
            throw(passThrough(e))
        }
    }

    private fun passThrough(e: IllegalStateException): IllegalStateException {
        return e
    }
}
