/*
 * Packages a fingerprint request to the host as a suspending function value that a caller runs
 * within its own coroutine scope.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.thinclient.protocol.ProjectModels
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.seconds

// Asks the host for its fingerprints; gives null when no answer comes within ten seconds.
internal class ThinClientLogProviderGetAdditionalLogFilesFingerprintsDataClosure1x1(
  private val project: Project
) : suspend (CoroutineScope) -> FingerprintsData? {
  override suspend fun invoke(scope: CoroutineScope): FingerprintsData? {
    // When ten seconds pass, withTimeoutOrNull cancels the pending request and yields null, so a
    // silent host cannot suspend the caller forever.
    return withTimeoutOrNull(10.seconds) {
      ProjectModels.root(project).codeWithMeDiagnosticsModel.getFingerprints.startSuspending(Unit)
    }
  }
}
