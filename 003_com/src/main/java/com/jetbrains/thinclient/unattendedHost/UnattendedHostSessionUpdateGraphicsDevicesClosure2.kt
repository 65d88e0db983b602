/*
 * Wraps a suspending action that, when invoked in a coroutine, replaces the session's graphics
 * device list with the list captured at construction.
 */
package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteGraphicsDeviceModel
import kotlinx.coroutines.CoroutineScope

internal class UnattendedHostSessionUpdateGraphicsDevicesClosure2(
  private val session: RemoteControlSession,
  private val devicesModel: List<RemoteGraphicsDeviceModel>
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The scope argument is unused; the whole list is set in one call.
    session.graphicsDevices.set(devicesModel)
  }
}
