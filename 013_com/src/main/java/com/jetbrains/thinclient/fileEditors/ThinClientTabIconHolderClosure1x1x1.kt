/*
 * Suspending no-argument function whose invocation calls setLoadingSpinner on the given holder.
 */
package com.jetbrains.thinclient.fileEditors

internal class ThinClientTabIconHolderClosure1x1x1(private val holder: ThinClientTabIconHolder) : suspend () -> Unit
{
    override suspend fun invoke()
    {
        holder.setLoadingSpinner()
    }
}
