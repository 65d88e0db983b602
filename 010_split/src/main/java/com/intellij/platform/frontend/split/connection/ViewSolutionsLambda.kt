/*
 * Suspend callable that passes stored protocol connection data to the thin-client project view
 * session's viewSolutions.
 */
package com.intellij.platform.frontend.split.connection

import com.jetbrains.thinclient.connection.ProtocolConnectionData
import com.jetbrains.thinclient.connection.ThinClientRdProjectViewSession
import kotlinx.coroutines.CoroutineScope

internal class ViewSolutionsLambda(
  private val connectionData: ProtocolConnectionData,
) {
  /**
   * The Nothing return type means this call never returns normally; it can only end by throwing.
   */
  suspend operator fun invoke(scope: CoroutineScope): Nothing {
    return ThinClientRdProjectViewSession.viewSolutions(connectionData)
  }
}
