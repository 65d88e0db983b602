/*
 * Answers SSH agent requests that arrive over the client session's protocol model. Each request is
 * forwarded either to the machine's local SSH agent or to an isolated agent loaded with one chosen
 * key. When a session starts, appSessionInitialized registers the identity and signing handlers on
 * a background scheduler and publishes the forwarding flag. Each request then passes through
 * configureConnectionWithUserNotification, which reuses stored valid parameters or asks the user
 * in a modal dialog, and through createConnectionFromParams, which builds the connection. Failures
 * are logged, shown as notifications and turned into empty or failure results instead of being
 * thrown, while log and notification texts come from a table that decryptString decodes and
 * caches.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.impl.ConnectionFlowService
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.getProtocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope

/**
 * Listens for client app sessions and passes its coroutine scope to every auth dialog it opens.
 */
class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {
  /**
   * Built once, on the first SpecifiedKey request, and reused afterwards, so its key list carries
   * over between requests until it is cleared.
   */
  private val getIsolatedAgentConnector: IsolatedSshAgentConnector by lazy {
    val askPass = IsolatedSshAgentConnector.createIdeaAskPassSupport()
    IsolatedSshAgentConnector.createConnector(askPass) { MsysSshAgentBinariesLocator.msysSshAgentDirectory.toFile() }
  }

  /**
   * Returns a connection for one agent request, or null when forwarding is off or the user
   * declines. Stored connectionParams that pass isConnectionParametersValid skip the dialog
   * entirely. Otherwise the dialog edits dialogAuthState, which is then saved as the last state.
   * operationComment only prefixes the debug message for a declined request.
   */
  private fun configureConnectionWithUserNotification(operationComment: String, requesterProcess: SshRequesterProcessInfo): SshAgentConnection? {
    val key = 121474893653849L
    val settingsService = SshAgentForwardingSettings.instance

    if (!settingsService.forwardingEnabled) {
      if (logger.isTraceEnabled) logger.trace(decryptString(333639522, -333625516, key.toInt()))
      return null
    }

    var approved = false
    // Used only for trace output and has no effect on the result.
    val isJetBrainsClient = ConnectionFlowService.instance.originalUrl == null
    if (isJetBrainsClient && logger.isTraceEnabled) {
      logger.trace(decryptString(333639533, -333630919, key.toInt()))
    }

    // A fresh AuthDialogState is used when none was saved, so the dialog always has a state object
    // to edit.
    val dialogAuthState = settingsService.lastDialogAuthState ?: AuthDialogState()
    val selectedParams = settingsService.connectionParams

    if (selectedParams != null && isConnectionParametersValid(selectedParams)) {
      if (logger.isTraceEnabled) logger.trace(decryptString(333639532, -333625627, key.toInt()) + selectedParams)
      return createConnectionFromParams(selectedParams)
    }

    if (logger.isTraceEnabled) {
      logger.trace(decryptString(333639535, 333615852, key.toInt()))
    }

    // here we show dialog
    application.invokeAndWait {
      val dialog = SshAuthRequestDialog(coroutineScope, initialAuthState = dialogAuthState, requesterProcess = requesterProcess)
      // exit code 0 means the request was approved
      approved = dialog.show() == 0
      if (approved) {
        // Only an approved dialog writes its choices into dialogAuthState.
        dialog.applyChangesToState()
      }
    }

    if (approved) {
      // Save dialog state
      settingsService.lastDialogAuthState = dialogAuthState

      // save data to current session
      when (dialogAuthState.accessType) {
        // Session-wide approval stores the params in currentSessionParams, while a one-off
        // approval stores nothing beyond the last dialog state.
        ProvideAccessType.AllowForSession -> {
          settingsService.currentSessionParams = dialogAuthState.getConnectionParams()
        }
        ProvideAccessType.AllowForThisRequest -> {
          if (logger.isTraceEnabled) logger.trace(decryptString(333639529, -333634998, key.toInt()))
        }
      }

      // Both access types build the connection from the dialog's params.
      return createConnectionFromParams(dialogAuthState.getConnectionParams())
    }

    if (logger.isDebugEnabled) logger.debug(operationComment + decryptString(333639534, 333626219, key.toInt()), null)
    return null
  }

  /**
   * Maps the forwarding type to a connection. Any Throwable raised while connecting is logged,
   * shown as an information notification and turned into null, so callers see failure only as
   * null.
   */
  private fun createConnectionFromParams(connectionParams: ConnectionParams): SshAgentConnection? {
    // Each method passes the low 32 bits of its own long constant to decryptString, because toInt
    // drops the upper bits.
    val key = 137301559109263L
    return when (connectionParams.getForwardingType()) {
      ForwardingType.LocalAgent -> {
        try {
          val newSshAgentConnection = getSshAgentConnection()
          // The try expression's value is the connection, and a null from getSshAgentConnection
          // returns null early.
          newSshAgentConnection ?: return null
        }
        catch (e: Throwable) {
          logger.warn(decryptString(44576446, -44566029, key.toInt()), e)
          notify(PlatformFrontendSplitBundle.message(decryptString(44576445, -44578054, key.toInt()), e.message ?: decryptString(44576444, 44578602, key.toInt())), NotificationType.INFORMATION)
          return null
        }
      }
      ForwardingType.SpecifiedKey -> {
        try {
          getIsolatedAgentConnector.run {
            // Clearing first leaves the shared isolated agent holding only the key resolved for
            // this request.
            clearKeys()
            addSshKey(File(connectionParams.getResolvedKeyPath()))
            // run makes the connector the receiver, so AgentProxy wraps the isolated connector
            // itself.
            SshAgentConnectionOverProxy(AgentProxy(this))
          }
        }
        catch (e: Throwable) {
          logger.warn(decryptString(44576419, 44589047, key.toInt()), e)
          notify(PlatformFrontendSplitBundle.message(decryptString(44576418, 44566738, key.toInt()), e.message ?: decryptString(44576417, -44585061, key.toInt())), NotificationType.INFORMATION)
          return null
        }
      }
    }
  }

  /**
   * Asks the SSH connection service for an agent connector. A null pair means no connector is
   * available, which is reported by a debug log and a notification.
   */
  private fun getSshAgentConnection(): SshAgentConnection? {
    val key = 126077000911166L
    val connectorPair = SshConnectionService.getInstance().getAgentProxyConnectorFactory().get()
    if (connectorPair == null) {
      if (logger.isDebugEnabled) {
        logger.debug(decryptString(-1764048640, 1764040345, key.toInt()), null)
      }
      notify(
        PlatformFrontendSplitBundle.message(decryptString(-1764048639, -1764059056, key.toInt())),
        NotificationType.INFORMATION,
      )
      return null
    }

    // The pair carries the connector and its name, and the name is only logged.
    val (connector, connectorName) = connectorPair
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-1764048637, 1764056725, key.toInt()) + connectorName)
    }

    return SshAgentConnectionOverProxy(AgentProxy(connector))
  }

  /**
   * Wires one app session in order: handlers first, then the enabled flag, then a settings
   * listener.
   */
  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    // The scheduler lives as long as the session lifetime and runs both request handlers.
    val scheduler = createBackgroundScheduler(lifetime, this::class.java.name)
    val projectInitializationData = session.getProtocol().sshAgentProxyModel

    initCallbacks(projectInitializationData, scheduler)

    val settingsService = SshAgentForwardingSettings.instance
    val enabled = settingsService.forwardingEnabled
    // Publishes the current setting once; later changes reach the model through the topic
    // listener.
    projectInitializationData.enabled.set(enabled)

    val topicListener = SshAgentProxyEndPointAppSessionInitializedClosure(projectInitializationData)
    // The nested disposable ends the message bus subscription when the session lifetime
    // terminates.
    val disposable = lifetime.createNestedDisposable()
    application.messageBus.connect(disposable).subscribe(SshAgentForwardingSettingsListener.TOPIC, topicListener)
  }

  /**
   * Installs the two request handlers. Each returns a completed RdTask, falling back to an empty
   * identity list or a FailureSignRequestResult when no connection is made or the agent call
   * throws.
   */
  private fun initCallbacks(
    projectInitializationData: SshAgentProxyModel,
    scheduler: IScheduler,
  ) {
    projectInitializationData.requestIdentities.set(null, scheduler) lambda@{ lifetime: Lifetime, requestArg: RequestIdentitiesArg ->
      val key = 103704102975200L
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(2117631681, -2117608665, key.toInt()))
      }

      // A declined or disabled request yields an empty identity list instead of an error.
      val connection = configureConnectionWithUserNotification(decryptString(2117631682, -2117614209, key.toInt()), requestArg.requesterProcess)
        ?: return@lambda RdTask.fromResult(emptyList())

      try {
        RdTask.fromResult(connection.requestIdentities(requestArg))
      }
      catch (e: Throwable) {
        // Agent call failures are shown as warnings, whereas connection failures appear as
        // information notices.
        notify(PlatformFrontendSplitBundle.message(decryptString(2117631683, 2117599597, key.toInt()), e.message ?: decryptString(2117631694, -2117599244, key.toInt())), NotificationType.WARNING)
        logger.warn(decryptString(2117631740, -2117623925, key.toInt()), e)
        RdTask.fromResult(emptyList())
      }
    }

    projectInitializationData.signRequest.set(null, scheduler) lambda@{ lifetime: Lifetime, requestArg: SignRequestArg ->
      val key = 30667038654727L
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(972179736, -972163975, key.toInt()) + requestArg)
      }

      // A missing connection is answered with FailureSignRequestResult instead of failing the
      // task.
      val connection = configureConnectionWithUserNotification(decryptString(972179743, -972186614, key.toInt()), requestArg.requesterProcess)
        ?: return@lambda RdTask.fromResult(FailureSignRequestResult())

      try {
        val result = connection.sign(requestArg)
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(972179742, -972165520, key.toInt()))
        }
        RdTask.fromResult(result)
      }
      catch (e: Throwable) {
        notify(PlatformFrontendSplitBundle.message(decryptString(972179741, 972176268, key.toInt()), e.message ?: decryptString(972179753, -972175341, key.toInt())), NotificationType.WARNING)
        logger.warn(decryptString(972179740, 972177736, key.toInt()), e)
        RdTask.fromResult(FailureSignRequestResult())
      }
    }
  }

  /**
   * Only SpecifiedKey params need checking, so any other forwarding type is always valid.
   */
  private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
    val key = 8640160756746L
    if (logger.isTraceEnabled) logger.trace(decryptString(-1313457117, -1313465085, key.toInt()) + connectionParams)

    if (connectionParams.getForwardingType() == ForwardingType.SpecifiedKey) {
      // nullize(true) turns a blank filePath into null, so a blank field falls back to the
      // autodetected key path.
      val path = connectionParams.filePath.nullize(true)
                 ?: connectionParams.getAutodetectedKeyPath()

      if (path.isNullOrBlank()) {
        if (logger.isTraceEnabled) logger.trace(decryptString(-1313457120, -1313471523, key.toInt()) + connectionParams)
        return false
      }

      // Files.notExists is true only when the file is confirmed absent, so a path whose existence
      // cannot be determined still counts as valid.
      val keyExists = !Files.notExists(Path.of(path))
      if (!keyExists) {
        if (logger.isTraceEnabled) logger.trace(decryptString(-1313457106, 1313467431, key.toInt()) + path)
        return false
      }
    }

    if (logger.isTraceEnabled) logger.trace(decryptString(-1313457105, -1313464749, key.toInt()))
    return true
  }

  /**
   * Passing null to notify shows the notification without tying it to a project.
   */
  private fun notify(message: @NlsContexts.NotificationContent String, notificationType: NotificationType) {
    val key = 38045196864281L
    val notification = Notification(decryptString(376537910, 376543034, key.toInt()), PlatformFrontendSplitBundle.message(decryptString(376537905, -376551268, key.toInt())), message, notificationType)
    notification.notify(null)
  }

  companion object {
    /**
     * Seven masks, picked by character index modulo 7 while chunks are unpacked.
     */
    private val SEGMENT_MASKS = intArrayOf(73, 2, 25, 94, 88, 28, 101)

    /**
     * Holds 256 entries, indexed by the low byte of an entry's first character, giving the shift
     * subtracted from both running keys.
     */
    private val SUBSTITUTION_TABLE = intArrayOf(
      186, 155, 208, 138, 105, 132, 229, 168, 35, 95,
      246, 107, 19, 175, 212, 181, 53, 116, 111, 75,
      83, 49, 215, 161, 100, 120, 99, 210, 67, 148,
      147, 201, 191, 207, 98, 156, 33, 185, 56, 177,
      190, 41, 206, 171, 154, 40, 43, 15, 72, 255,
      149, 231, 12, 174, 122, 163, 176, 65, 158, 225,
      71, 61, 102, 21, 4, 27, 236, 193, 96, 10,
      188, 213, 146, 247, 145, 199, 110, 81, 84, 184,
      17, 130, 131, 28, 89, 87, 204, 172, 221, 80,
      165, 103, 70, 94, 106, 127, 91, 240, 93, 37,
      211, 238, 2, 64, 136, 234, 241, 220, 121, 150,
      6, 82, 198, 39, 114, 3, 90, 126, 187, 25,
      245, 86, 179, 113, 78, 253, 123, 59, 200, 223,
      228, 209, 73, 251, 88, 153, 22, 202, 162, 125,
      51, 36, 109, 124, 24, 38, 66, 79, 115, 101,
      143, 157, 9, 50, 129, 152, 44, 18, 164, 141,
      52, 226, 167, 29, 30, 214, 119, 57, 254, 45,
      137, 243, 46, 235, 197, 97, 139, 248, 42, 217,
      128, 133, 118, 232, 8, 85, 196, 203, 62, 183,
      242, 182, 218, 169, 13, 194, 74, 69, 20, 63,
      224, 134, 1, 60, 16, 142, 77, 92, 160, 205,
      170, 112, 11, 249, 108, 117, 14, 216, 244, 54,
      227, 7, 239, 250, 180, 48, 159, 151, 34, 23,
      76, 144, 173, 222, 58, 68, 140, 192, 230, 26,
      178, 189, 233, 31, 104, 166, 47, 55, 219, 5,
      252, 32, 195, 0, 237, 135,
    )

    /**
     * Both arrays have 43 slots, and decryptedStrings fills lazily as entries are first requested.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      // Unpacks the encoded string table from two packed segments of length-prefixed chunks
      val strings = arrayOfNulls<String>(43)
      var count = 0
      var packed = ""
      var packedLength = packed.length
      var chunkLength = 14
      var position = -1
      var segmentKey = 40
      var lastSegment = false
      while (true) {
        // Skips the length character that precedes every chunk after the first; the first chunk
        // starts at 0 with a fixed length of 14.
        position++
        val chars = packed.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          // Each character is XORed with the segment key combined with a mask chosen by its index
          // within the chunk.
          chars[index] = (chars[index].code xor (segmentKey xor SEGMENT_MASKS[index % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < packedLength) {
          // The character after a chunk holds the next chunk's length.
          chunkLength = packed[position].code
          continue
        }
        if (lastSegment) break
        // Once the first segment is used up, the loop restarts on the second segment with a
        // different key and stops after that one ends.
        packed = ""
        packedLength = packed.length
        chunkLength = 14
        position = -1
        segmentKey = 34
        lastSegment = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(43)
    }

    /**
     * Declared after init so that encryptedStrings is filled before these decryptString calls run,
     * since companion initializers execute in textual order.
     */
    private val notificationGroupId = decryptString(-862096780, 862100178, 117840155589217L.toInt())
    private val unknownError = decryptString(-862096777, -862115430, 117840155589217L.toInt())
    private val logger = logger<SshAgentProxyEndPoint>()

    // Decodes an entry of the encoded string table and caches the result
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The mask keeps only the low 16 bits, so each caller's index and key pair must combine to a
      // slot below 43.
      val slot = (index xor key xor 0x483c) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val shift = SUBSTITUTION_TABLE[chars[0].code and 0xff]
        val mixedSeed = seed xor key
        // Both running keys start from a byte of seed xor key minus the table shift, wrapped into
        // 0..255. For example, a low byte of 10 with a shift of 30 gives -20, which becomes 236.
        var evenKey = (mixedSeed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd key uses the second byte of the mixed seed.
        var oddKey = ((mixedSeed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          // Even and odd positions use separate running keys.
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // After each character the key is rotated right by 3 bits within a byte and XORed with
            // the just-decoded character, so each output depends on all earlier characters of the
            // same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Interned and cached, so later calls for the same slot return the same instance without
        // decoding again.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
