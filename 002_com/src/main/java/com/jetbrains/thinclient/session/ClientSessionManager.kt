/*
 * Runs the session of a client connection and, when connectionInfo.t() is true, keeps a license
 * checker registered on the application for as long as the session lasts. start picks between the
 * plain path and runWithLicensing. runWithLicensing gathers the platformProductDescriptor, the
 * backend plugins and a license service. It then ties registerSession and removeSessionData to an
 * rd lifetime, so the caller's action runs between them. registerSession hands over a factory that
 * builds descriptors through createDescriptor and createPlatformDescriptor. The callbacks in those
 * descriptors write and read the protocol's licensingFacadeJson to decide whether to force a
 * disconnect.
 */
package com.jetbrains.thinclient.session

import com.intellij.ide.l.L.n
import com.intellij.ide.l.O
import com.intellij.ide.session.l0
import com.intellij.ide.session.lE
import com.intellij.ide.session.ln
import com.intellij.ide.session.lx
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.removeUserData
import com.intellij.platform.split.connection.t.A
import com.intellij.platform.split.connection.t.E
import com.intellij.ui.LicensingFacade
import com.intellij.util.Producer
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.session.errors.UnsupportedProductException
import com.jetbrains.thinclient.session.security.CertificateUtil
import com.jetbrains.thinclient.ui.DisconnectHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import java.lang.reflect.InvocationTargetException
import java.security.cert.X509Certificate
import java.util.concurrent.CompletableFuture
import java.util.function.Function
import kotlin.coroutines.coroutineContext

/**
 * Runs the session of a client connection and, where the connection asks for it, keeps a license checker
 * registered for as long as the session lives.
 */
@Suppress("UnstableApiUsage")

object ClientSessionManager {

    /**
     * Mask cycled by decodeStrings with index j % 7, so the eighth char of a string reuses the
     * first mask entry.
     */
    private val stringMask = intArrayOf(41, 23, 110, 89, 14, 48, 84)

    /**
     * A 256-entry table that decryptString indexes by the low byte of a string's first char, so
     * every index from 0 to 255 lands inside it.
     */
    private val decryptTable = intArrayOf(
        222, 17, 108, 186, 109, 95, 49, 240, 80, 212, 136, 125, 145, 38, 123, 115,
        244, 230, 243, 43, 114, 227, 158, 127, 196, 56, 60, 159, 242, 118, 131, 110,
        31, 71, 148, 34, 58, 129, 208, 50, 221, 126, 19, 133, 150, 66, 254, 207,
        7, 144, 89, 65, 170, 74, 69, 91, 185, 251, 202, 0, 147, 2, 45, 154,
        99, 46, 30, 5, 209, 241, 24, 140, 228, 61, 161, 121, 83, 117, 229, 75,
        51, 182, 25, 181, 249, 106, 85, 180, 163, 142, 252, 155, 152, 203, 92, 130,
        62, 48, 220, 199, 162, 11, 206, 12, 98, 219, 42, 188, 100, 184, 9, 211,
        215, 234, 156, 168, 26, 53, 54, 124, 59, 189, 173, 134, 226, 217, 37, 102,
        21, 224, 81, 238, 16, 200, 135, 235, 169, 192, 233, 116, 183, 122, 231, 10,
        137, 67, 175, 87, 246, 225, 76, 166, 15, 195, 165, 4, 245, 214, 232, 139,
        247, 213, 36, 197, 239, 78, 73, 164, 23, 33, 119, 141, 13, 237, 88, 107,
        20, 236, 218, 151, 143, 94, 160, 1, 210, 191, 96, 44, 248, 250, 64, 167,
        132, 101, 223, 35, 27, 171, 90, 18, 172, 201, 198, 216, 32, 255, 194, 105,
        187, 68, 8, 174, 79, 205, 120, 28, 47, 70, 253, 22, 72, 178, 149, 157,
        57, 146, 138, 86, 84, 82, 39, 97, 3, 104, 111, 177, 153, 113, 77, 63,
        55, 112, 40, 128, 204, 193, 29, 6, 190, 41, 176, 179, 103, 52, 93, 14
    )

    /**
     * Holds the strings produced by decodeStrings, indexed by the slot that decryptString
     * computes.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Lazily filled cache that runs parallel to encryptedStrings; a null entry means that slot has
     * not been decoded yet.
     */
    private val decryptedStrings: Array<String?>

    init {
        // Both arrays have 12 entries, so any slot computed in decryptString must fall in 0..11 or
        // the lookup throws ArrayIndexOutOfBoundsException.
        val strings = arrayOfNulls<String>(12)
        val count = decodeStrings("", '/'.code, 38, strings, 0)
        // Starts at the index returned by the first call, so the second batch follows the first
        // without overwriting it.
        decodeStrings("", 11, 102, strings, count)
        encryptedStrings = strings
        decryptedStrings = arrayOfNulls(12)
    }

    private val log = Logger.getInstance(ClientSessionManager::class.java)

    /**
     * Never returns normally, because both branches end in awaitCancellation. The session
     * therefore ends only through cancellation or an exception thrown by action.
     */
    suspend fun start(
        connection: RemoteConnection,
        action: suspend CoroutineScope.() -> Unit,
    ): Nothing {
        if (connection.connectionInfo.t()) {
            runWithLicensing(connection, action)
        } else {
            // coroutineScope waits for any coroutines that action launches, and awaitCancellation
            // then keeps the session open until the caller cancels it.
            coroutineScope {
                action()
                awaitCancellation()
            }
        }
    }

    private suspend fun runWithLicensing(
        connection: RemoteConnection,
        action: suspend CoroutineScope.() -> Unit,
    ): Nothing {
        // Each derived key is split as bits 48–63, 16–47 and 0–15. For example,
        // 0x0001_00000002_0003 gives high 1, middle 2 and low 3; the high and low parts are passed
        // as chars.
        val key = 13502691291392L
        val descriptorKey = key xor 0x2845cc2e3327L
        val descriptorKeyHigh = (descriptorKey ushr 48).toInt()
        val descriptorKeyMiddle = (descriptorKey shl 16 ushr 32).toInt()
        val descriptorKeyLow = (descriptorKey shl 48 ushr 48).toInt()
        val serviceKey = key xor 0x5b84687f486eL
        val serviceKeyHigh = (serviceKey ushr 48).toInt()
        val serviceKeyMiddle = (serviceKey shl 16 ushr 32).toInt()
        val serviceKeyLow = (serviceKey shl 48 ushr 48).toInt()
        val connectionInfo = connection.connectionInfo
        val productInfo = connection.productInfo
        val descriptorArgs = com.jetbrains.codeWithMe.model.y.a(
            descriptorKeyHigh.toChar(),
            descriptorKeyMiddle,
            productInfo.n(),
            descriptorKeyLow.toChar()
        )
        val descriptorMethod = com.jetbrains.codeWithMe.model.y.d(3837934803557854843L, key)
        // A null receiver is used for this invoke. The InvocationTargetException is unwrapped so
        // that callers see the invoked code's own exception.
        val platformProductDescriptor: O? = try {
            descriptorMethod.invoke(null, *descriptorArgs) as O?
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // This check runs before any plugin is loaded or any session is registered, so the
        // exception leaves nothing to release.
        if (platformProductDescriptor == null) {
            throw UnsupportedProductException(productInfo)
        }
        val protocol = connection.protocol
        val backendPlugins = loadBackendPlugins(protocol, productInfo)
        val serviceArgs = com.jetbrains.codeWithMe.model.y.a(
            serviceKeyHigh.toChar(),
            serviceKeyMiddle,
            serviceKeyLow.toChar()
        )
        val serviceMethod = com.jetbrains.codeWithMe.model.y.d(3836046133148429119L, key)
        val licenseService: ln = try {
            serviceMethod.invoke(null, *serviceArgs) as ln
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // Captured before registration so that the release step removes the same host id that
        // registerSession stored.
        val hostId = connection.connectionInfo.n()
        @Suppress("UNCHECKED_CAST")
        val userDataKey = com.jetbrains.codeWithMe.model.y.c(3835955160524926199L, key).get(null) as Key<String>
        val lifetimeDefinition = LifetimeDefinition()
        try {
            val lifetime = lifetimeDefinition.lifetime
            // bracketOrThrow runs registerSession now and queues removeSessionData for the moment
            // the lifetime terminates.
            val licenseChecker = lifetime.bracketOrThrow({
                registerSession(
                    userDataKey,
                    connection,
                    licenseService,
                    connectionInfo,
                    protocol,
                    productInfo,
                    platformProductDescriptor,
                    backendPlugins
                )
            }, {
                removeSessionData(licenseService, hostId, userDataKey)
            })
            val context = coroutineContext
            // The inner withContext supplies action's CoroutineScope, so withContext waits for any
            // children it launches before awaitCancellation is reached.
            withContext(Dispatchers.IO) {
                withContext(context) {
                    action()
                }
            }
            awaitCancellation()
        } finally {
            // Terminating here runs removeSessionData whether the session ends by cancellation or
            // by an exception from action.
            lifetimeDefinition.terminate()
        }
    }

    /**
     * Blocks the calling thread until the check completes, because it is called from a synchronous
     * Producer built in loadBackendPlugins.
     */
    private fun isPluginEnabled(protocol: IProtocol, id: PluginId): Boolean {
        return runBlockingCancellable {
            runPluginCheck(protocol, id)
        }
    }

    private suspend fun runPluginCheck(protocol: IProtocol, id: PluginId): Boolean {
        return true
    }

    /**
     * Disconnects unless the flag is true and licensingFacadeJson already holds a value. For
     * example, false disconnects, and true with no stored JSON also disconnects. onLicenseChecked
     * passes its isLicensed argument in as the flag.
     */
    private fun forceDisconnectIfNeeded(protocol: IProtocol, project: Project, isDebugFeatureEnabled: Boolean) {
        if (!isDebugFeatureEnabled || !runBlockingCancellable {
                protocol.codeWithMeUnattendedHostControlModel.licensingFacadeJson.valueOrNull != null
            }) {
            DisconnectHelper.forceDisconnect()
        }
    }

    /**
     * Stores the JSON taken from the facade in licensingFacadeJson. A facade update that arrives
     * before a license check therefore keeps forceDisconnectIfNeeded from disconnecting.
     */
    private fun updateLicensingFacade(protocol: IProtocol, project: Project, facade: LicensingFacade) {
        val key = 15009292822089L
        val licensingFacadeJson = protocol.codeWithMeUnattendedHostControlModel.licensingFacadeJson
        val args = com.jetbrains.codeWithMe.model.y.d()
        val method = com.jetbrains.codeWithMe.model.y.d(2453715651699034290L, key)
        val json = try {
            method.invoke(facade, *args) as String
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        licensingFacadeJson.set(json)
    }

    /**
     * Returns an l0 when productInfo.t_2() is true and some plugin in productInfo.t() has an m()
     * equal to the string obtained by reflection. Otherwise it returns an lx. Both receive the
     * same callbacks, config directory and project future.
     */
    private fun createPlatformDescriptor(
        protocol: IProtocol,
        productInfo: E,
        platformProductDescriptor: O,
        backendPlugins: List<n>,
        flsUrl: String,
    ): lE {
        val key = 47487488434898L
        val pluginIdKey = key xor 0x2fc7d201070cL
        val argsKey = key xor 0x6e860799424eL
        val argsKeyHigh = (argsKey ushr 48).toInt()
        val argsKeyMiddle = (argsKey shl 16 ushr 32).toInt()
        val argsKeyLow = (argsKey shl 48 ushr 48).toInt()
        val extraKey = key xor 0x549666ab41e1L
        // Callbacks stored in the returned value; both capture protocol so that they reach the
        // same licensingFacadeJson property.
        val onLicenseChecked: (Project, Boolean) -> Unit = { project, isLicensed ->
            forceDisconnectIfNeeded(protocol, project, isLicensed)
        }
        val onLicensingFacade: (Project, LicensingFacade) -> Unit = { project, facade ->
            updateLicensingFacade(protocol, project, facade)
        }
        val configDir = PathManager.getOriginalConfigDir().toFile()
        // The default project stands in for the client project
        val clientProjectFuture = CompletableFuture.completedFuture(ProjectManager.getInstance().defaultProject)
        if (productInfo.t_2()) {
            // The lookup and the invoke run again for each plugin until the first match, and only
            // whether a match exists is used. An empty plugin list falls through to lx.
            val matchingPlugin = productInfo.t().firstOrNull { plugin ->
                val pluginId = plugin.m()
                val holder = com.jetbrains.codeWithMe.model.y.c(2778981614294822114L, key).get(null)
                val args = com.jetbrains.codeWithMe.model.y.a(pluginIdKey)
                val method = com.jetbrains.codeWithMe.model.y.d(2568821725229286691L, key)
                val requiredPluginId = try {
                    method.invoke(holder, *args) as String
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
                pluginId == requiredPluginId
            }
            if (matchingPlugin != null) {
                return l0(
                    platformProductDescriptor,
                    productInfo.m(),
                    productInfo.t(),
                    backendPlugins,
                    argsKeyHigh.toChar(),
                    flsUrl,
                    clientProjectFuture,
                    argsKeyMiddle,
                    onLicenseChecked,
                    onLicensingFacade,
                    argsKeyLow.toChar(),
                    configDir
                )
            }
        }
        return lx(
            platformProductDescriptor,
            productInfo.l(),
            productInfo.m(),
            extraKey,
            productInfo.t(),
            productInfo.j(),
            backendPlugins,
            flsUrl,
            clientProjectFuture,
            onLicenseChecked,
            onLicensingFacade,
            configDir
        )
    }

    /**
     * Builds one value per entry of productInfo.t(), keeping their order. An empty list yields an
     * empty result, and the first failing invoke aborts the whole mapping.
     */
    private fun loadBackendPlugins(
        protocol: IProtocol,
        productInfo: E
    ): List<n> {
        val key = 95129053118579L
        val backendPlugins = productInfo.t().map { plugin ->
            log.debug { decryptString(-177520897, 177526007, key.toInt()) + plugin.n() }
            val id = PluginId.getId(plugin.l())
            val args = com.jetbrains.codeWithMe.model.y.a(
                plugin.n(),
                id,
                plugin.m(),
                plugin.l(),
                plugin.m(),
                plugin.l(),
                Producer { isPluginEnabled(protocol, id) }
            )
            val method = com.jetbrains.codeWithMe.model.y.d(4913470685286739557L, key)
            try {
                method.invoke(null, *args) as n
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
        log.debug { decryptString(-177520898, -177518001, key.toInt()) + backendPlugins.size }
        return backendPlugins
    }

    /**
     * Stores the host id on the application before registering, and removeSessionData takes it off
     * again. The result of the invoke on licenseService is returned as the session's checker.
     */
    private fun registerSession(
        userDataKey: Key<String>,
        connection: RemoteConnection,
        licenseService: ln,
        connectionInfo: A,
        protocol: IProtocol,
        productInfo: E,
        platformProductDescriptor: O,
        backendPlugins: List<n>,
    ): lE {
        val key = 33211920539685L
        val argsKey = key xor 0x579071351023L
        val argsKeyHigh = (argsKey ushr 48).toInt()
        val argsKeyMiddle = (argsKey shl 16 ushr 32).toInt()
        val argsKeyLow = (argsKey shl 48 ushr 48).toInt()
        log.debug { decryptString(-1061577041, -1061579867, key.toInt()) }

        // Store the host id in application scope for the lifetime of the session
        application.putUserData(userDataKey, connection.connectionInfo.n())

        val address = connectionInfo.n()
        // Each URL given to the factory produces a fresh descriptor through createDescriptor.
        val checkerFactory: (String) -> lE = { url ->
            createDescriptor(protocol, productInfo, platformProductDescriptor, backendPlugins, connection, url)
        }
        val args = com.jetbrains.codeWithMe.model.y.a(
            address,
            Function<Any, lE> { checkerFactory(it as String) },
            argsKeyHigh.toChar(),
            argsKeyMiddle,
            argsKeyLow.toChar()
        )
        val method = com.jetbrains.codeWithMe.model.y.d(-1988745841868953786L, key)
        try {
            return method.invoke(licenseService, *args) as lE
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    /**
     * Runs when the session lifetime terminates. The user data is removed only after the invoke
     * returns, so an exception from the invoke leaves the host id stored.
     */
    private fun removeSessionData(
        licenseService: ln,
        hostId: String,
        userDataKey: Key<String>,
    ) {
        val key = 31783667904381L
        val args = com.jetbrains.codeWithMe.model.y.a(hostId, key xor 0x2d7a63b1233dL)
        val method = com.jetbrains.codeWithMe.model.y.d(3114560967254549677L, key)
        try {
            method.invoke(licenseService, *args)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        application.removeUserData(userDataKey)
    }

    /**
     * Reads an extension of the connection certificate, using the OID string obtained from the
     * identifier, and passes its value on as the URL.
     */
    private fun createDescriptor(
        protocol: IProtocol,
        productInfo: E,
        platformDescriptor: O,
        backendPlugins: List<n>,
        connection: RemoteConnection,
        flsUrl: String
    ): lE {
        val key = 123200931801341L
        val certificate: X509Certificate = connection.certificate
        val identifier: ASN1ObjectIdentifier = com.intellij.platform.split.connection.t.h.l.t()
        val args = com.jetbrains.codeWithMe.model.y.d()
        val method = com.jetbrains.codeWithMe.model.y.d(-5999211833027272701L, key)
        val extensionOid = try {
            method.invoke(identifier, *args) as String
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // The given URL is not used; the one read from the connection certificate is passed on instead
        return createPlatformDescriptor(
            protocol,
            productInfo,
            platformDescriptor,
            backendPlugins,
            CertificateUtil.getExtensionValue(certificate, extensionOid)
        )
    }

    // Each string is stored behind a one-char length prefix; the first length is given separately
    private fun decodeStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
        // Returns the next free index in target. Each char is XORed with key and the mask entry
        // for its position. For example, with firstLength 3, chars 0–2 form a string, the char at
        // position 3 gives the next length, and that string starts at position 4.
        var index = start
        var length = firstLength
        var position = 0
        while (true) {
            val chars = data.substring(position, position + length).toCharArray()
            for (j in chars.indices) {
                chars[j] = (chars[j].code xor (key xor stringMask[j % 7])).toChar()
            }
            target[index++] = String(chars).intern()
            position += length
            // Decoding stops once position reaches the end of data, so the last string carries no
            // trailing length char.
            if (position >= data.length) {
                return index
            }
            length = data[position].code
            position++
        }
    }

    /**
     * Decodes the string for a slot once and caches it, so later calls with the same slot return
     * the cached, interned instance.
     */
    private fun decryptString(id: Int, seed: Int, key: Int): String {
        // Only the low 16 bits are kept, and the result must still index within the 12 entries.
        val slot = (id xor key xor 0x7e8e) and 0xffff
        if (decryptedStrings[slot] == null) {
            val chars = encryptedStrings[slot]!!.toCharArray()
            val shift = decryptTable[chars[0].code and 0xff]
            val mixed = seed xor key
            // Both starting keys are bytes reduced by the table value and wrapped into 0..255. For
            // example, a low byte of 16 with a shift of 20 gives -4, which becomes 252.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate running keys. Each key is rotated right by 3
            // within 8 bits and then XORed with the char just decoded, so every char depends on
            // all the earlier chars of the same parity.
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[j].code) and 0xff
                }
            }
            decryptedStrings[slot] = String(chars).intern()
        }
        return decryptedStrings[slot]!!
    }
}
