package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.impl.exception.ConnectionException
import com.intellij.platform.split.connection.protocol.ConnectionState
import com.jetbrains.codeWithMe.model.CodeWithMeConnectionExtModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.asFlow
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.thinclient.connection.termination.ConnectionTerminationCustomizer
import com.jetbrains.thinclient.connection.termination.ThinClientConnectionTerminationAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Brings up the client's connection to its host over the wire of [connectionData] and serves it: the wire's states
 * go to the client's connection state, a dropped wire is resumed on a new transport, and the connection ends when a
 * termination customizer answers an action.
 */
class ThinClientConnectionFactory(val connectionData: ProtocolConnectionData) {
  /** Whether the end of the connection has been asked for. */
  enum class TerminationState { NOT_TERMINATED, TERMINATION_REQUESTED }

  val wireTerminationRequested: MutableStateFlow<TerminationState> = MutableStateFlow(TerminationState.NOT_TERMINATED)

  /** Waits until the wire has left its first, not-connected state; answers the state it reached. */
  suspend fun createWireAndWaitForConnected(): ConnectionState =
    ThinClientConnectionFactoryCreateWireAndWaitForConnectedInlinedFilterClosure(connectionData.wire.connectionState.asFlow()).first()

  /**
   * Connects and serves the connection until one of [customizers] answers a termination action, which runs once the
   * connection is over and is answered. A change of [connectionInfoFlow] before the wire connects aborts the connection.
   */
  suspend fun connect(
    connectionInfoFlow: StateFlow<ThinClientConnectionInfoProvider>,
    lifetime: Lifetime,
    customizers: List<ConnectionTerminationCustomizer> = ConnectionTerminationCustomizer.EP_NAME.extensionList,
  ): ThinClientConnectionTerminationAction? = coroutineScope {
    val abortion = installConnectionAbortionHandler(this, connectionInfoFlow)
    createWireAndWaitForConnected()
    abortion.cancel()
    logConnectionStatistics(connectionData)
    val connection = ThinClientConnection(connectionData.connectionData)
    val serving = connectWithSeamlessReconnection(this, connectionData, ThinClientSeamlessReconnectionHelper(connection, lifetime),
                                                  connectionInfoFlow)
    val action = customizers.map { customizer -> flow { customizer.getTerminationActionSuspending()?.let { emit(it) } } }.merge().firstOrNull()
    action?.let { wireTerminationRequested.value = TerminationState.TERMINATION_REQUESTED }
    waitForTerminationRequest()
    serving.cancel()
    notifyDisconnection(connectionData.protocol.getOrCreateExtension(CodeWithMeConnectionExtModel::class) { CodeWithMeConnectionExtModel() },
                        connectionData)
    action?.also { it.runAfterTermination() }
  }

  companion object {
    private val LOG = logger<ThinClientConnectionFactory>()

    /**
     * Forwards the wire's states to the client's connection state and to [helper], which resumes a dropped wire
     * with the address [connectionInfoFlow] holds at the time.
     */
    internal fun connectWithSeamlessReconnection(
      scope: CoroutineScope,
      connectionData: ProtocolConnectionData,
      helper: ThinClientSeamlessReconnectionHelper,
      connectionInfoFlow: StateFlow<ThinClientConnectionInfoProvider>,
    ): Job = scope.launch {
      helper.reconnectionRequested.advise(helper.lifetime) {
        launch { ReconnectSeamlesslyCoroutine(connectionInfoFlow, helper).reconnectSeamlessly(this) }
      }
      ThinClientConnectionFactoryCompanionConnectWithSeamlessReconnectionClosure6(connectionData, helper).invoke(this)
    }

    /** Aborts the connection in [scope] when [connectionInfoFlow] leaves the value it has now. */
    internal fun installConnectionAbortionHandler(scope: CoroutineScope, connectionInfoFlow: StateFlow<ThinClientConnectionInfoProvider>): Job =
      scope.launch { ThinClientConnectionFactoryCompanionInstallConnectionAbortionHandlerClosure(connectionInfoFlow, connectionInfoFlow.value).invoke(this) }

    suspend fun runLogConnectionStatistics(connectionData: ProtocolConnectionData) {
      LOG.info("Connected to session ${connectionData.connectionData.sessionId} at ${connectionData.connectionData.originalUrl} " +
               "over ${connectionData.protocol.name}")
    }

    /** Tells the host over [connectionModel] that the client leaves the session. */
    suspend fun onDisconnection(connectionModel: CodeWithMeConnectionExtModel, connectionData: ProtocolConnectionData) {
      LOG.info("Disconnected from session ${connectionData.connectionData.sessionId}")
      connectionModel.disconnected.fire(connectionData.connectionData.sessionId)
    }
  }
}

/** Ends a connection attempt whose connection settings changed from [initialConnectionSettings]. */
internal class ThinClientConnectionFactoryCompanionInstallConnectionAbortionHandlerClosure1x1(
  private val initialConnectionSettings: ThinClientConnectionInfoProvider,
) : FlowCollector<ThinClientConnectionInfoProvider> {
  override suspend fun emit(value: ThinClientConnectionInfoProvider) {
    if (value != initialConnectionSettings) {
      throw ConnectionException("The connection settings changed from ${initialConnectionSettings.url} to ${value.url}")
    }
  }
}

/** Stops the wait for a termination request at the first one. */
internal object TerminationRequestedHandler : FlowCollector<ThinClientConnectionFactory.TerminationState> {
  override suspend fun emit(value: ThinClientConnectionFactory.TerminationState): Unit = throw TerminationRequested()

  class TerminationRequested : CancellationException("Termination requested")
}
