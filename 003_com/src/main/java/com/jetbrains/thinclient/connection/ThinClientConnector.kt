/*
 * Declares a connector contract that reports whether it can handle a link URI and opens a session
 * under a caller-supplied coroutine scope.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.s.s.f
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
@ApiStatus.Experimental
interface ThinClientConnector {

  fun canHandle(linkUri: URI): Boolean

  fun openSession(baseCoroutineScope: CoroutineScope): f

  companion object {
    @JvmField
    val DEFAULT: ConnectorDefaults = ConnectorDefaults.DEFAULT
  }
}
