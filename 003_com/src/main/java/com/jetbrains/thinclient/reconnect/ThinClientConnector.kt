/*
 * Builds a client connection in stages. connect resolves connection info, opens a transport
 * through connectTransport and a wire through openWire, then hands the wire to initSession.
 * initSession builds the Protocol, the app session and the project session, and returns them in a
 * ProtocolConnectionData. Every object built here is tied to the constructor's lifetime or to a
 * lifetime nested in it. stateFlow starts as NOT_TERMINATED, becomes RESTARTING on restart and
 * becomes TERMINATED when the lifetime from createLifetime ends. Log and span texts come from
 * decryptString, which decodes a packed string table and caches each entry.
 */
package com.jetbrains.thinclient.reconnect

import com.intellij.codeWithMe.ClientId
import com.intellij.frontend.FrontendApplicationInfo
import com.intellij.frontend.FrontendType
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.SystemInfoRt
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.diagnostic.telemetry.helpers.useWithScopeBlocking
import com.intellij.platform.split.connection.n.Q
import com.intellij.platform.split.connection.n.b
import com.intellij.platform.split.connection.n.f
import com.intellij.platform.split.connection.n.m
import com.intellij.platform.split.connection.n.n.D.j
import com.intellij.platform.split.connection.n.o
import com.intellij.platform.split.connection.n.s.l
import com.intellij.platform.split.connection.n.z
import com.intellij.platform.split.connection.s.B
import com.intellij.platform.split.connection.widget.WireStatsRegistryService
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.onTerminationOrNow
import com.intellij.ui.mac.foundation.MacUtil
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.protocol.IdeRootMarshallersProvider
import com.jetbrains.rd.util.Maybe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rdclient.client.createAppSession
import com.jetbrains.rdclient.client.createDefaultProjectSession
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.rdclient.protocol.FrontendProtocolInitializer
import com.jetbrains.rdclient.protocol.RdDispatcher
import com.jetbrains.rdclient.protocol.RdStartUpSerializerRegistrar
import com.jetbrains.thinclient.ThinClientId
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import com.jetbrains.thinclient.comms.SecureWirePinHandler
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.reconnect.exceptions.ConnectionErrorException
import com.jetbrains.thinclient.reconnect.exceptions.ConnectionFailedException
import com.jetbrains.thinclient.reconnect.security.readSocketInfo
import com.jetbrains.thinclient.unattendedHost.ThinClientPasswordAuthHandler

import java.net.URI

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/**
 * Can only be created through the private constructor. Wires, protocol, sessions, the pinger and
 * the registry advice all take lifetime or a lifetime nested in it.
 */
internal class ThinClientConnector private constructor(
  private val lifetime: Lifetime,
  private val progressWindow: ConnectionProgressWindow,
  private val pinHandler: SecureWirePinHandler,
) {
  /**
   * Read once at construction; every registry call and statistics report in this class uses this
   * same id.
   */
  private val clientId: ClientId = ThinClientId.getInstance()
  /**
   * A decoded prefix followed by clientId.value. It is passed as the id to connectTransport and to
   * the wire built in openWire.
   */
  private val clientIdText: String =
    decryptString(-2019133350 - -9088, 2019133350 - 24240, 2518869939774L.toInt()) + clientId.value
  /**
   * Puts another decoded text in front of clientIdText; openWire uses it for its state-related log
   * lines.
   */
  private val logPrefix: String =
    decryptString(-2019133350 - -9089, 2019133350 - (-30817).toChar().code, 2518869939774L.toInt()) + clientIdText
  /**
   * The only writes in this class come from restart and from the termination callback set up in
   * createLifetime.
   */
  private val stateFlow: MutableStateFlow<ConnectionStatus> = MutableStateFlow(ConnectionStatus.NOT_TERMINATED)

  /**
   * Only logs and sets the flow to RESTARTING; it does not itself terminate the lifetime or touch
   * the wire.
   */
  fun restart() {
    LOG.info(decryptString(1100594790 - (-17984).toChar().code, -1100594790 - -26220, 117904341633344L.toInt()))
    stateFlow.value = ConnectionStatus.RESTARTING
  }

  /**
   * The nested lifetime ends when it is terminated or when the parent lifetime ends.
   * onTerminationOrNow runs the callback at once if the lifetime has already ended, so the status
   * becomes TERMINATED either way.
   */
  private fun createLifetime(): LifetimeDefinition {
    val parentLifetime = lifetime.createNested()
    parentLifetime.onTerminationOrNow {
      LOG.warn(decryptString(304606680 - 30143, -304606680 - -(-12400).toChar().code, 57801365321183L.toInt()))
      stateFlow.value = ConnectionStatus.TERMINATED
    }
    return parentLifetime
  }

  /**
   * Each stage runs inside one telemetry span and adds an event only after it completes. A stage
   * that throws leaves the later events out, and its exception reaches the caller unchanged.
   */
  private suspend fun connect(initialConnectionSettings: ConnectionSettings): ProtocolConnectionData =
    TelemetryManager.getTracer(RDCT)
      .spanBuilder(decryptString(1056817410 - (-23862).toChar().code, 1056817410 - (-16369).toChar().code, 74456496247775L.toInt()))
      .useWithScopeBlocking { span ->
        val connectionInfo = ConnectionInfoResolver.resolve(lifetime, initialConnectionSettings, progressWindow)
        span.addEvent(decryptString(1056817410 - (-23867).toChar().code, -1056817410 - -(-30739).toChar().code, 74456496247775L.toInt()))
        // The same connector lifetime is passed both as the connection lifetime and as the
        // transport lifetime.
        val transportInfo = connectTransport(lifetime, lifetime, clientIdText, connectionInfo)
        span.addEvent(decryptString(1056817410 - (-23866).toChar().code, 1056817410 - 24389, 74456496247775L.toInt()))
        // initialUrl is used only as the fallback auth URL when the session ticket gives none.
        val wire = openWire(initialConnectionSettings.initialUrl, connectionInfo, transportInfo)
        span.addEvent(decryptString(1056817410 - (-23857).toChar().code, -1056817410 - -18524, 74456496247775L.toInt()))
        // The wire is registered for statistics before initSession runs, so this happens even if
        // session setup later throws.
        WireStatsRegistryService.getInstance().registerWire(lifetime, wire)
        initSession(wire, connectionInfo)
      }

  /**
   * Creates a socket bound to transportLifetime and configures it from connectionInfo.n(). It then
   * obtains a transport bound to connectionLifetime and asks u.n, with clientId and the shared
   * connection registry, whether it may proceed. Only a D result returns the transport; the other
   * results throw.
   */
  private suspend fun connectTransport(
    connectionLifetime: Lifetime,
    transportLifetime: Lifetime,
    id: String,
    connectionInfo: B,
  ): j {
    val socket = com.intellij.platform.split.connection.n.n.D.u(transportLifetime)
    socket.n(connectionInfo.n())

    val transport = socket.n(connectionLifetime)
    LOG.info(decryptString(-1979550210 + -(-30163).toChar().code, 1979550210 + (-13164).toChar().code, 87602132575807L.toInt()) + transport.name)

    val connectionResult = com.intellij.platform.split.connection.n.s.u.n(
      clientId,
      ClientStatics.getInstance().connectionRegistry(),
      transport,
    )

    // The when has branches for D, m and null and no else. Both failure branches call
    // transport.n().b() before throwing ConnectionFailedException.
    return when (connectionResult) {
      is com.intellij.platform.split.connection.n.s.D -> {
        LOG.info(transport.name + decryptString(-1979550210 + -(-30162).toChar().code, -1979550210 - 31852, 87602132575807L.toInt()))
        transport
      }
      is com.intellij.platform.split.connection.n.s.m -> {
        transport.n()
          .b()
        throw ConnectionFailedException(
          decryptString(-1979550210 + -(-30169).toChar().code, 1979550210 + (-29007).toChar().code, 87602132575807L.toInt()) + id +
          decryptString(-1979550210 + -(-30168).toChar().code, -1979550210 + -(-20723).toChar().code, 87602132575807L.toInt()))
      }
      // A null result gives a message built from the transport name, not from the id used in the m
      // branch.
      null -> {
        transport.n()
          .b()
        throw ConnectionFailedException(
          transport.name + decryptString(-1979550210 + -(-30167).toChar().code, -1979550210 + -(-20290).toChar().code, 87602132575807L.toInt()))
      }
    }
  }

  /**
   * Builds the wire and logs every state change. It suspends until the first state that is not Q,
   * then acts on that state. Only z returns the wire; j and o throw connection exceptions and f
   * rethrows its own n(). Statistics and the macOS view are set up before the outcome is known, so
   * they run for failures too.
   */
  private suspend fun openWire(
    initialUrl: URI,
    connectionInfo: B,
    transportInfo: j,
  ): m {
    LOG.info(decryptString(1011598260 - 16885, -1011598260 - -2823, 20747975396427L.toInt()) + clientIdText)

    val sessionTicket = connectionInfo.n()
    // If sessionTicket.n() is null, or its s() is null, the password handler gets
    // initialUrl.toString() instead.
    val authUrl = sessionTicket.n()?.s() ?: initialUrl.toString()
    val wire = l(
      lifetime,
      RdDispatcher(lifetime),
      clientIdText,
      clientId,
      transportInfo,
      false,
      onPinRequested = ::onPinRequested,
      passwordHandler = ThinClientPasswordAuthHandler(authUrl),
      sessionTicket = sessionTicket.n(),
    )

    // adviseWithPrev hands the previous state as a Maybe, so the first logged transition has no
    // previous value and logConnectionState prints null.
    wire.n().adviseWithPrev(lifetime, ::logConnectionState)
    LOG.info(decryptString(1011598260 - 16887, 1011598260 - 5687, 20747975396427L.toInt()))

    // wait for the first state that is past the initial one
    val connectionState = wire.n()
      .asFlow()
      .filter { it != Q }
      .first()

    LOG.info(logPrefix + decryptString(1011598260 - 16888, -1011598260 - 9474, 20747975396427L.toInt()) + connectionState)

    // Both calls run before the when below, so a connection that ends in a throwing branch is
    // still reported.
    attachWireView(wire)
    reportConnectionResult(connectionState, sessionTicket.n(), clientId)

    return when (connectionState) {
      is z -> {
        LOG.info(logPrefix + decryptString(1011598260 - 16889, 1011598260 - 5739, 20747975396427L.toInt()))
        // Nesting this lifetime under lifetime means that ending the connector also moves
        // stateFlow to TERMINATED.
        val connectionLifetime = createLifetime()

        // The registration pairs the wire with connectionLifetime. The first also installs advice
        // that passes every later state to handleStateChange with this registration. The second
        // stores the registration in the registry under clientId.
        com.intellij.platform.split.connection.n.s.n.j(
          com.intellij.platform.split.connection.n.s.N(wire, connectionLifetime),
        ).also {
          wire.n()
            .advise(lifetime) { state -> handleStateChange(it, state) }
        }.also {
          ClientStatics.getInstance().connectionRegistry()
            .n(clientId, it)
        }

        wire
      }

      is com.intellij.platform.split.connection.n.j -> throw ConnectionFailedException(decryptString(1011598260 - 16890, 1011598260 - 375, 20747975396427L.toInt()))
      is o -> throw ConnectionErrorException(connectionState.n())
      is f -> throw connectionState.n()
      // Q states are filtered out before first(), so reaching this branch throws
      // IllegalStateException through error.
      Q -> error(decryptString(1011598260 - 16891, 1011598260 - 438, 20747975396427L.toInt()))
    }
  }

  /**
   * Only acts on macOS. For each z state the wire view reports, it calls MacUtil.wakeUpNeo through
   * bracketIfAliveEx on that state's view lifetime. The second lambda runs the given runnable
   * directly.
   */
  private fun attachWireView(wire: l) {
    if (SystemInfoRt.isMac) {
      wire.n().view(lifetime) { viewLifetime, state ->
        if (state is z) {
          viewLifetime.bracketIfAliveEx(
            { MacUtil.wakeUpNeo(decryptString(105249210 - (-10406).toChar().code, -105249210 - -(-15493).toChar().code, 70252674854831L.toInt())) },
            { runnable -> runnable.run() }
          )
        }
      }
    }
  }

  /**
   * Initialize the session with the given [wire].
   */
  private fun initSession(
    wire: m,
    connectionInfo: B,
  ): ProtocolConnectionData {
    // Runs in its own telemetry span. The order is: protocol, serializers, connection data in
    // application user data, app and project sessions, frontend initializers, then wire.s() and
    // the ping tracker. Extension serializers are registered before any session can use the
    // protocol.
    return TelemetryManager.getTracer(RDCT)
      .spanBuilder(decryptString(204338130 - (-584).toChar().code, 204338130 - (-2527).toChar().code, 58991171566569L.toInt()))
      .useWithScopeBlocking { span ->
        val protocol = Protocol(
          decryptString(204338130 - (-581).toChar().code, -204207060 + -(-21101).toChar().code, 58991171566569L.toInt()),
          Serializers(IdeRootMarshallersProvider),
          Identities(IdKind.Client),
          wire.n(),
          wire,
          lifetime,
        )

        RdStartUpSerializerRegistrar.EP_NAME.forEachExtensionSafe { registrar ->
          registrar.register(protocol.serializers)
        }

        // readSocketInfo gives both the socket info and the certificate; both go into the returned
        // ProtocolConnectionData.
        val (socketInfo, certificate) = readSocketInfo(wire)
        // The socket info's n(1) decides compression. If it is true, the stored connection info is
        // a copy with useCompression set to true; if it is false, it is connectionInfo.n()
        // unchanged.
        val compressionSupported = socketInfo.n(1)
        val connectionInfoWithCompressionSupport = if (compressionSupported) {
          connectionInfo.n().copy(useCompression = true)
        }
        else {
          connectionInfo.n()
        }

        // The same compression decision goes into all three user data keys, so the connection
        // info, socket info and frontend type agree.
        ApplicationManager.getApplication().putUserData(ConnectionDataKeys.CONNECTION_INFO_KEY, connectionInfoWithCompressionSupport)
        ApplicationManager.getApplication().putUserData(ConnectionDataKeys.SOCKET_INFO_KEY, socketInfo.z())
        ApplicationManager.getApplication().putUserData(FrontendApplicationInfo.frontendTypeDataKey, FrontendType.RemoteDev(compressionSupported))

        // One disposable nested in lifetime is shared by the app and project session
        // registrations, so both are unregistered together.
        val sessionDisposable = this.lifetime.createNestedDisposable()
        // registerComponents must run before the session is registered and before the project
        // session is created from it.
        val appSession = createAppSession(ThinClientId.fakeProtocolId, ApplicationManager.getApplication() as ApplicationImpl, protocol)
        appSession.registerComponents()

        ApplicationManager.getApplication().service<ClientSessionsManager<ClientSession>>().registerSession(sessionDisposable, appSession)
        span.addEvent(decryptString(204338130 - (-575).toChar().code, 204338130 - (-680).toChar().code, 58991171566569L.toInt()))

        val projectSession = appSession.createDefaultProjectSession()
        projectSession.project.service<ClientSessionsManager<ClientProjectSession>>()
          .registerSession(sessionDisposable, projectSession)
        span.addEvent(decryptString(204338130 - (-574).toChar().code, -204207060 + -(-20768).toChar().code, 58991171566569L.toInt()))

        // The bridge is bound to protocol.lifetime rather than to the connector lifetime.
        val bridge = ClientSessionBridge(protocol.lifetime, appSession, protocol,
                                         decryptString(204338130 - (-577).toChar().code, -204207060 + -(-9365).toChar().code, 58991171566569L.toInt()))
        appSession.preloadServices(this.lifetime.coroutineScope)
        span.addEvent(decryptString(204338130 - (-576).toChar().code, -204338130 - -(-2619).toChar().code, 58991171566569L.toInt()))

        // Initializers run after both sessions are registered. Listeners on
        // ClientSessionListener.TOPIC are told afterwards, with the connector lifetime.
        FrontendProtocolInitializer.EP_NAME.forEachExtensionSafe { initializer -> initializer.initialize(protocol) }
        ApplicationManager.getApplication().messageBus.syncPublisher(ClientSessionListener.TOPIC)
          .appSessionInitialized(this.lifetime, appSession)
        span.addEvent(decryptString(204338130 - (-603).toChar().code, 204207060 + (-21168).toChar().code, 58991171566569L.toInt()))

        // Called only after every initializer and listener has seen the protocol.
        wire.s()
        span.addEvent(decryptString(204338130 - (-602).toChar().code, 204207060 + (-6338).toChar().code, 58991171566569L.toInt()))

        // Watches wire.connected through the protocol's diagnostics model until the connector
        // lifetime ends.
        val pinger = ProtocolPingTracker(
          this.lifetime,
          protocol.codeWithMeDiagnosticsModel,
          wire.connected
        )

        ProtocolConnectionData(
          this.lifetime,
          protocol,
          bridge,
          connectionInfoWithCompressionSupport,
          certificate,
          socketInfo,
          wire,
          pinger
        )
      }
  }

  /**
   * Returns early when consent.n() is false. Otherwise z counts as success and f or j as failure,
   * and any other state is not reported.
   */
  private fun reportConnectionResult(state: b, isUnattended: Boolean, id: ClientId) {
    val consent = com.intellij.platform.split.connection.s.E.n()
    if (!consent.n()) {
      return
    }

    when (state) {
      is z -> {
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onInitialConnectionSucceeded(isUnattended, id)
      }
      is f,
      is com.intellij.platform.split.connection.n.j -> {
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onInitialConnectionFailed(isUnattended, id)
      }
      else -> {}
    }
  }

  /**
   * Runs on every wire state after a successful connect. A state equal to z passes the
   * registration to the registry's n; any other state passes it to s.
   */
  private fun handleStateChange(registration: com.intellij.platform.split.connection.n.s.n.j, state: b) {
    if (state == z) {
      ClientStatics.getInstance().connectionRegistry()
        .n(registration)
    }
    else {
      ClientStatics.getInstance().connectionRegistry()
        .s(registration)
    }
  }

  /**
   * The wire and the attempt list are not used; only the PIN prefix bytes go to pinHandler.
   */
  private fun onPinRequested(wire: l, attempts: List<*>, pinPrefix: ByteArray) {
    pinHandler.handlePin(pinPrefix)
  }

  /**
   * previous.asNullable is null on the first change, so the log shows null there.
   */
  private fun logConnectionState(previous: Maybe<b>, state: b) {
    LOG.info(decryptString(-783536460 + -(-23400).toChar().code, -783536460 - 15516, 99412096583632L.toInt()) + previous.asNullable +
             decryptString(-783536460 + -(-23401).toChar().code, -783536460 - 14984, 99412096583632L.toInt()) + state)
  }

  companion object {
    // scrambled string table, each entry is decoded on first use by decryptString
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Decoded texts are cached by table index, with one slot per packed entry.
     */
    private val decryptedStrings = arrayOfNulls<String>(49)

    private val LOG = Logger.getInstance(Companion::class.java)

    /**
     * Walks each packed block as length-prefixed entries, where the first entry's length is given
     * in the triple. Each character is XORed with blockKey XOR a mask chosen by its position
     * modulo 7. For example, position 9 gives 9 % 7 = 2, mask 11, and with blockKey 13 the XOR
     * value is 13 xor 11 = 6.
     */
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(49)
      var count = 0
      // two blocks of length-prefixed entries; the first entry length of each block is given here
      for ((packed, firstLength, blockKey) in listOf(Triple("", 5, 13), Triple("", 2, 11))) {
        var entryLength = firstLength
        // Starting at -1 lets the increment at the top of the loop land on 0 for the first entry.
        // Later increments step past the length character.
        var position = -1
        while (true) {
          position++
          val chars = packed.substring(position, position + entryLength).toCharArray()
          for (k in chars.indices) {
            val mask = when (k % 7) {
              0 -> 108
              1 -> 117
              2 -> 11
              3 -> 57
              4 -> 123
              5 -> 42
              else -> 67
            }
            chars[k] = (chars[k].code xor (blockKey xor mask)).toChar()
          }
          // count carries over from the first block into the second, so the two blocks fill one
          // shared array in order.
          strings[count++] = String(chars).intern()
          position += entryLength
          // After an entry ends, the character at position holds the next entry's length, unless
          // the block is used up.
          if (position >= packed.length) break
          entryLength = packed[position].code
        }
      }
      return strings
    }

    /**
     * The slot and key pick an index, masked to 16 bits. The entry's first character picks a base
     * from the table below. The low byte and the second byte of seed XOR key, each minus that
     * base, start two rolling keys for even and odd positions. The result is cached, so each index
     * is decoded once.
     */
    private fun decryptString(slot: Int, seed: Int, key: Int): String {
      val index = (slot xor key xor 0xffff8de4.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val base = when (chars[0].code and 0xff) {
          0 -> 10; 1 -> 6; 2 -> 224; 3 -> 46; 4 -> 69; 5 -> 215; 6 -> 213; 7 -> 191; 8 -> 152; 9 -> 82
          10 -> 132; 11 -> 28; 12 -> 75; 13 -> 148; 14 -> 48; 15 -> 153; 16 -> 230; 17 -> 197; 18 -> 145; 19 -> 2
          20 -> 154; 21 -> 112; 22 -> 203; 23 -> 252; 24 -> 158; 25 -> 240; 26 -> 137; 27 -> 16; 28 -> 43; 29 -> 247
          30 -> 212; 31 -> 239; 32 -> 236; 33 -> 172; 34 -> 68; 35 -> 170; 36 -> 81; 37 -> 44; 38 -> 245; 39 -> 66
          40 -> 55; 41 -> 18; 42 -> 54; 43 -> 253; 44 -> 99; 45 -> 125; 46 -> 141; 47 -> 194; 48 -> 226; 49 -> 150
          50 -> 97; 51 -> 138; 52 -> 120; 53 -> 118; 54 -> 235; 55 -> 95; 56 -> 60; 57 -> 173; 58 -> 101; 59 -> 199
          60 -> 1; 61 -> 23; 62 -> 221; 63 -> 76; 64 -> 107; 65 -> 179; 66 -> 167; 67 -> 51; 68 -> 222; 69 -> 11
          70 -> 98; 71 -> 109; 72 -> 57; 73 -> 140; 74 -> 72; 75 -> 20; 76 -> 13; 77 -> 189; 78 -> 144; 79 -> 63
          80 -> 36; 81 -> 49; 82 -> 136; 83 -> 250; 84 -> 246; 85 -> 59; 86 -> 176; 87 -> 123; 88 -> 32; 89 -> 0
          90 -> 9; 91 -> 231; 92 -> 207; 93 -> 200; 94 -> 178; 95 -> 190; 96 -> 193; 97 -> 88; 98 -> 206; 99 -> 122
          100 -> 38; 101 -> 8; 102 -> 198; 103 -> 61; 104 -> 128; 105 -> 238; 106 -> 254; 107 -> 35; 108 -> 210; 109 -> 228
          110 -> 131; 111 -> 78; 112 -> 161; 113 -> 249; 114 -> 108; 115 -> 155; 116 -> 216; 117 -> 70; 118 -> 21; 119 -> 17
          120 -> 166; 121 -> 248; 122 -> 121; 123 -> 219; 124 -> 39; 125 -> 86; 126 -> 115; 127 -> 157; 128 -> 15; 129 -> 142
          130 -> 156; 131 -> 204; 132 -> 135; 133 -> 168; 134 -> 79; 135 -> 201; 136 -> 50; 137 -> 67; 138 -> 62; 139 -> 208
          140 -> 106; 141 -> 4; 142 -> 149; 143 -> 143; 144 -> 129; 145 -> 71; 146 -> 19; 147 -> 25; 148 -> 105; 149 -> 24
          150 -> 116; 151 -> 217; 152 -> 40; 153 -> 127; 154 -> 56; 155 -> 100; 156 -> 103; 157 -> 185; 158 -> 180; 159 -> 22
          160 -> 242; 161 -> 133; 162 -> 41; 163 -> 139; 164 -> 119; 165 -> 29; 166 -> 162; 167 -> 3; 168 -> 91; 169 -> 126
          170 -> 27; 171 -> 64; 172 -> 209; 173 -> 164; 174 -> 83; 175 -> 181; 176 -> 175; 177 -> 30; 178 -> 92; 179 -> 174
          180 -> 110; 181 -> 234; 182 -> 159; 183 -> 45; 184 -> 192; 185 -> 183; 186 -> 255; 187 -> 94; 188 -> 96; 189 -> 42
          190 -> 65; 191 -> 33; 192 -> 163; 193 -> 89; 194 -> 243; 195 -> 90; 196 -> 244; 197 -> 237; 198 -> 85; 199 -> 227
          200 -> 196; 201 -> 130; 202 -> 93; 203 -> 233; 204 -> 202; 205 -> 146; 206 -> 124; 207 -> 7; 208 -> 84; 209 -> 31
          210 -> 184; 211 -> 114; 212 -> 223; 213 -> 104; 214 -> 26; 215 -> 5; 216 -> 229; 217 -> 160; 218 -> 186; 219 -> 218
          220 -> 195; 221 -> 80; 222 -> 111; 223 -> 220; 224 -> 169; 225 -> 74; 226 -> 147; 227 -> 187; 228 -> 47; 229 -> 134
          230 -> 34; 231 -> 77; 232 -> 205; 233 -> 102; 234 -> 14; 235 -> 12; 236 -> 113; 237 -> 188; 238 -> 53; 239 -> 87
          240 -> 151; 241 -> 225; 242 -> 211; 243 -> 182; 244 -> 251; 245 -> 73; 246 -> 232; 247 -> 214; 248 -> 58; 249 -> 171
          250 -> 241; 251 -> 165; 252 -> 117; 253 -> 52; 254 -> 177
          else -> 37
        }
        val mixed = seed xor key
        // Subtraction can go negative; adding 256 wraps it back into 0..255. For example, a low
        // byte of 5 with base 10 gives -5, which becomes 251.
        var evenKey = (mixed and 0xff) - base
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - base
        if (oddKey < 0) {
          oddKey += 256
        }
        // even and odd positions use separate rolling keys fed by the decoded characters
        for (k in chars.indices) {
          if (k % 2 == 0) {
            chars[k] = (chars[k].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3, then XORs in the just-decoded character. For
            // example, key 1 becomes (0 or 32) = 32 before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
          }
          else {
            chars[k] = (chars[k].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
          }
        }
        // Later calls that map to the same index return this cached string without decoding again.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
