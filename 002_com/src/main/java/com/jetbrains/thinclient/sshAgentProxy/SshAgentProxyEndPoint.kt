/*
 * Serves the frontend side of SSH agent forwarding: when the remote side asks for key identities
 * or for a signature, this endpoint decides whether forwarding is allowed and picks an agent
 * connection for the request. On app session start, both request handlers are bound to the
 * protocol model and run on a background scheduler tied to the session lifetime. Each request goes
 * through the settings check and, when the stored parameters fail validation, a modal consent
 * dialog. It then goes to either the local SSH agent or an isolated agent loaded with a single key
 * file. Every failure is turned into a notification plus an empty or failure result, so the remote
 * side always gets an answer.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.session.SplitConnectionSession
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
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

import java.io.File
import java.nio.file.Path
import kotlin.io.path.notExists

import kotlinx.coroutines.CoroutineScope

/**
 * Frontend endpoint of [SshAgentProxyModel]: answers identity and sign requests of the remote side.
 *
 * @property coroutineScope A scope passed to the authorization dialog.
 */
class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {
    // Lazily created connector for an isolated ssh agent
    private val getIsolatedAgentConnector by lazy {
        // The isolated connector is built once, on the first SpecifiedKey request, and then shared
        // by every later request of this endpoint; that is why each use clears its keys before
        // loading a new one.
        IsolatedSshAgentConnector.createConnector(
            IsolatedSshAgentConnector.createIdeaAskPassSupport(),
        ) { MsysSshAgentBinariesLocator.getMsysSshAgentDirectory().toFile() }
    }

    override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
        // The scheduler ends with the session lifetime, so handlers stop running once the session
        // is gone.
        val scheduler = createBackgroundScheduler(lifetime, javaClass.name)
        val model = session.protocol.sshAgentProxyModel
        // Handlers are bound before the enabled flag is published, so the remote side can only see
        // forwarding as enabled once requests can already be answered.
        initCallbacks(model, scheduler)
        val config = SshAgentForwardingSettings.getInstance()
        val enabledOnStart = config.forwardingEnabled
        model.enabled.set(enabledOnStart)

        // The subscription is tied to a disposable nested in the session lifetime, so settings
        // changes reach this model only while the session lives.
        application.messageBus.connect(lifetime.createNestedDisposable())
            .subscribe(SshAgentForwardingSettingsListener.TOPIC, SshAgentProxyEndPointAppSessionInitializedClosure(model))
    }

    private fun initCallbacks(model: SshAgentProxyModel, scheduler: IScheduler) {
        // Answers identity requests with an empty list when no connection is available or the
        // agent call throws, so the remote side never receives an error from this call.
        model.requestIdentities.set(null, scheduler) { lt, request ->
            logger.trace { decryptString(-626213214, -626207497, 2189807118673L.toInt()) }

            // May block this scheduler thread while the consent dialog is shown on the UI thread.
            val connection = configureConnectionWithUserNotification(
                operationComment = decryptString(-626213215, 626212750, 2189807118673L.toInt()),
                requesterProcess = request.requesterProcess,
            )

            if (connection == null) {
                RdTask.fromResult(listOf())
            } else {
                try {
                    RdTask.fromResult(connection.requestIdentities(request))
                } catch (error: Throwable) {
                    // Notify about error
                    notify(
                        PlatformFrontendSplitBundle.message(
                            decryptString(-626213216, -626200497, 2189807118673L.toInt()),
                            error.message ?: decryptString(-626213203, 626213848, 2189807118673L.toInt())
                        ), NotificationType.WARNING
                    )

                    // The warning is both logged and shown to the user, since the remote side only
                    // sees an empty list.
                    logger.warn(decryptString(-626213217, -626215967, 2189807118673L.toInt()), error)
                    RdTask.fromResult(listOf())
                }
            }
        }


        // Answers sign requests in the same way as identity requests, but uses
        // FailureSignRequestResult instead of an empty list as the fallback value.
        model.signRequest.set(null, scheduler) { lt, request ->
            logger.trace { decryptString(-1773599, 1789023, 108555296618540L.toInt()) + request }

            val connection = configureConnectionWithUserNotification(
                operationComment = decryptString(-1773594, 1770815, 108555296618540L.toInt()),
                requesterProcess = request.requesterProcess,
            )

            val signResult = if (connection == null) {
                FailureSignRequestResult()
            } else {
                try {
                    connection.sign(request).also {
                        logger.trace { decryptString(-1773593, -1769647, 108555296618540L.toInt()) }
                    }
                } catch (error: Throwable) {
                    // Notify about error
                    notify(
                        PlatformFrontendSplitBundle.message(
                            decryptString(-1773596, 1776773, 108555296618540L.toInt()),
                            error.message ?: decryptString(-1773616, 1774245, 108555296618540L.toInt())
                        ), NotificationType.WARNING
                    )

                    logger.warn(decryptString(-1773595, -1787856, 108555296618540L.toInt()), error)

                    FailureSignRequestResult()
                }
            }

            // Both the success and the failure paths reach the remote side as a completed task
            // holding a result value.
            RdTask.fromResult(signResult)
        }
    }

    /**
     * Retrieve [SshAgentConnection] and ask user if needed.
     * Notify and cancel request if something goes wrong.
     *
     * @param operationComment An action which the user wants to do, it's necessary only for logging.
     * @param requesterProcess An information about a client, allows the user to understand who the requester is.
     */
    private fun configureConnectionWithUserNotification(
        operationComment: String,
        requesterProcess: SshRequesterProcessInfo,
    ): SshAgentConnection? {
        // Settings are read again for every request, so turning forwarding off takes effect on the
        // next request without rebinding handlers.
        val config = SshAgentForwardingSettings.getInstance()
        if (!config.forwardingEnabled) {
            logger.trace { decryptString(1744463556, -1744452551, 133064126247213L.toInt()) }
            return null
        }

        // Only logged, the request is processed anyway
        if (SplitConnectionSession.instance.current().bootParams() == null) {
            logger.trace { decryptString(1744463563, -1744440605, 133064126247213L.toInt()) }
        }

        // Starts from the state of the last accepted dialog, so the dialog opens with the user's
        // previous choices; a fresh AuthDialogState is used if none was saved yet.
        val currentAuthParameters =
            config.lastDialogAuthState ?: AuthDialogState()
        var accepted = false
        val connectionParams =
            config.connectionParams

        // ask user if it's needed
        if (connectionParams != null && isConnectionParametersValid(connectionParams)) {
            val updatedConnectionParameters = connectionParams
            logger.trace { decryptString(1744463562, 1744439297, 133064126247213L.toInt()) + updatedConnectionParameters }
            return createConnectionFromParams(updatedConnectionParameters)
        } else {
            logger.trace { decryptString(1744463561, 1744437731, 133064126247213L.toInt()) }
            // The dialog must run on the UI thread; invokeAndWait keeps this handler waiting until
            // the user answers, so accepted is set before it is read.
            application.invokeAndWait {
                val dialog = SshAuthRequestDialog(coroutineScope, currentAuthParameters, requesterProcess)
                // An exit code of 0 is treated as acceptance; only then are the dialog's changes
                // applied to its state object.
                accepted = dialog.show() == 0
                if (accepted) {
                    dialog.applyChangesToState()
                }
            }
            // A declined request returns null, which callers turn into an empty identity list or a
            // failed signature.
            if (!accepted) {
                logger.debug { operationComment + decryptString(1744463560, 1744444896, 133064126247213L.toInt()) }
                return null
            }
            // The state object given to the dialog is saved as the last dialog state, so the next
            // dialog opens with these values.
            config.lastDialogAuthState = currentAuthParameters
        }

        // apply current connection parameters
        when (currentAuthParameters.accessType) {
            // AllowForSession keeps the chosen parameters as the session parameters in the
            // settings; AllowForThisRequest stores nothing and only logs.
            ProvideAccessType.AllowForSession -> config.currentSessionParams =
                currentAuthParameters.connectionParams

            ProvideAccessType.AllowForThisRequest ->
                logger.trace { decryptString(1744463567, -1744451450, 133064126247213L.toInt()) }
        }

        // The connection uses the parameters from the dialog state, not the stored parameters that
        // failed validation.
        return createConnectionFromParams(currentAuthParameters.connectionParams)
    }

    /**
     * Returns null instead of throwing for both forwarding types; the reason is logged and shown
     * as an informational notification.
     */
    private fun createConnectionFromParams(connectionData: ConnectionParams): SshAgentConnection? {
        return when (connectionData.forwardingType) {
            // A null from getSshAgentConnection, when no agent is found, passes through unchanged;
            // only a thrown error reaches this catch.
            ForwardingType.LocalAgent -> try {
                getSshAgentConnection()
            } catch (error: Throwable) { // there is the reason why we can't use local agent => just notify and return null connection
                logger.warn(decryptString(-1419730261, -1419735950, 34796405323080L.toInt()), error)

                notify(
                    PlatformFrontendSplitBundle.message(
                        decryptString(-1419730264, 1419730022, 34796405323080L.toInt()),
                        error.message ?: decryptString(-1419730263, -1419718270, 34796405323080L.toInt())
                    ), NotificationType.INFORMATION
                )

                null
            }

            ForwardingType.SpecifiedKey -> try {
                // Clearing first makes sure the shared isolated agent holds only the key of this
                // request, not keys added by earlier requests with other paths.
                with(getIsolatedAgentConnector) {
                    clearKeys()
                    // Loads the key from resolvedKeyPath; a missing or unreadable file ends in the
                    // catch below.
                    addSshKey(File(connectionData.resolvedKeyPath))
                    SshAgentConnectionOverProxy(AgentProxy(this))
                }
            } catch (error: Throwable) {
                // there is the reason why we can't use this key => just notify and return null connection
                logger.warn(decryptString(-1419730250, -1419727080, 34796405323080L.toInt()), error)

                notify(
                    PlatformFrontendSplitBundle.message(
                        decryptString(-1419730249, -1419723957, 34796405323080L.toInt()),
                        error.message ?: decryptString(-1419730252, 1419730881, 34796405323080L.toInt())
                    ), NotificationType.INFORMATION
                )

                null
            }
        }
    }

    /**
     * Posts an application-wide notification, since notify is called with no project.
     */
    private fun notify(@NlsContexts.NotificationContent message: String, notificationType: NotificationType) {
        Notification(
            decryptString(-1332926707, 1332910605, 63864830783728L.toInt()),
            PlatformFrontendSplitBundle.message(decryptString(-1332926710, 1332936150, 63864830783728L.toInt())),
            message,
            notificationType
        ).notify(null)
    }

    /**
     * The factory returns a pair or null; the first element is the connector wrapped for requests,
     * while the second is only written to the trace log.
     */
    private fun getSshAgentConnection(): SshAgentConnection? {
        val connectionResult = SshConnectionService
            .getInstance()
            .agentProxyConnectorFactory.get()

        // No available agent is reported to the user and yields null rather than an exception, so
        // the caller's catch is not involved.
        return if (connectionResult == null) {
            logger.debug { decryptString(768138736, 768126158, 90792081787420L.toInt()) }

            notify(
                PlatformFrontendSplitBundle.message(decryptString(768138737, -768131939, 90792081787420L.toInt())),
                NotificationType.INFORMATION,
            )
            null
        } else {
            logger.trace { decryptString(768138739, 768131429, 90792081787420L.toInt()) + connectionResult.second }

            SshAgentConnectionOverProxy(AgentProxy(connectionResult.first))
        }
    }

    /**
     * Only SpecifiedKey parameters are checked; LocalAgent parameters are always valid here, and
     * the agent's availability is found out only when connecting.
     */
    private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
        logger.trace { decryptString(-2069380528, -2069371972, 16439065417131L.toInt()) + connectionParams }
        if (connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
            // A blank file path counts as unset and falls back to the autodetected path; for
            // example, filePath "  " with autodetectedKeyPath null gives null and fails the next
            // check.
            val path = connectionParams.filePath.nullize(true)
                ?: connectionParams.autodetectedKeyPath
            if (path.isNullOrBlank()) {
                logger.trace { decryptString(-2069380525, -2069367709, 16439065417131L.toInt()) + connectionParams }
                return false
            }
            // The key file must exist at check time; a missing file sends the request to the
            // consent dialog instead of failing later when the key is loaded.
            if (Path.of(path).notExists()) {
                logger.trace { decryptString(-2069380515, -2069370369, 16439065417131L.toInt()) + path }
                return false
            }
        }
        logger.trace { decryptString(-2069380516, 2069382425, 16439065417131L.toInt()) }
        return true
    }

    /**
     * Holds the tables and the lazy decoding used for log messages, message keys and notification
     * texts, shared by all instances.
     */
    companion object {
        // Per-position keys of the encoded string table
        private val TABLE_KEYS = intArrayOf(98, 7, 127, 55, 41, 107, 2)

        // Seeds of the string decryption, indexed by the first encoded character
        private val SEED_TABLE = intArrayOf(
            175, 220, 146, 37, 224, 112, 72, 173, 171, 243,
            133, 99, 46, 94, 129, 151, 110, 42, 199, 172,
            1, 248, 197, 228, 6, 132, 207, 186, 102, 116,
            161, 78, 19, 79, 214, 57, 226, 0, 148, 229,
            206, 45, 223, 115, 232, 35, 59, 215, 4, 200,
            219, 227, 202, 107, 108, 218, 239, 167, 106, 11,
            249, 58, 177, 190, 126, 85, 68, 31, 246, 17,
            63, 23, 83, 208, 178, 188, 244, 181, 134, 209,
            198, 160, 213, 119, 163, 114, 187, 74, 211, 49,
            230, 192, 92, 217, 144, 237, 164, 191, 33, 195,
            165, 2, 5, 89, 216, 51, 71, 7, 212, 100,
            105, 240, 234, 86, 150, 69, 103, 50, 43, 9,
            82, 247, 183, 233, 182, 67, 54, 109, 159, 238,
            149, 179, 20, 10, 77, 97, 25, 26, 24, 53,
            123, 153, 185, 152, 55, 252, 241, 65, 222, 194,
            155, 117, 231, 62, 39, 18, 27, 180, 137, 95,
            135, 156, 250, 8, 21, 145, 254, 12, 193, 96,
            147, 47, 73, 251, 104, 158, 113, 28, 93, 91,
            176, 203, 61, 121, 40, 204, 52, 245, 174, 225,
            118, 242, 162, 81, 101, 98, 154, 196, 22, 235,
            80, 122, 14, 138, 15, 87, 70, 141, 140, 143,
            38, 84, 13, 136, 44, 210, 36, 48, 201, 166,
            120, 205, 236, 168, 169, 29, 75, 125, 16, 90,
            88, 56, 139, 131, 142, 76, 41, 34, 64, 253,
            128, 189, 60, 124, 32, 221, 111, 3, 30, 66,
            157, 170, 184, 130, 255, 127,
        )

        // Decodes the two chunked parts of the string table
        private val encryptedStrings: Array<String?> = run {
            val strings = arrayOfNulls<String>(43)
            var count = 0
            var data = ""
            var dataLength = data.length
            var chunkLength = 14
            var position = -1
            var key = 91
            var lastPart = false
            while (true) {
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                var index = 0
                do {
                    chars[index] = (chars[index].code xor (key xor TABLE_KEYS[index % 7])).toChar()
                    index++
                } while (index < chars.size)
                strings[count++] = String(chars).intern()
                position += chunkLength
                if (position < dataLength) {
                    chunkLength = data[position].code
                } else if (!lastPart) {
                    data = ""
                    dataLength = data.length
                    chunkLength = 14
                    position = -1
                    key = 47
                    lastPart = true
                } else {
                    break
                }
            }
            strings
        }

        /**
         * Cache of decoded entries, the same size as the encoded table; each slot is filled on
         * first use and then reused.
         */
        private val decryptedStrings = arrayOfNulls<String>(43)

        private val notificationGroupId = decryptString(1770505380, 1770510298, 33270587167587L.toInt())
        private val unknownError = decryptString(1770505383, -1770500449, 33270587167587L.toInt())
        private val logger = Logger.getInstance(SshAgentProxyEndPoint::class.java)

        /**
         * Picks a table entry from selector and key, decodes it with keys taken from seed and key,
         * and caches the result, so the decoding runs at most once per entry.
         */
        private fun decryptString(selector: Int, seed: Int, key: Int): String {
            // The slot index comes from selector xor key xor 0x57ee, kept to its low 16 bits; the
            // same selector and key always reach the same slot.
            val index = (selector xor key xor 0x57ee) and 0xffff
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The first encoded character, limited to its low byte, picks a shift from
                // SEED_TABLE; this shift is subtracted from both starting keys.
                val shift = SEED_TABLE[chars[0].code and 0xff]
                val mixedSeed = seed xor key
                // The low byte of seed xor key minus the shift, wrapped into 0..255; for example,
                // a low byte of 16 with a shift of 20 gives -4, and adding 256 makes it 252.
                var evenKey = (mixedSeed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The second byte of seed xor key gives the odd-position key, using the same
                // subtraction and wrap-around as the even key.
                var oddKey = ((mixedSeed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate keys; after each character, its key is
                // rotated right by 3 within 8 bits and mixed with the decoded character, so each
                // output depends on all earlier characters at the same parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Interning makes repeated lookups of the same slot return the same String
                // instance.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }
}
