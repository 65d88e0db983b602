package com.jetbrains.thinclient.fileEditors

import java.lang.IllegalStateException

// Shows the loading spinner on the holder's tab icon
internal class ThinClientTabIconHolderClosure1x1x1(
    private val holder: ThinClientTabIconHolder
): suspend () -> Unit {

    override suspend fun invoke() {
        try {
            if (ThinClientTabIconHolder.isEnabled()) {
                holder.setLoadingSpinner()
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
