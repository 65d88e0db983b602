/*
 * Suspending function of a CoroutineScope that ignores the scope and waits out the holder's
 * getDelayFromRegistry value.
 */
package com.jetbrains.thinclient.fileEditors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ThinClientTabIconHolderLoadingSpinnerWaitingClosure1x1(private val holder: ThinClientTabIconHolder) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        // A zero or negative delay returns at once.
        delay(holder.getDelayFromRegistry())
    }
}
