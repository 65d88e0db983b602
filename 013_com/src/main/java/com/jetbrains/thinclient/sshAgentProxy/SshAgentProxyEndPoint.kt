/*
 * Answers the SSH agent requests that arrive over the client session protocol, using either the
 * local SSH agent or one key file the user picked. When an app session starts,
 * appSessionInitialized binds handlers for identity listing and signing to a background scheduler
 * and copies the forwarding setting into the model. Each request goes through
 * configureConnectionWithUserNotification, which reuses stored params when
 * isConnectionParametersValid accepts them and otherwise blocks on a dialog.
 * createConnectionFromParams then builds the connection. Failures become notifications, log
 * warnings and an empty or failure result instead of a thrown error, and every log or message text
 * is stored encoded in the companion and decoded on demand by decryptString.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.consent.RemoteDevStatusConsent
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.nio.file.Path
import kotlin.io.path.notExists

/**
 * The coroutine scope is only passed on to the key selection dialog; session lifetime comes from
 * appSessionInitialized, not from the constructor.
 */
class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope): ClientSessionListener {
  /**
   * Built on the first SpecifiedKey request and shared by every later one, so the keys it holds
   * are replaced per request by clearKeys and addSshKey in createConnectionFromParams; the factory
   * gets a lambda that resolves the Msys agent directory as a File.
   */
  private val getIsolatedAgentConnector: IsolatedSshAgentConnector by lazy {
    val ideaAskPassSupport = IsolatedSshAgentConnector.createIdeaAskPassSupport()
    IsolatedSshAgentConnector.createConnector(ideaAskPassSupport) {
      MsysSshAgentBinariesLocator.getMsysSshAgentDirectory().toFile()
    }
  }

  /**
   * Returns null after a debug log and an info notification when the connection service offers no
   * connector, and otherwise wraps the connector in an AgentProxy; isTunnelAgent is only traced
   * and never changes the result.
   */
  private fun getSshAgentConnection(): SshAgentConnection? {
    // Each method narrows its own Long constant with toInt, which keeps the low 32 bits, and
    // decryptString combines this seed with per-text ids to locate and decode a text.
    val seed = 31959532622853L.toInt()
    // A null factory result runs the run block, whose return leaves getSshAgentConnection itself,
    // not just the block.
    val (connector, isTunnelAgent) = SshConnectionService.getInstance().agentProxyConnectorFactory.get() ?: run {
      if (logger.isDebugEnabled) {
        logger.debug(decryptString(680963097, 680968411, seed), null as Throwable?)
      }

      notify(PlatformFrontendSplitBundle.message(decryptString(680963096, 680979588, seed)),
             NotificationType.INFORMATION)
      return null
    }

    if (logger.isTraceEnabled) {
      logger.trace(decryptString(680963098, -680982932, seed) + isTunnelAgent)
    }
    return SshAgentConnectionOverProxy(AgentProxy(connector))

  }

  /**
   * Runs once per app session; the scheduler, both handlers and the message bus subscription all
   * end with this lifetime, since the bus connection is tied to a nested disposable of it.
   */
  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    val scheduler = createBackgroundScheduler(lifetime, javaClass.name)
    val sshAgentProxy = session.protocol.sshAgentProxyModel
    initCallbacks(sshAgentProxy, scheduler)

    val enabled = SshAgentForwardingSettings.getInstance().forwardingEnabled
    sshAgentProxy.enabled.set(enabled)

    // Later changes to the forwarding settings reach the same model instance through this listener
    // closure.
    application.messageBus.connect(lifetime.createNestedDisposable()).subscribe(SshAgentForwardingSettingsListener.TOPIC, SshAgentProxyEndPointAppSessionInitializedClosure(sshAgentProxy))
  }

  /**
   * Both handlers run on the background scheduler and answer synchronously through
   * RdTask.fromResult, so a dialog opened while handling a request holds that scheduler's thread
   * until the user closes it.
   */
  private fun initCallbacks(model: SshAgentProxyModel, scheduler: IScheduler) {
    model.requestIdentities.set(null, scheduler) { _, req ->
      val seed = 1226850898046L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-1509726083, -1509732288, seed))
      }
      val sshAgent = configureConnectionWithUserNotification(decryptString(-1509726082, -1509729929, seed), req.requesterProcess)
                     ?: return@set RdTask.fromResult(emptyList())
      try {
        RdTask.fromResult(sshAgent.requestIdentities(req))
      }
      catch (throwable: Throwable) {
        // Any Throwable from the agent, Errors included, is caught; the user sees a warning with
        // its message or a fallback text, and the remote side still receives an empty list.
        notify(PlatformFrontendSplitBundle.message(decryptString(-1509726081, -1509727947, seed), throwable.message ?: decryptString(-1509726094, 1509735856, seed)), NotificationType.WARNING)
        logger.warn(decryptString(-1509726144, 1509730634, seed), throwable)
        RdTask.fromResult(emptyList())
      }
    }

    model.signRequest.set(null, scheduler) { _, arg ->
      val seed = 22436585711274L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-323428713, -323449879, seed) + arg)
      }
      val sshAgent = configureConnectionWithUserNotification(decryptString(-323428720, 323420545, seed), arg.requesterProcess)
                     ?: return@set RdTask.fromResult(FailureSignRequestResult())
      try {
        val result = sshAgent.sign(arg)
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(-323428719, 323441303, seed))
        }
        RdTask.fromResult(result)
      }
      catch (throwable: Throwable) {
        notify(PlatformFrontendSplitBundle.message(decryptString(-323428718, -323439785, seed), throwable.message ?: decryptString(-323428698, 323423076, seed)), NotificationType.WARNING)
        logger.warn(decryptString(-323428717, -323425841, seed), throwable)
        RdTask.fromResult(FailureSignRequestResult())
      }
    }
  }

  /**
   * Configures SSH agent connection with user notification dialogs for SSH key selection and forwarding.
   *
   * The method performs the following steps:
   * 1. Check if SSH forwarding is enabled; return null if disabled
   * 2. Create authentication dialog state; trace when no remote development consent is present
   * 3. Validate existing connection parameters; if valid, create connection directly and return
   * 4. If parameters are invalid, show authentication dialog to get user input
   * 5. If user cancels the dialog, return null connection
   * 6. Save the dialog state; for session-wide access also store the params as current session params
   * 7. Create and return the connection with the parameters chosen in the dialog
   */
  private fun configureConnectionWithUserNotification(operationComment: String, requesterProcess: SshRequesterProcessInfo): SshAgentConnection? {
    val seed = 65557570762228L.toInt()
    val settings = SshAgentForwardingSettings.getInstance()
    if (!settings.forwardingEnabled) {
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-810037779, -810026400, seed))
      }
      return null
    }

    // Set inside the invokeAndWait block, and true only when show returned 0.
    var saveChanges = false
    // The consent lookup only affects tracing; a missing consent does not stop the request.
    if (RemoteDevStatusConsent.Service.getInstance().getConsent() == null) {
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-810037790, -810051894, seed))
      }
    }

    // The dialog edits this object, which is the last saved state or a new AuthDialogState when
    // none was saved.
    val state = settings.lastDialogAuthState ?: AuthDialogState()
    // Valid stored params skip the dialog; for example LocalAgent params always pass validation,
    // so once stored they are reused on every request without asking.
    settings.connectionParams?.let {
      val isParamsValid = isConnectionParametersValid(it)
      if (isParamsValid) {
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(-810037789, -810051672, seed) + it)
        }
        return createConnectionFromParams(it)
      }
    }

    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-810037792, -810026629, seed))
    }

    // invokeAndWait runs the dialog on the UI thread and blocks this background thread until it
    // closes, which is why saveChanges can be read right after.
    application.invokeAndWait {
      val dialog = SshAuthRequestDialog(coroutineScope, state, requesterProcess)
      saveChanges = dialog.show() == 0
      if (saveChanges) {
        dialog.applyChangesToState()
      }
    }

    if (!saveChanges) {
      if (logger.isDebugEnabled) {
        logger.debug(operationComment + decryptString(-810037791, 810057040, seed), null as Throwable?)
      }
      return null
    }

    // Reached only after the dialog returned 0, so a cancelled dialog never replaces the stored
    // lastDialogAuthState.
    settings.lastDialogAuthState = state

    // Both access types save lastDialogAuthState above; only AllowForSession also writes
    // currentSessionParams.
    when (state.accessType) {
      ProvideAccessType.AllowForSession -> {
        settings.currentSessionParams = state.connectionParams
      }
      ProvideAccessType.AllowForThisRequest -> {
        // Use params for this request only, no session caching
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(-810037786, 810048978, seed))
        }
      }
    }

    // The dialog's params are not passed through isConnectionParametersValid;
    // createConnectionFromParams reports its own failures.
    return createConnectionFromParams(state.connectionParams)
  }

  /**
   * Creates SSH agent connection based on connection parameters.
   *
   * @param connectionParams parameters that select the kind of forwarding
   * @return configured SSH agent connection or null if connection cannot be established
   *
   * The method handles two types of SSH key forwarding:
   *
   * **LocalAgent forwarding:**
   * - Uses the agent connector provided by [SshConnectionService]
   *
   * **SpecifiedKey forwarding:**
   * - Uses the isolated SSH agent connector
   * - Clears existing keys and adds the configured SSH key
   * - Returns proxied agent connection
   *
   * On failure a warning is logged, an error notification is shown and null is returned.
   */
  private fun createConnectionFromParams(connectionParams: ConnectionParams): SshAgentConnection? {
    val seed = 122721874601185L.toInt()
    return when (connectionParams.forwardingType) {
      ForwardingType.LocalAgent -> {
        try {
          // A null here returns null at once because getSshAgentConnection has already notified
          // the user; only thrown errors reach the catch.
          getSshAgentConnection() ?: return null
        }
        catch (throwable: Throwable) {
          logger.warn(decryptString(1774034162, 1774048450, seed), throwable)
          notify(PlatformFrontendSplitBundle.message(decryptString(1774034161, 1774036550, seed), throwable.message ?: decryptString(1774034160, -1774036375, seed)), NotificationType.INFORMATION)
          null
        }
      }

      ForwardingType.SpecifiedKey -> {
        try {
          // Reading the lazy property inside try means a failure while creating the connector is
          // also caught here, and clearing first drops keys added by an earlier request before
          // this request's key is added.
          getIsolatedAgentConnector
            .apply {
              clearKeys()
              addSshKey(File(connectionParams.resolvedKeyPath))
            }
            .let { AgentProxy(it) }
            .let { SshAgentConnectionOverProxy(it) }
        }
        catch (throwable: Throwable) {
          logger.warn(decryptString(1774034159, -1774028995, seed), throwable)
          notify(PlatformFrontendSplitBundle.message(decryptString(1774034158, 1774059114, seed), throwable.message ?: decryptString(1774034157, -1774040785, seed)), NotificationType.INFORMATION)
          null
        }
      }
    }
  }

  /**
   * The group id and title both come from decoded texts, and the notification is posted with a
   * null project.
   */
  private fun notify(@NlsContexts.NotificationContent message: String, notificationType: NotificationType) {
    val seed = 2014150716079L.toInt()
    val notification = Notification(decryptString(-188968286, -188949575, seed), PlatformFrontendSplitBundle.message(decryptString(-188968283, -188948390, seed)), message, notificationType)
    notification.notify(null)
  }

  /**
   * Validates the correctness of connection parameters.
   *
   * @param connectionParams parameters for validation
   * @return true if parameters are valid, false otherwise
   *
   * For SpecifiedKey mode, the method checks:
   * 1. SSH key file path (or the autodetected one) is not blank (not null, not empty, not whitespace)
   * 2. SSH key file exists in the file system
   *
   * If both checks pass, returns true. Otherwise returns false and logs reason.
   */
  private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
    val seed = 50877867218833L.toInt()
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-315379814, -315390184, seed) + connectionParams)
    }

    // Only SpecifiedKey params are checked; any other forwarding type falls through to true.
    if (connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
      // nullize(true) turns a blank filePath into null so the autodetected path is tried; for
      // example a filePath of spaces with autodetectedKeyPath null yields null, and the check
      // below returns false.
      val filePath = connectionParams.filePath.nullize(true) ?: connectionParams.autodetectedKeyPath
      if (filePath.isNullOrBlank()) {
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(-315379815, -315362556, seed) + connectionParams)
        }
        return false
      }

      if (Path.of(filePath).notExists()) {
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(-315379817, -315363228, seed) + filePath)
        }
        return false
      }
    }

    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-315379818, 315386078, seed))
    }
    return true
  }

  companion object {
    /**
     * Seven masks applied by char position modulo 7 while the stored entries are unpacked in init.
     */
    private val chunkMasks = intArrayOf(17, 24, 47, 99, 110, 33, 45)

    /**
     * 256 entries indexed by the low byte of an entry's first char; decryptString subtracts the
     * value found from both starting keys.
     */
    private val keyShifts = intArrayOf(
      29, 173, 137, 129, 247, 123, 211, 233, 11, 174, 156, 20, 160, 2, 166, 47,
      165, 79, 43, 206, 199, 249, 17, 124, 58, 201, 227, 158, 134, 9, 92, 48,
      147, 216, 194, 83, 26, 253, 67, 255, 254, 153, 178, 191, 150, 115, 46, 51,
      204, 101, 90, 56, 70, 135, 98, 238, 55, 110, 230, 31, 163, 182, 183, 130,
      60, 75, 38, 169, 157, 139, 68, 235, 1, 14, 184, 24, 218, 140, 192, 95,
      207, 220, 159, 69, 215, 49, 225, 8, 59, 111, 237, 176, 145, 248, 167, 179,
      180, 208, 119, 88, 57, 22, 12, 226, 195, 239, 172, 168, 18, 37, 190, 6,
      127, 181, 142, 252, 5, 82, 221, 34, 118, 242, 232, 52, 81, 30, 61, 170,
      193, 16, 202, 196, 107, 3, 54, 117, 151, 104, 231, 4, 138, 236, 62, 65,
      112, 116, 106, 185, 72, 214, 40, 177, 213, 128, 76, 19, 133, 219, 32, 105,
      161, 224, 28, 114, 217, 27, 10, 141, 132, 102, 91, 36, 240, 222, 0, 209,
      103, 64, 152, 93, 45, 155, 73, 120, 171, 42, 121, 39, 244, 35, 187, 154,
      241, 7, 44, 229, 197, 131, 126, 234, 100, 74, 175, 250, 148, 84, 210, 243,
      122, 203, 89, 223, 144, 13, 198, 108, 85, 33, 78, 143, 186, 162, 246, 86,
      251, 53, 25, 228, 50, 96, 41, 149, 125, 212, 188, 99, 15, 21, 245, 189,
      87, 71, 66, 136, 113, 23, 109, 146, 205, 77, 94, 80, 97, 200, 63, 164
    )

    /**
     * encryptedStrings holds the unpacked entries and decryptedStrings caches the decoded text for
     * the same index, both with 43 slots.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>
    private val notificationGroupId: String
    private val unknownError: String
    private val logger: Logger

    /**
     * The order matters: both arrays must be filled before notificationGroupId and unknownError
     * are decoded, and the logger is created last.
     */
    init {
      val seed = 16013612720923L.toInt()
      val strings = arrayOfNulls<String>(43)
      var count = 0
      // Two packed blocks; the length of every entry after the first one is stored right before it
      var data = ""
      var key = 27
      var length = 14
      var position = -1
      var lastBlock = false
      while (true) {
        position++
        val chars = data.substring(position, position + length).toCharArray()
        for (index in chars.indices) {
          // Each char is XORed with the block key combined with the mask for its position; for
          // example index 8 uses chunkMasks[1], which is 24.
          chars[index] = (chars[index].code xor (key xor chunkMasks[index % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        position += length
        // A char left after the current entry gives the next entry's length; at the end of the
        // first block the loop restarts on the second block with key 118, and the end of that
        // block stops it.
        if (position < data.length) {
          length = data[position].code
          continue
        }
        if (lastBlock) {
          break
        }
        data = ""
        key = 118
        length = 14
        position = -1
        lastBlock = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(43)
      notificationGroupId = decryptString(1974655788, -1974663709, seed)
      unknownError = decryptString(1974655791, 1974639137, seed)
      logger = Logger.getInstance(SshAgentProxyEndPoint::class.java)
    }

    // Strings are kept encrypted and decrypted once on first use
    private fun decryptString(id: Int, keySeed: Int, seed: Int): String {
      // The slot is the low 16 bits of id, seed and 0x781e XORed together and must fall within the
      // 43 slots.
      val index = (id xor seed xor 0x781e) and 0xffff
      // A cached slot is returned at once, so a text is normally decoded only once.
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the first encoded char selects the shift from keyShifts.
      val shift = keyShifts[chars[0].code and 0xff]
      val mixed = keySeed xor seed
      // Even positions start from the low byte of keySeed xor seed and odd positions from the next
      // byte, each minus shift and wrapped into 0..255; for example a low byte of 10 with a shift
      // of 29 gives 10 - 29 + 256 = 237.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each char the key is rotated right by 3 within 8 bits and XORed with the decoded
          // char, so each later char of the same parity depends on the ones before it.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and cached, so later calls with the same slot return this same instance.
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }
}
