/*
 * Serves SSH agent requests that arrive from the remote side of a client session. When a session
 * starts, it registers identity-listing and signing handlers on the session protocol's SSH agent
 * proxy model and copies the forwarding-enabled setting into that model. Every request first goes
 * through configureConnectionWithUserNotification, which checks the setting, then reuses stored
 * parameters if they are still valid, or else asks the user in a modal dialog. The chosen
 * parameters select either the local agent from SshConnectionService or a lazily built isolated
 * agent loaded with one key file. Failures are logged, shown as notifications and answered with an
 * empty or failure result; the log text, bundle keys and the notification id all come from
 * decryptString.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.state.ConnectionState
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
import com.jetbrains.rdclient.client.getProtocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import java.io.File
import java.nio.file.Path
import kotlin.io.path.notExists
import kotlinx.coroutines.CoroutineScope

/**
 * Listens for client app sessions; the coroutine scope it is given is used only to build the
 * authorization dialog.
 */
class SshAgentProxyEndPoint(
  private val coroutineScope: CoroutineScope,
) : ClientSessionListener {

  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    // Both request handlers run on this scheduler, which lives as long as the session lifetime,
    // because a handler can block while the modal dialog is open.
    val scheduler = createBackgroundScheduler(lifetime, javaClass.name)
    val protocol = session.getProtocol()
    val sshAgentForwardingModel = protocol.sshAgentProxyModel
    initCallbacks(sshAgentForwardingModel, scheduler)

    // The current value is pushed once here; later changes reach the model through the listener
    // subscribed below.
    val isEnabled = SshAgentForwardingSettings.getInstance().getForwardingEnabled()
    sshAgentForwardingModel.enabled.set(isEnabled)

    // The connection uses a disposable nested in the session lifetime, so the subscription ends
    // with the session.
    application.messageBus.connect(lifetime.createNestedDisposable())
      .subscribe(
        SshAgentForwardingSettingsListener.TOPIC,
        SshAgentProxyEndPointAppSessionInitializedClosure(sshAgentForwardingModel),
      )
  }

  /**
   * Created on the first SpecifiedKey request and then shared by every later request to this
   * endpoint; its keys are replaced on each use, so it holds only the most recent request's key.
   */
  private val isolatedAgentConnector by lazy {
    val sshAskPassSupport = IsolatedSshAgentConnector.createIdeaAskPassSupport()
    IsolatedSshAgentConnector.createConnector(sshAskPassSupport) { MsysSshAgentBinariesLocator.getMsysSshAgentDirectory().toFile() }
  }

  /**
   * Neither handler caches a connection: each request resolves its own, so a setting or key
   * changed between requests takes effect on the next one.
   */
  private fun initCallbacks(
    sshAgentForwardingModel: SshAgentProxyModel,
    scheduler: IScheduler,
  ) {
    // Answers with an empty list both when no connection is available (forwarding off, dialog
    // refused, no agent) and when the agent call throws.
    sshAgentForwardingModel.requestIdentities.set(null, scheduler) { _, requestIdentitiesArg ->
      val key = 60903075107980L.toInt()
      if (LOG.isTraceEnabled) LOG.trace(decryptString(438852456, -438860935, key))

      // The operation name is used only in the debug log written when the user declines.
      val connection = configureConnectionWithUserNotification(decryptString(438852459, 438836456, key), requestIdentitiesArg.requesterProcess)
                ?: return@set RdTask.fromResult(emptyList())

      try {
        val requestedIdentities = connection.requestIdentities(requestIdentitiesArg)

        RdTask.fromResult(requestedIdentities)
      }
      catch (e: Throwable) {
        // Fallback detail text for exceptions that carry no message.
        val details = e.message ?: decryptString(438852455, -438846899, key)
        notify(PlatformFrontendSplitBundle.message(decryptString(438852458, -438835558, key), details), NotificationType.WARNING)
        LOG.warn(decryptString(438852437, 438845903, key), e)
        RdTask.fromResult(emptyList())
      }
    }
    // Same flow as requestIdentities, but the fallback value is FailureSignRequestResult, both
    // when there is no connection and when signing throws.
    sshAgentForwardingModel.signRequest.set(null, scheduler) { _, signRequestArg ->
      val key = 4773720297447L.toInt()
      if (LOG.isTraceEnabled) LOG.trace(decryptString(2011627581, -2011634260, key) + signRequestArg)

      val connection = configureConnectionWithUserNotification(decryptString(2011627578, 2011655103, key), signRequestArg.requesterProcess)
                ?: return@set RdTask.fromResult(FailureSignRequestResult())
      try {
        val result = connection.sign(signRequestArg)
        if (LOG.isTraceEnabled) LOG.trace(decryptString(2011627579, 2011648375, key))

        RdTask.fromResult(result)
      }
      catch (e: Throwable) {
        val details = e.message ?: decryptString(2011627532, -2011635418, key)
        notify(PlatformFrontendSplitBundle.message(decryptString(2011627576, 2011638808, key), details), NotificationType.WARNING)
        LOG.warn(decryptString(2011627577, 2011642272, key), e)
        RdTask.fromResult(FailureSignRequestResult())
      }
    }
  }

  /**
   * Asks the SshConnectionService factory for a pair of connector and description; the description
   * is used only for tracing. A null pair produces an informational notification and null, which
   * the handlers turn into their fallback results.
   */
  private fun getSshAgentConnection(): SshAgentConnection? {
    val key = 76245809846259L.toInt()
    val connectorWithDescription = SshConnectionService.getInstance().agentProxyConnectorFactory.get()
    return if (connectorWithDescription != null) {
      if (LOG.isTraceEnabled) LOG.trace(decryptString(1550407691, 1550408825, key) + connectorWithDescription.second)
      // The raw connector is wrapped twice, first in the jsch AgentProxy and then in the
      // SshAgentConnection adapter the handlers call.
      SshAgentConnectionOverProxy(AgentProxy(connectorWithDescription.first))
    }
    else {
      LOG.debug { decryptString(1550407688, -1550415122, key) }

      notify(
        PlatformFrontendSplitBundle.message(decryptString(1550407689, 1550398489, key)),
        NotificationType.INFORMATION,
      )
      null
    }
  }

  /**
   * The order matters: the setting check comes first, then stored parameters, and the dialog only
   * last, so a valid stored choice never prompts the user again.
   */
  private fun configureConnectionWithUserNotification(
    operationName: String,
    requesterProcessInfo: SshRequesterProcessInfo,
  ): SshAgentConnection? {
    val key = 132202055173904L.toInt()
    val sshAgentForwardingSettings = SshAgentForwardingSettings.getInstance()
    // Returns before any dialog or notification, so with forwarding off every request silently
    // gets the fallback result.
    if (!sshAgentForwardingSettings.getForwardingEnabled()) {
      if (LOG.isTraceEnabled) LOG.trace(decryptString(-1333163794, 1333149274, key))
      return null
    }

    // A missing current connection is only traced; the request still proceeds.
    if (ConnectionState.getInstance().currentConnection() == null) {
      if (LOG.isTraceEnabled) LOG.trace(decryptString(-1333163807, 1333134062, key))
    }

    // The dialog edits this object in place through applyChangesToState, and the same object is
    // saved and used below.
    val authDialogState = sshAgentForwardingSettings.getLastDialogAuthState() ?: AuthDialogState()

    // Stored parameters bypass the dialog only if they pass isConnectionParametersValid; for
    // example, SpecifiedKey parameters whose key file has been deleted fall through and the dialog
    // is shown again.
    sshAgentForwardingSettings.getConnectionParams()?.also {
      if (isConnectionParametersValid(it)) {
        LOG.trace { decryptString(-1333163808, -1333138786, key) + it }
        return createConnectionFromParams(it)
      }
    }


    if (LOG.isTraceEnabled) {
      LOG.trace(decryptString(-1333163805, 1333165864, key))
    }
    var processRequest = false
    // invokeAndWait runs the dialog on the UI thread and blocks this handler until it closes;
    // processRequest is written inside the lambda and read after it returns.
    application.invokeAndWait {
      val dialog = SshAuthRequestDialog(coroutineScope, authDialogState, requesterProcessInfo)
      // exit code 0 means access allowed
      processRequest = dialog.show() == 0
      if (processRequest) {
        dialog.applyChangesToState()
      }
    }

    // A cancelled or closed dialog yields null, which gives the fallback result with no
    // notification.
    if (!processRequest) {
      LOG.debug { "$operationName${decryptString(-1333163806, 1333147960, key)}" }
      return null
    }

    sshAgentForwardingSettings.setLastDialogAuthState(authDialogState)
    when (authDialogState.accessType) {
      // Storing the parameters lets the next request return early at the stored-parameters check
      // without showing the dialog.
      ProvideAccessType.AllowForSession -> {
        sshAgentForwardingSettings.setCurrentSessionParams(authDialogState.connectionParams)
      }

      // Nothing is stored, so the next request shows the dialog again.
      ProvideAccessType.AllowForThisRequest -> {
        if (LOG.isTraceEnabled) LOG.trace(decryptString(-1333163803, -1333134012, key))
      }
    }
    return createConnectionFromParams(authDialogState.connectionParams)
  }

  /**
   * Maps the forwarding type to a connection. Each branch catches its own failures, logs them,
   * shows an informational notification and returns null instead of throwing.
   */
  private fun createConnectionFromParams(connectionParams: ConnectionParams): SshAgentConnection? {
    val key = 114039805368891L.toInt()
    return when (connectionParams.forwardingType) {
      ForwardingType.LocalAgent -> {
        try {
          // This return leaves the whole function with null; the notification for a missing agent
          // has already been shown inside getSshAgentConnection.
          val sshAgentConnection = getSshAgentConnection() ?: return null

          sshAgentConnection
        }
        catch (e: Throwable) {
          LOG.warn(decryptString(-166275633, -166269521, key), e)
          val details = e.message ?: decryptString(-166275635, -166291573, key)
          notify(PlatformFrontendSplitBundle.message(decryptString(-166275636, -166277155, key), details), NotificationType.INFORMATION)
          null
        }
      }

      ForwardingType.SpecifiedKey -> {
        try {
          // Clearing first ensures the shared isolated agent offers only the key chosen for this
          // request.
          isolatedAgentConnector.clearKeys()
          isolatedAgentConnector.addSshKey(File(connectionParams.resolvedKeyPath))
          SshAgentConnectionOverProxy(AgentProxy(isolatedAgentConnector))
        }
        catch (e: Throwable) {
          LOG.warn(decryptString(-166275630, -166287433, key), e)
          val details = e.message ?: decryptString(-166275632, 166278394, key)
          notify(PlatformFrontendSplitBundle.message(decryptString(-166275629, -166272210, key), details), NotificationType.INFORMATION)
          null
        }
      }
    }
  }

  /**
   * The notification group id and title are decoded on each call; notify(null) shows the
   * notification without tying it to a project.
   */
  private fun notify(@NlsContexts.NotificationContent message: String, notificationType: NotificationType) {
    val key = 101936543127757L.toInt()
    Notification(
      decryptString(-210675929, 210674406, key),
      PlatformFrontendSplitBundle.message(decryptString(-210675936, -210669203, key)),
      message,
      notificationType
    ).notify(null)
  }

  /**
   * LocalAgent parameters always pass. SpecifiedKey parameters need a non-blank path that exists
   * on disk.
   */
  private fun isConnectionParametersValid(it: ConnectionParams): Boolean {
    val key = 38348821744309L.toInt()
    LOG.trace { decryptString(-941243047, -941242932, key) + it }

    if (it.forwardingType == ForwardingType.SpecifiedKey) {
      // nullize(true) turns a blank filePath into null, so the autodetected path is used instead;
      // with filePath set to spaces and no autodetected path, the result is false.
      val filePath = it.filePath.nullize(true) ?: it.autodetectedKeyPath
      if (filePath.isNullOrBlank()) {
        LOG.trace { decryptString(-941243046, -941247602, key) + it }
        return false
      }
      val specifiedKeyLocation = Path.of(filePath)
      if (specifiedKeyLocation.notExists()) {
        LOG.trace { decryptString(-941243052, -941228121, key) + filePath }
        return false
      }
    }
    LOG.trace { decryptString(-941243051, -941243070, key) }
    return true
  }

  companion object {
    /**
     * The two arrays must be declared above notificationGroupId and unknownError, because those
     * initializers call decryptString while the companion is being initialized.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * One cache slot per packed string; every index that decryptString derives must fall within
     * 0..42.
     */
    private val decryptedStrings: Array<String?> = arrayOfNulls(43)

    private val notificationGroupId: String = decryptString(1704105906, 1704130156, 109613564467298L.toInt())
    private val unknownError: String = decryptString(1704105905, -1704119634, 109613564467298L.toInt())

    private val LOG: Logger = logger<SshAgentProxyEndPoint>()

    // Splits the packed string data into length-prefixed chunks; the two blocks use different seeds
    private fun unpackStrings(): Array<String?> {
      // The first chunk is 14 characters long. Each later chunk's length is the code of the single
      // character right after the previous chunk: position starts at -1, is incremented past that
      // length character, the chunk is cut, and position then points at the next length character.
      // The count carries over, so the second block fills the slots after the first.
      val strings = arrayOfNulls<String>(43)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 14
      var position = -1
      while (true) {
        position++
        strings[count++] = unpackChunk(data.substring(position, position + chunkLength), 45)
        position += chunkLength
        if (position >= dataLength) break
        chunkLength = data[position].code
      }
      data = ""
      dataLength = data.length
      chunkLength = 14
      position = -1
      while (true) {
        position++
        strings[count++] = unpackChunk(data.substring(position, position + chunkLength), 77)
        position += chunkLength
        if (position >= dataLength) break
        chunkLength = data[position].code
      }
      return strings
    }

    /**
     * Each character is XORed with the seed XORed with a mask chosen by index % 7; for example,
     * index 8 uses the mask for case 1. Cases 5 and else share the same mask.
     */
    private fun unpackChunk(chunk: String, seed: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        val mask = when (index % 7) {
          0 -> 55
          1 -> 27
          2 -> 103
          3 -> 5
          4 -> 91
          5 -> 106
          else -> 106
        }
        chars[index] = (chars[index].code xor (seed xor mask)).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    // Decodes a packed string constant on first use and caches the result
    private fun decryptString(id: Int, salt: Int, seed: Int): String {
      // The id, the seed and the constant 0xff9 are XORed together and cut to 16 bits to give the
      // cache slot; a string is decoded only on its first request.
      val index = (id xor seed xor 0xff9) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first packed character picks a shift from this table, and the shift
        // is then subtracted from both starting keys.
        val shift = when (chars[0].code and 0xff) {
          0 -> 14; 1 -> 179; 2 -> 144; 3 -> 21; 4 -> 152; 5 -> 151; 6 -> 196; 7 -> 24
          8 -> 12; 9 -> 44; 10 -> 170; 11 -> 215; 12 -> 132; 13 -> 221; 14 -> 225; 15 -> 222
          16 -> 99; 17 -> 157; 18 -> 252; 19 -> 10; 20 -> 233; 21 -> 40; 22 -> 39; 23 -> 70
          24 -> 100; 25 -> 161; 26 -> 206; 27 -> 92; 28 -> 190; 29 -> 201; 30 -> 66; 31 -> 176
          32 -> 182; 33 -> 46; 34 -> 155; 35 -> 164; 36 -> 232; 37 -> 8; 38 -> 213; 39 -> 34
          40 -> 227; 41 -> 62; 42 -> 255; 43 -> 204; 44 -> 212; 45 -> 30; 46 -> 184; 47 -> 168
          48 -> 241; 49 -> 3; 50 -> 205; 51 -> 19; 52 -> 163; 53 -> 249; 54 -> 15; 55 -> 244
          56 -> 178; 57 -> 191; 58 -> 142; 59 -> 124; 60 -> 219; 61 -> 96; 62 -> 167; 63 -> 76
          64 -> 145; 65 -> 210; 66 -> 231; 67 -> 18; 68 -> 143; 69 -> 47; 70 -> 126; 71 -> 78
          72 -> 140; 73 -> 243; 74 -> 82; 75 -> 88; 76 -> 133; 77 -> 165; 78 -> 109; 79 -> 174
          80 -> 162; 81 -> 137; 82 -> 180; 83 -> 120; 84 -> 49; 85 -> 234; 86 -> 208; 87 -> 89
          88 -> 240; 89 -> 147; 90 -> 188; 91 -> 150; 92 -> 158; 93 -> 220; 94 -> 141; 95 -> 9
          96 -> 23; 97 -> 90; 98 -> 181; 99 -> 121; 100 -> 80; 101 -> 230; 102 -> 226; 103 -> 195
          104 -> 7; 105 -> 248; 106 -> 27; 107 -> 172; 108 -> 129; 109 -> 203; 110 -> 75; 111 -> 237
          112 -> 169; 113 -> 125; 114 -> 93; 115 -> 217; 116 -> 33; 117 -> 37; 118 -> 175; 119 -> 35
          120 -> 104; 121 -> 1; 122 -> 98; 123 -> 48; 124 -> 108; 125 -> 17; 126 -> 228; 127 -> 224
          128 -> 114; 129 -> 72; 130 -> 36; 131 -> 136; 132 -> 246; 133 -> 73; 134 -> 86; 135 -> 253
          136 -> 122; 137 -> 68; 138 -> 58; 139 -> 113; 140 -> 173; 141 -> 97; 142 -> 127; 143 -> 32
          144 -> 202; 145 -> 115; 146 -> 128; 147 -> 51; 148 -> 6; 149 -> 41; 150 -> 117; 151 -> 50
          152 -> 251; 153 -> 148; 154 -> 69; 155 -> 38; 156 -> 87; 157 -> 22; 158 -> 242; 159 -> 189
          160 -> 77; 161 -> 198; 162 -> 85; 163 -> 218; 164 -> 83; 165 -> 31; 166 -> 54; 167 -> 107
          168 -> 245; 169 -> 229; 170 -> 146; 171 -> 102; 172 -> 20; 173 -> 111; 174 -> 64; 175 -> 135
          176 -> 29; 177 -> 84; 178 -> 95; 179 -> 55; 180 -> 131; 181 -> 166; 182 -> 183; 183 -> 11
          184 -> 110; 185 -> 57; 186 -> 42; 187 -> 45; 188 -> 171; 189 -> 0; 190 -> 214; 191 -> 63
          192 -> 130; 193 -> 247; 194 -> 139; 195 -> 153; 196 -> 177; 197 -> 250; 198 -> 71; 199 -> 52
          200 -> 105; 201 -> 2; 202 -> 101; 203 -> 186; 204 -> 209; 205 -> 81; 206 -> 154; 207 -> 94
          208 -> 207; 209 -> 197; 210 -> 28; 211 -> 106; 212 -> 156; 213 -> 61; 214 -> 4; 215 -> 91
          216 -> 112; 217 -> 200; 218 -> 194; 219 -> 74; 220 -> 216; 221 -> 118; 222 -> 103; 223 -> 187
          224 -> 123; 225 -> 193; 226 -> 13; 227 -> 116; 228 -> 239; 229 -> 65; 230 -> 138; 231 -> 185
          232 -> 254; 233 -> 159; 234 -> 25; 235 -> 236; 236 -> 119; 237 -> 160; 238 -> 60; 239 -> 223
          240 -> 235; 241 -> 16; 242 -> 238; 243 -> 79; 244 -> 199; 245 -> 59; 246 -> 43; 247 -> 5
          248 -> 149; 249 -> 26; 250 -> 56; 251 -> 53; 252 -> 134; 253 -> 192; 254 -> 67
          else -> 211
        }
        // evenKey comes from the low byte and oddKey from the second byte of salt XOR seed; each
        // is wrapped into 0..255. For example, a byte of 10 with a shift of 30 gives -20, and
        // adding 256 gives 236.
        val mixed = salt xor seed
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each keep their own key. After each character, the key is rotated
        // right by 3 within 8 bits and XORed with the decoded character, so every character
        // depends on the earlier ones of the same parity and decoding must start at index 0. For
        // example, a key of 1 rotates to 32 before the XOR.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The interned result is cached, so later calls with the same slot return it without
        // decoding again.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }


}
