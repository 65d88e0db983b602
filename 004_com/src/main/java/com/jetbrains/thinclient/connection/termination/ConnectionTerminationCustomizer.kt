package com.jetbrains.thinclient.connection.termination

import com.intellij.openapi.extensions.ExtensionPointName

/**
 * An extension point to provide custom termination actions for the connection.
 */
interface ConnectionTerminationCustomizer {
  companion object {
    /**
     * This ExtensionPointName allows obtaining ConnectionTerminationCustomizer implementations
     */
    val EP_NAME: ExtensionPointName<ConnectionTerminationCustomizer> = ExtensionPointName.create("")
  }

  /**
   * Provide a termination action to run on request to terminate the connection.
   *
   * @return Connection termination action to run, or null.
   */
  suspend fun getTerminationActionSuspending(): ThinClientConnectionTerminationAction?
}
