/*
 * Fetches fingerprint data from the diagnostics model over the project's client protocol, bounded
 * by a time limit so callers get the data or null instead of waiting indefinitely.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.thinclient.reconnect.ClientSessions
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withTimeoutOrNull

internal class FingerprintsTimeout(private val project: Project) {
    // Asks the diagnostics model for fingerprints; null when no answer comes within 10 seconds.
    suspend fun fingerprints(): FingerprintsData? {
        // On expiry withTimeoutOrNull cancels the pending request and returns null rather than
        // throwing.
        return withTimeoutOrNull(10.seconds) {
            ClientSessions.getProtocol(project).codeWithMeDiagnosticsModel
                .getFingerprints.startSuspending(Unit)
        }
    }
}
