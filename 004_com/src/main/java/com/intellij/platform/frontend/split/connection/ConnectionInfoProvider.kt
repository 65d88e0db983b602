/*
 * Exposes session and backend facts through an extension-point interface; the companion looks up
 * the first registered implementation again on every read and forwards to it.
 */
package com.intellij.platform.frontend.split.connection

import com.intellij.openapi.extensions.ExtensionPointName

internal interface ConnectionInfoProvider {
  val sessionId: String
  val backendBuildNumber: String?
  val backendName: String
  val isControllerMode: Boolean
  val isSplitMode: Boolean

  companion object {
    private val EP_NAME: ExtensionPointName<ConnectionInfoProvider> = ExtensionPointName.create("")

    // The first registered provider serves all companion queries.
    private val first: ConnectionInfoProvider
      get() = EP_NAME.extensionList.first()

    /**
     * Each getter throws NoSuchElementException when no provider is registered, since the lookup
     * calls first() on the extension list.
     */
    val sessionId: String
      get() = first.sessionId

    val backendBuildNumber: String?
      get() = first.backendBuildNumber

    val backendName: String
      get() = first.backendName

    val isControllerMode: Boolean
      get() = first.isControllerMode

    val isSplitMode: Boolean
      get() = first.isSplitMode
  }
}
