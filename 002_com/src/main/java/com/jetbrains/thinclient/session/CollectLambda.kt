package com.jetbrains.thinclient.session

import kotlinx.coroutines.CoroutineScope

// Collects the host's state flow into the connection manager.
internal class CollectLambda(
  @JvmField val host: SessionHost,
  @JvmField val manager: ConnectionManager,
) {
  suspend operator fun invoke(
    scope: CoroutineScope,
  ) {
    host.model().state().asFlow().collect(StateCollector(manager))
  }
}
