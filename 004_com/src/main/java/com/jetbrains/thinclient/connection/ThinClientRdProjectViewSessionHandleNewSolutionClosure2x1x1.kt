package com.jetbrains.thinclient.connection

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope

internal class ThinClientRdProjectViewSessionHandleNewSolutionClosure2x1x1(private val session: ThinClientRdProjectViewSession, private val projectLoadLifetimeDef: LifetimeDefinition) : suspend (CoroutineScope) -> Unit {
  // Background threads run without pumping restrictions while the project is loading
  override suspend fun invoke(scope: CoroutineScope) {
    session.dispatcher.allowAllBackgroundThreadsAndSuppressPumping(projectLoadLifetimeDef)
  }
}
