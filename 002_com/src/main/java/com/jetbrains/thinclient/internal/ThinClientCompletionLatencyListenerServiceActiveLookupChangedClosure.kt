/*
 * Watches one lookup for the latency service: on each UI refresh, once that lookup holds items, it
 * tells the service to stop its current watch.
 */
package com.jetbrains.thinclient.internal

import com.intellij.codeInsight.lookup.Lookup
import com.intellij.codeInsight.lookup.LookupListener
import com.intellij.codeInsight.lookup.impl.LookupImpl

class ThinClientCompletionLatencyListenerServiceActiveLookupChangedClosure internal constructor(
    private val newLookup: Lookup,
    private val service: ThinClientCompletionLatencyListenerService
) : LookupListener {
    /**
     * Runs on every refresh, so the stop call can repeat while items stay visible.
     */
    override fun uiRefreshed() {
        // Stop the current watch once the lookup shows its first items.
        if ((newLookup as LookupImpl).items.isNotEmpty()) {
            service.stopCurrentWatch()
        }
    }
}
