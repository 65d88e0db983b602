/*
 * Sets up a client session for a connected product and keeps it open until the caller is
 * cancelled. openConnection checks a registry flag and either runs the caller's action directly or
 * goes through runSession. runSession obtains a product descriptor, a plugin list and a disposable
 * through invoked calls, then builds a product model inside a Lifetime whose termination undoes
 * the set-up through resetUserData. Model creation is handed a Function that builds the URL from
 * the connection certificate and picks one of two model classes. Debug log text comes from a
 * string table that init fills once and decodeString unpacks lazily into a cache.
 */
package com.jetbrains.thinclient.reconnect

import com.intellij.ide.reporting.B.n7
import com.intellij.ide.reporting.B.nA
import com.intellij.ide.reporting.B.nH
import com.intellij.ide.reporting.B.nY
import com.intellij.ide.n.remote.D
import com.intellij.ide.reporting.y
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.util.removeUserData
import com.intellij.platform.split.connection.s.g
import com.intellij.platform.split.connection.s.j
import com.intellij.platform.split.connection.s.z
import com.intellij.ui.LicensingFacade
import com.intellij.util.Producer
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.codeWithMe.model.o
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.reconnect.errors.UnknownProductException
import com.jetbrains.thinclient.reconnect.LinkRequest
import com.jetbrains.thinclient.ui.DisconnectHelper
import java.lang.reflect.InvocationTargetException
import java.security.cert.X509Certificate
import java.util.concurrent.CompletableFuture
import java.util.function.Function
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.bouncycastle.asn1.ASN1ObjectIdentifier

internal object ProductConnector {
    private val log = Logger.getInstance(ProductConnector::class.java)

    // Per-position masks used when unpacking the string table.
    private val chunkMasks = intArrayOf(88, 14, 9, 45, 63, 120, 86)

    // Start key for each entry, selected by its first character.
    private val decodeKeys = intArrayOf(
        185, 108, 182, 177, 58, 70, 242, 251, 77, 52, 120, 198, 8, 19, 199, 67,
        217, 200, 50, 31, 23, 71, 46, 92, 165, 16, 140, 0, 237, 255, 28, 248,
        189, 174, 240, 87, 84, 40, 116, 170, 138, 166, 244, 39, 227, 32, 173, 205,
        10, 149, 233, 231, 57, 75, 151, 126, 142, 56, 234, 63, 101, 194, 135, 137,
        111, 9, 163, 144, 83, 228, 100, 186, 249, 37, 181, 78, 29, 131, 150, 74,
        156, 214, 42, 125, 192, 154, 124, 253, 212, 34, 161, 4, 90, 89, 188, 197,
        180, 62, 230, 24, 236, 85, 53, 55, 216, 115, 241, 164, 139, 246, 82, 6,
        169, 110, 73, 30, 118, 3, 105, 160, 147, 203, 33, 168, 81, 196, 184, 119,
        122, 155, 129, 104, 127, 172, 51, 225, 96, 195, 219, 1, 14, 112, 128, 21,
        80, 64, 220, 191, 66, 162, 99, 36, 183, 49, 88, 222, 86, 41, 69, 109,
        27, 97, 145, 12, 235, 250, 206, 204, 113, 158, 60, 175, 93, 54, 48, 65,
        107, 123, 245, 218, 229, 202, 68, 106, 130, 61, 207, 239, 208, 209, 26, 91,
        117, 79, 232, 20, 15, 25, 133, 132, 7, 5, 102, 221, 179, 35, 201, 136,
        114, 247, 210, 153, 2, 254, 134, 224, 121, 44, 223, 171, 211, 72, 98, 17,
        178, 238, 243, 11, 187, 167, 159, 95, 152, 45, 43, 213, 76, 103, 157, 148,
        59, 226, 143, 94, 22, 176, 47, 190, 13, 141, 193, 38, 252, 18, 215, 146
    )

    /**
     * Holds the 12 packed entries filled by init; decodeString reads an entry only by an index in
     * 0..11.
     */
    private val strings = arrayOfNulls<String>(12)
    /**
     * Unpacked entries, filled on first request by decodeString; once set, an index always returns
     * the same interned string.
     */
    private val decodeCache = arrayOfNulls<String>(12)

    init {
        // The table is packed as length-prefixed chunks in two literals, each masked with its own key.
        var count = 0
        var packed = ""
        var packedLength = packed.length
        var chunkLength = '/'.code
        var chunkKey = 6
        var position = -1
        var lastLiteral = false
        // Each pass unmasks one chunk and stores it, and the character right after the chunk gives
        // the next chunk's length. When the first literal is used up, the loop moves to the second
        // one with key 27 and stops at its end. Both literals together must hold exactly 12
        // chunks, since count indexes the 12-slot strings array.
        while (true) {
            // position starts at -1, so the first chunk begins at 0 and uses the starting length
            // of 47 ('/'). After that, position points at a length character, and this increment
            // steps past it.
            position++
            val chars = packed.substring(position, position + chunkLength).toCharArray()
            for (index in chars.indices) {
                // The mask repeats every 7 characters. For example, index 8 uses chunkMasks[1] =
                // 14, so with key 6 that character is xored with 6 xor 14 = 8.
                chars[index] = (chars[index].code xor (chunkKey xor chunkMasks[index % 7])).toChar()
            }
            strings[count++] = String(chars).intern()
            position += chunkLength
            if (position < packedLength) {
                chunkLength = packed[position].code
            } else if (!lastLiteral) {
                packed = ""
                packedLength = packed.length
                chunkLength = '\u000b'.code
                position = -1
                chunkKey = 27
                lastLiteral = true
            } else {
                break
            }
        }
    }

    /**
     * Never returns normally. It runs until action fails or the coroutine is cancelled, and it
     * only builds the session model when registry.n() is true.
     */
    suspend fun openConnection(
        connection: ClientConnection,
        action: suspend CoroutineScope.() -> Nothing
    ): Nothing {
        if (connection.registry.n()) {
            runSession(connection, action)
        } else {
            coroutineScope { action() }
        }
    }

    private suspend fun runSession(
        connection: ClientConnection,
        action: suspend CoroutineScope.() -> Nothing
    ): Nothing {
        val seed = 81016968878100L
        val registry = connection.registry
        val productInfo = connection.productInfo
        // The invoked call's exceptions are unwrapped from InvocationTargetException so callers
        // see the original error. A null descriptor becomes UnknownProductException.
        val descriptorArgs = o.a(seed xor 0x75991db6caf6L, productInfo.j())
        val descriptorMethod = o.d(-7192658099520716056L, seed)
        val platformProductDescriptor = try {
            descriptorMethod.invoke(null, *descriptorArgs) as y?
        } catch (e: InvocationTargetException) {
            throw e.targetException
        } ?: throw UnknownProductException(productInfo)
        val protocol = connection.protocol
        val plugins: List<D> = createPlugins(protocol, productInfo)
        val disposableArgs = o.a(seed xor 0x2422e70a2b98L)
        val disposableMethod = o.d(-7196642159038530674L, seed)
        val disposable = try {
            disposableMethod.invoke(null, *disposableArgs) as n7
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // Read once here so the cleanup lambda receives the value seen at set-up time.
        val hostName = connection.registry.z()
        val key = o.c(-7194611804789555260L, seed).get(null) as Key<String>
        // Lifetime.using terminates the lifetime when this block exits, including by cancellation.
        // bracketOrThrow runs the first lambda now and the second on termination, so user data is
        // reset exactly when the session ends.
        Lifetime.using { lifetime ->
            val model = lifetime.bracketOrThrow(
                {
                    createModelAndPutKey(
                        key,
                        connection,
                        disposable,
                        registry,
                        protocol,
                        productInfo,
                        platformProductDescriptor,
                        plugins
                    )
                },
                { resetUserData(disposable, hostName, key) })
            // The captured context carries the caller's Job and dispatcher. The launched action
            // therefore becomes the caller's child rather than withContext's, and withContext
            // returns without waiting for it.
            val callerContext = coroutineContext
            withContext(Dispatchers.IO) {
                launch(callerContext) { action() }
            }
            // Keeps the lifetime, and with it the model, alive until the caller is cancelled; only
            // then does the cleanup run.
            awaitCancellation()
        }
    }

    private fun createPlugins(
        protocol: IProtocol,
        productInfo: j
    ): List<D> {
        val seed = 30730799140671L
        // Each plugin entry becomes one D object, built from its fields, a PluginId made from n(),
        // and a Producer that always yields true. The entry's id is logged.
        val plugins = productInfo.s().map { plugin ->
            log.debug { decodeString(-308145570 - -21421, 308145570 - 21934, seed.toInt()) + plugin.D() }
            val id = PluginId.getId(plugin.n())
            val args = o.a(
                plugin.D(),
                id,
                plugin.j(),
                plugin.n(),
                plugin.s(),
                plugin.n(),
                Producer { runBlockingCancellable { true } })
            val method = o.d(-3817867538965996408L, seed)
            try {
                method.invoke(null, *args) as D
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
        // The count logged equals the number of entries in productInfo.s(), since map keeps one
        // result per entry.
        log.debug { decodeString(-308145570 - -21420, -308145570 - -15735, seed.toInt()) + plugins.size }
        return plugins
    }

    private fun createProductModel(
        protocol: IProtocol,
        productInfo: j,
        platformProductDescriptor: y,
        plugins: List<D>,
        flsUrl: String
    ): nY {
        val seed = 130780093220022L
        val packedKey = seed xor 0x741ba4097e6L
        // packedKey is split into three parts: bits 63..48, bits 47..16 via shl 16 then ushr 32,
        // and bits 15..0 via shl 48 then ushr 48. The outer parts are later passed as chars.
        val keyHigh = (packedKey ushr 48).toInt()
        val keyMiddle = (packedKey shl 16 ushr 32).toInt()
        val keyLow = (packedKey shl 48 ushr 48).toInt()
        val matchedModelKey = seed xor 0x35f741872b5dL
        val defaultModelKey = seed xor 0x5885af07854aL
        // Both callbacks are passed to the model so project-open and licensing events reach the
        // protocol.
        val projectOpened = { project: Project, isUnattended: Boolean ->
            disconnectIfNeeded(protocol, project, isUnattended)
        }
        val licensingChanged = { project: Project, facade: LicensingFacade ->
            setLicensingFacadeJson(protocol, project, facade)
        }
        val uxSettingsFile = PathManager.getOriginalConfigDir().toFile()
        val defaultProject = CompletableFuture.completedFuture(ProjectManager.getInstance().defaultProject)
        // The first model class is chosen only when productInfo.n() is true and some plugin's j()
        // equals the string returned by the invoked call. The expected string is recomputed for
        // each plugin checked.
        if (productInfo.n() && productInfo.s().firstOrNull { plugin ->
                val value = plugin.j()
                val holder = o.c(39662787418753385L, seed).get(null)
                val args = o.a(keyHigh.toChar(), keyMiddle, keyLow.toChar())
                val method = o.d(376458634276117492L, seed)
                val expected = try {
                    method.invoke(holder, *args) as String
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
                value == expected
            } != null
        ) {
            return nA(
                platformProductDescriptor,
                productInfo.s(),
                productInfo.b(),
                matchedModelKey,
                plugins,
                flsUrl,
                defaultProject,
                projectOpened,
                licensingChanged,
                uxSettingsFile
            )
        }
        // The fallback class also receives productInfo.n() and productInfo.o(), and takes its key
        // after the default project rather than in fourth position.
        return nH(
            platformProductDescriptor,
            productInfo.n(),
            productInfo.s(),
            productInfo.b(),
            productInfo.o(),
            plugins,
            flsUrl,
            defaultProject,
            defaultModelKey,
            projectOpened,
            licensingChanged,
            uxSettingsFile
        )
    }

    private fun createModelForCertificate(
        protocol: IProtocol,
        productInfo: j,
        descriptor: y,
        plugins: List<D>,
        connection: ClientConnection,
        certificate1: String
    ): nY {
        val seed = 95718713506102L
        // The URL is built from the connection's certificate together with a string obtained by
        // invoking on the identifier z.n.n().
        val certificate: X509Certificate = connection.certificate
        val certificate2: ASN1ObjectIdentifier = z.n.n()
        val args = o.d()
        val method = o.d(-4824132885269386315L, seed)
        val str = try {
            method.invoke(certificate2, *args) as String
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        return createProductModel(protocol, productInfo, descriptor, plugins, LinkRequest.flsUrl(certificate, str))
    }

    private fun createModelAndPutKey(
        key: Key<String>,
        connection: ClientConnection,
        disposable: n7,
        registry: g,
        protocol: IProtocol,
        productInfo: j,
        descriptor: y,
        plugins: List<D>
    ): nY {
        val seed = 80993472873607L
        val packedKey = seed xor 0x5a498f1c9ff2L
        val keyHigh = (packedKey ushr 48).toInt()
        val keyMiddle = (packedKey shl 16 ushr 32).toInt()
        val keyLow = (packedKey shl 48 ushr 48).toInt()
        log.debug { decodeString(1020379950 - 5495, -1020379950 - 9802, seed.toInt()) }
        // Stores registry.z() on the application before the model is created; resetUserData
        // removes it when the session lifetime ends.
        application.putUserData(
            key,
            connection.registry.z()
        )
        val appModelVersion = registry.z()
        // Lets the invoked method build the model later from a string it supplies, instead of the
        // model being built here.
        val createModel = Function<String, nY> { str ->
            createModelForCertificate(
                protocol,
                productInfo,
                descriptor,
                plugins,
                connection,
                str
            )
        }
        val args = o.a(appModelVersion, keyHigh.toChar(), keyMiddle, keyLow.toChar(), createModel)
        val method = o.d(53174011017421639L, seed)
        return try {
            // The method is invoked on the disposable with the registry value, the three key parts
            // and createModel; its result is the session model.
            method.invoke(disposable, *args) as nY
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    private fun resetUserData(disposable: n7, appModelVersion: String, key: Key<String>) {
        val seed = 119286400050675L
        val args = o.a(seed xor 0x5a03f2a91930L, appModelVersion)
        val method = o.d(7046057808220001480L, seed)
        // The disposable's method runs first. If it throws, the user-data key is not removed.
        try {
            method.invoke(disposable, *args)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        (application as UserDataHolder).removeUserData(key)
    }

    private fun disconnectIfNeeded(
        protocol: IProtocol,
        project: Project,
        isUnattended: Boolean
    ) {
        // runBlockingCancellable { true } always yields true, so forceDisconnect happens only when
        // isUnattended is false.
        if (!isUnattended || !runBlockingCancellable { true }) {
            DisconnectHelper.forceDisconnect()
        }
    }

    private fun setLicensingFacadeJson(
        protocol: IProtocol,
        project: Project,
        facade: LicensingFacade
    ) {
        val seed = 53406633763407L
        val licensingFacadeJson = protocol.codeWithMeUnattendedHostControlModel.licensingFacadeJson
        val args = o.d()
        val method = o.d(2770614972891394941L, seed)
        // The JSON string comes from an invoked call on the facade and is then set on the host
        // control model's property.
        val json = try {
            method.invoke(facade, *args) as String
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        licensingFacadeJson.set(json)
    }

    private fun decodeString(selector: Int, mask: Int, seed: Int): String {
        // Only the low 16 bits of selector xor seed xor the constant count. The result must be
        // 0..11, or the array access throws.
        val index = (selector xor seed xor 0xffffa936.toInt()) and 0xffff
        if (decodeCache[index] == null) {
            val chars = strings[index]!!.toCharArray()
            // The first packed character's low byte picks the start key from the 256-entry
            // decodeKeys table.
            val start = decodeKeys[chars[0].code and 0xff]
            val mixed = mask xor seed
            // Even positions are keyed by the low byte of mask xor seed, and odd positions by the
            // next byte, each minus start and wrapped into 0..255. For example, a low byte of 20
            // with start 50 gives -30 + 256 = 226.
            var evenKey = (mixed and 0xff) - start
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - start
            if (oddKey < 0) {
                oddKey += 256
            }
            for (position in chars.indices) {
                if (position % 2 == 0) {
                    chars[position] = (chars[position].code xor evenKey).toChar()
                    // After each character is unmasked, the key is rotated right by 3 within 8
                    // bits and xored with that unmasked character, so each key depends on all
                    // earlier characters at the same parity. For example, key 0x10 rotates to 0x02
                    // before the xor.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                } else {
                    chars[position] = (chars[position].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                }
            }
            // Cached by index alone, so later calls with a different mask or seed still return
            // this first result.
            decodeCache[index] = String(chars).intern()
        }
        return decodeCache[index]!!
    }
}
