/*
 * Suspending function of a CoroutineScope that ignores the scope and suspends until the
 * composite's waitForAvailable returns.
 */
package com.jetbrains.thinclient.fileEditors

import com.intellij.openapi.fileEditor.impl.EditorComposite
import kotlinx.coroutines.CoroutineScope

internal class ThinClientTabIconHolderIconProcessingWaitingClosure1x1(private val composite: EditorComposite) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        composite.waitForAvailable()
    }
}
