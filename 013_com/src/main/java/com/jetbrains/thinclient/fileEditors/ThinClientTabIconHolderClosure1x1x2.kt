/*
 * Suspending no-argument function that, on each invocation, cancels the Job passed to its
 * constructor.
 */
package com.jetbrains.thinclient.fileEditors

import kotlinx.coroutines.Job

internal class ThinClientTabIconHolderClosure1x1x2(private val loadingSpinnerWaiting: Job) : suspend () -> Unit
{
    override suspend fun invoke()
    {
        loadingSpinnerWaiting.cancel()
    }
}
