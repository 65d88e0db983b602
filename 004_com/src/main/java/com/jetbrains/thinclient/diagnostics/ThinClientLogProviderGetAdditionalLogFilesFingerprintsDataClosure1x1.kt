/*
 * Fetches fingerprint data from the diagnostics model over the project's protocol as a suspending
 * function object, giving up after ten seconds. A null result means no answer came in time;
 * otherwise the remote reply is returned as is.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.thinclient.connection.getProtocol
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Issues 'GetFingerprints' rd request, returning null when it doesn't answer in time
 */
internal class ThinClientLogProviderGetAdditionalLogFilesFingerprintsDataClosure1x1(private val project: Project)
  : suspend (CoroutineScope) -> FingerprintsData? {

  override suspend fun invoke(scope: CoroutineScope): FingerprintsData? {
    // GET_FINGERPRINTS_TIMEOUT seconds
    return withTimeoutOrNull(10.seconds) {
      val protocol = getProtocol(project)
      val model = protocol.codeWithMeDiagnosticsModel
      // Suspends until the remote side replies; the surrounding timeout cancels this wait.
      model.getFingerprints.startSuspending(Unit)
    }
  }
}
