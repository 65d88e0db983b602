package com.jetbrains.thinclient.fileEditors

import com.intellij.openapi.fileEditor.impl.EditorComposite

import java.lang.IllegalStateException

import kotlinx.coroutines.CoroutineScope

// Waits until the editor composite becomes available
internal class ThinClientTabIconHolderIconProcessingWaitingClosure1x1(
    private val composite: EditorComposite
): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            if (!ThinClientTabIconHolder.isDisabled()) {
                composite.waitForAvailable()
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
