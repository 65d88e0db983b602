/*
 * Connects a split frontend to a remote host. When the connection data is marked as remote
 * development, it builds a frontend session from the protocol's product and plugin information and
 * registers it with the session manager for as long as the connection lives. It then hands that
 * session to the caller's connect function; in every other case the function receives null. Keyed
 * longs are passed down each call and are split into a char and two ints before they reach the
 * session manager and the session constructors. License callbacks in the created session go back
 * through the protocol model. They either push licensing JSON to the host or force a disconnect
 * when a check fails.
 */
package com.intellij.platform.frontend.split.connection

import com.intellij.ide.frontend.ProductCode
import com.intellij.ide.frontend.session.FrontendSession
import com.intellij.ide.frontend.session.FrontendSessionManager
import com.intellij.ide.frontend.session.FrontendSessionPlugin
import com.intellij.ide.frontend.session.PluginFrontendSession
import com.intellij.ide.frontend.session.ProductFrontendSession
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.removeUserData
import com.intellij.platform.split.connection.impl.CodeWithMeConnectionData
import com.intellij.platform.split.connection.impl.SelfSignedCertificate
import com.intellij.ui.LicensingFacade
import com.intellij.util.Producer
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.ProtocolConnectionData
import com.jetbrains.thinclient.connection.exception.UnableToConnectException
import com.jetbrains.thinclient.connection.util.getCertExtensionValue
import com.jetbrains.thinclient.ui.DisconnectHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import kotlin.coroutines.coroutineContext

object FrontendSplitConnector {
  /**
   * encryptedStrings holds the 12 entries unpacked in init. decryptedStrings caches each decoded
   * result under the same index and is filled lazily by decryptString.
   */
  private val encryptedStrings: Array<String?>
  private val decryptedStrings: Array<String?>
  private val LOG: Logger

  init {
    // Unpacks the length-prefixed string table; the first chunk of each blob has its length given separately
    val strings = arrayOfNulls<String>(12)
    var count = 0
    for ((blob, firstLength, blobKey) in listOf(Triple("", 47, 88), Triple("", 11, 49))) {
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = blob.substring(offset, offset + length).toCharArray()
        for (index in chars.indices) {
          // The mask cycles with period 7 over the position inside a chunk. For example, position
          // 8 gives 8 % 7 = 1, so mask 114. Each char is XORed with blobKey xor mask, and applying
          // the same XOR again restores the input char.
          val mask = when (index % 7) {
            0 -> 72
            1 -> 114
            2 -> 62
            3 -> 99
            4 -> 52
            5 -> 4
            else -> 56
          }
          chars[index] = (chars[index].code xor (blobKey xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += length
        if (offset >= blob.length) break
        // After a chunk, the next char's code is taken as the length of the following chunk and is
        // skipped before that chunk is read. The loop ends once the offset reaches the end of the
        // blob.
        length = blob[offset].code
        offset++
      }
    }
    encryptedStrings = strings
    decryptedStrings = arrayOfNulls(12)
    LOG = Logger.getInstance(FrontendSplitConnector::class.java)
  }

  /**
   * Returns Nothing because it only ends by suspending until cancellation or by throwing. If
   * runConnection is entered, it also never returns, so the fallback below is reached only when
   * isRemoteDev is false.
   */
  suspend fun connect(
    key: Long,
    data: ProtocolConnectionData,
    connectFunction: suspend (FrontendSession?) -> Unit,
  ): Nothing {
    // The derived key is split into three parts. The top 16 bits become a char, bits 16 to 47
    // become an int via shl 16 ushr 32, and the low 16 bits become an int via shl 48 ushr 48. For
    // example, 0x0001_00000002_0003 splits into char code 1, int 2 and int 3.
    val connectionKey = key xor 0x14aa7cd1c597L
    val connectionData = data.connectionData
    if (connectionData.isRemoteDev) {
      runConnection(
        data,
        (connectionKey ushr 48).toInt().toChar(),
        connectFunction,
        (connectionKey shl 16 ushr 32).toInt(),
        (connectionKey shl 48 ushr 48).toInt()
      )
    }

    // In the non-remote path the connect function gets a null session. The scope then waits for
    // cancellation, so this call never completes normally.
    coroutineScope {
      connectFunction(null)
      awaitCancellation()
    }
  }

  private suspend fun runConnection(
    data: ProtocolConnectionData,
    keyHigh: Char,
    function: suspend (FrontendSession?) -> Unit,
    keyMiddle: Int,
    keyLow: Int,
  ): Nothing {
    // The three parts together form the key from which the keys of the nested calls are derived
    val connectionKey = (keyHigh.code.toLong() shl 48) or (keyMiddle.toLong() shl 32 ushr 16) or (keyLow.toLong() shl 48 ushr 48)
    val connectionData = data.connectionData
    val productInfo = data.productInfo
    // An unknown platform prefix throws UndeterminedProductCodeException here, before the lifetime
    // or the session exists, so there is nothing to undo.
    val productCode = ProductCode.fromPlatformPrefix(productInfo.effectivePlatformPrefix, connectionKey xor 0xc08041e1ca0L)
      ?: throw UnableToConnectException.UndeterminedProductCodeException(productInfo)
    val protocol = data.protocol
    val collectedPlugins = collectPlugins(protocol, connectionKey xor 0x7fe960770971L, productInfo)
    val sessionSink = FrontendSessionManager.getInstance(connectionKey xor 0x274e52edbe97L)
    val sessionId = data.connectionData.sessionId
    val key = FrontendSessionManager.SESSION_ID_KEY

    // The lifetime owns the session. bracketOrThrow runs createSecureSession as the opening action
    // and registers removeSession as the closing action, which runs when the definition is
    // terminated.
    val definition = LifetimeDefinition()
    val lifetime = definition.lifetime

    try {
      val frontendSession = lifetime.bracketOrThrow({
                                                      createSecureSession(
                                                        key,
                                                        data,
                                                        sessionSink,
                                                        connectionData,
                                                        protocol,
                                                        productInfo,
                                                        productCode,
                                                        collectedPlugins
                                                      )
                                                    }, {
                                                      removeSession(sessionSink, sessionId, key)
                                                    })
      // The caller's context is captured so that launch(context) uses the caller's Job and
      // dispatcher instead of those of the IO block. As a result, withContext returns without
      // waiting for the connect function, and the launched function is a child of the caller's
      // job.
      val context = coroutineContext
      withContext(Dispatchers.IO) {
        launch(context) {
          function(frontendSession)
        }
      }
      awaitCancellation()
    }
    catch (e: Throwable) {
      definition.terminate()
      throw e
    }
  }

  /**
   * The session id is stored under key in the application user data before the session is started.
   * removeSession clears it again when the lifetime ends.
   */
  private fun createSecureSession(
   key: Key<String>,
   data: ProtocolConnectionData,
   sink: FrontendSessionManager,
   connectionData: CodeWithMeConnectionData,
   protocol: IProtocol,
   productInfo: SelfSignedCertificate.ProductInfo,
   productCode: ProductCode,
   plugins: List<FrontendSessionPlugin>,
  ): FrontendSession {
    val stringKey = 1241581436058L
    val startKey = stringKey xor 0x32485845e6f2L
    LOG.debug { decryptString(-335932410 + 44082, -335932410 + 47129, stringKey.toInt()) }
    application.putUserData(key, data.connectionData.sessionId)

    val sessionId = connectionData.sessionId
    // Creation is deferred: startSession decides when to invoke this lambda, and the lambda
    // ignores the string it is given. The uri comes from the certificate's FLS URL extension and
    // may be null.
    val createSession: (String) -> FrontendSession = {
      createFrontendSession(
        protocol,
        productInfo,
        productCode,
        plugins,
        getCertExtensionValue(data.certificate, SelfSignedCertificate.flsUrlIdentifier.id),
        26743577274144L xor 0x46aea73261bbL
      )
    }
    return sink.startSession(
      (startKey ushr 48).toInt().toChar(),
      (startKey shl 16 ushr 32).toInt(),
      (startKey shl 48 ushr 48).toInt(),
      sessionId,
      createSession
    )
  }

  /**
   * Closes the session in the sink first and then removes the user data. key must not be null, or
   * the !! throws; runConnection always passes SESSION_ID_KEY.
   */
  private fun removeSession(sink: FrontendSessionManager, sessionId: String, key: Key<String>?) {
    val closeKey = 15240231378599L xor 0x734a32ca380eL
    sink.closeSession((closeKey ushr 48).toInt().toChar(), sessionId, (closeKey shl 16 ushr 32).toInt(), (closeKey shl 48 ushr 48).toInt())
    application.removeUserData(key!!)
  }

  private fun sendLicensingFacade(protocol: IProtocol, clientProject: Project, licensingFacade: LicensingFacade) {
    // Publishes the facade as JSON through the licensingFacadeJson property of the host control
    // model on the protocol.
    protocol.codeWithMeUnattendedHostControlModel.licensingFacadeJson.set(licensingFacade.toJson())
  }

  private fun disconnectIfNeeded(protocol: IProtocol, clientProject: Project, isValid: Boolean) {
    // The condition short-circuits. When isValid is false, the host is not asked at all. Otherwise
    // the calling thread blocks on the checkLicense call, and a false answer also forces a
    // disconnect.
    if (!isValid || !runBlockingCancellable { protocol.codeWithMeUnattendedHostControlModel.checkLicense.sync(Unit) }) {
      DisconnectHelper.forceDisconnect()
    }
  }

  /**
   * Returns true if specified plugin is enabled
   */
  private fun isPluginEnabled(protocol: IProtocol, id: PluginId): Boolean {
    // Blocks the calling thread until the host answers whether the plugin id is enabled.
    return runBlockingCancellable {
      protocol.codeWithMeUnattendedHostControlModel.queryPluginEnabled.sync(id.idString)
    }
  }

  /**
   * Maps each plugin from productInfo, in order, to a FrontendSessionPlugin. The plugin's enabled
   * state is not fetched here; the host is queried only when its Producer is invoked.
   */
  private fun collectPlugins(protocol: IProtocol, key: Long, productInfo: SelfSignedCertificate.ProductInfo): List<FrontendSessionPlugin> {
    val plugins = productInfo.plugins.map { plugin ->
      LOG.debug { decryptString(1377545700 + 2127, -1377545700 - 9082, key.toInt()) + plugin.name }
      val id = PluginId.getId(plugin.id)
      FrontendSessionPlugin.create(
        plugin.name,
        id,
        plugin.productCode,
        plugin.releaseDate,
        plugin.releaseVersion,
        plugin.optional,
        Producer { isPluginEnabled(protocol, id) }
      )
    }

    // Logs the number of mapped plugins, which always equals the number of plugins in productInfo.
    LOG.debug { decryptString(1377545700 + 2126, 1377545700 + 5032, key.toInt()) + plugins.size }

    return plugins
  }

  private fun createFrontendSession(
    protocol: IProtocol,
    productInfo: SelfSignedCertificate.ProductInfo,
    productCode: ProductCode,
    plugins: List<FrontendSessionPlugin>,
    uri: String?,
    key: Long,
  ): FrontendSession {
    // These three keys are split the same way as in connect before being passed to
    // ProductCode.getCode and to the two session constructors.
    val productCodeKey = key xor 0x77e1994f5199L
    val pluginSessionKey = key xor 0x6823354333feL
    val productSessionKey = key xor 0x50f8bad19f18L
    val onLicenseChecked: (Project, Boolean) -> Unit = { project, isValid -> disconnectIfNeeded(protocol, project, isValid) }
    val onLicensingFacade: (Project, LicensingFacade) -> Unit = { project, facade -> sendLicensingFacade(protocol, project, facade) }
    // Both session kinds receive the original config directory as their metadata file.
    val configDir: Path = PathManager.getOriginalConfigDir()
    val metadataFile: File = configDir.toFile()
    // Foreign address collection is started once for the default project, and the future is passed
    // on without being awaited.
    val foreignAddresses: CompletableFuture<*> = FrontendSession.collectForeignAddresses(ProjectManager.getInstance().defaultProject)
    // A PluginFrontendSession is built only when the product is CE and at least one plugin's
    // productCode equals the code of ProductCode.PLUGIN. Otherwise a ProductFrontendSession is
    // built, which also receives the release date and the host stamp.
    val hasLicensedPlugin = productInfo.isCE && productInfo.plugins.firstOrNull {
      it.productCode == ProductCode.PLUGIN.getCode(
        (productCodeKey ushr 48).toInt().toChar(),
        (productCodeKey shl 16 ushr 32).toInt(),
        (productCodeKey shl 48 ushr 48).toInt()
      )
    } != null
    if (hasLicensedPlugin) {
      return PluginFrontendSession(
        (pluginSessionKey ushr 48).toInt().toChar(),
        productCode,
        productInfo.releaseVersion,
        (pluginSessionKey shl 16 ushr 32).toInt(),
        productInfo.name,
        plugins,
        (pluginSessionKey shl 48 ushr 48).toInt(),
        uri,
        foreignAddresses,
        onLicenseChecked,
        onLicensingFacade,
        metadataFile
      )
    }

    return ProductFrontendSession(
      (productSessionKey ushr 48).toInt().toChar(),
      productCode,
      productInfo.releaseDate,
      productInfo.releaseVersion,
      productInfo.name,
      productInfo.hostStamp,
      plugins,
      (productSessionKey shl 16 ushr 32).toInt(),
      uri,
      (productSessionKey shl 48 ushr 48).toInt(),
      foreignAddresses,
      onLicenseChecked,
      onLicensingFacade,
      metadataFile
    )
  }

  /**
   * Decodes an entry of the string table and caches the result.
   */
  private fun decryptString(encodedIndex: Int, encodedSeed: Int, key: Int): String {
    // The index is encodedIndex xor key xor a fixed constant, masked to 16 bits. It must fall in 0
    // to 11, or the array access throws. A cached entry is returned immediately.
    val index = (encodedIndex xor key xor 0xfffffca4.toInt()) and 0xffff
    decryptedStrings[index]?.let { return it }
    val chars = encryptedStrings[index]!!.toCharArray()
    // The seed is picked from a 256-entry table by the low byte of the entry's first char.
    val seed = when (chars[0].code and 0xff) {
      0 -> 237
      1 -> 0
      2 -> 189
      3 -> 118
      4 -> 187
      5 -> 153
      6 -> 6
      7 -> 100
      8 -> 104
      9 -> 218
      10 -> 167
      11 -> 74
      12 -> 38
      13 -> 209
      14 -> 25
      15 -> 172
      16 -> 163
      17 -> 1
      18 -> 111
      19 -> 136
      20 -> 207
      21 -> 149
      22 -> 197
      23 -> 122
      24 -> 107
      25 -> 135
      26 -> 229
      27 -> 144
      28 -> 41
      29 -> 59
      30 -> 193
      31 -> 184
      32 -> 105
      33 -> 168
      34 -> 18
      35 -> 95
      36 -> 22
      37 -> 143
      38 -> 121
      39 -> 52
      40 -> 194
      41 -> 42
      42 -> 7
      43 -> 124
      44 -> 49
      45 -> 116
      46 -> 132
      47 -> 63
      48 -> 84
      49 -> 64
      50 -> 3
      51 -> 51
      52 -> 75
      53 -> 94
      54 -> 217
      55 -> 251
      56 -> 199
      57 -> 208
      58 -> 127
      59 -> 222
      60 -> 186
      61 -> 50
      62 -> 228
      63 -> 54
      64 -> 235
      65 -> 203
      66 -> 39
      67 -> 202
      68 -> 253
      69 -> 65
      70 -> 252
      71 -> 250
      72 -> 30
      73 -> 31
      74 -> 195
      75 -> 146
      76 -> 154
      77 -> 200
      78 -> 137
      79 -> 126
      80 -> 205
      81 -> 45
      82 -> 70
      83 -> 80
      84 -> 221
      85 -> 192
      86 -> 219
      87 -> 112
      88 -> 161
      89 -> 240
      90 -> 173
      91 -> 188
      92 -> 10
      93 -> 2
      94 -> 152
      95 -> 183
      96 -> 246
      97 -> 238
      98 -> 27
      99 -> 174
      100 -> 227
      101 -> 220
      102 -> 32
      103 -> 156
      104 -> 181
      105 -> 175
      106 -> 9
      107 -> 139
      108 -> 130
      109 -> 241
      110 -> 212
      111 -> 138
      112 -> 98
      113 -> 35
      114 -> 88
      115 -> 166
      116 -> 134
      117 -> 99
      118 -> 117
      119 -> 8
      120 -> 44
      121 -> 179
      122 -> 12
      123 -> 57
      124 -> 128
      125 -> 131
      126 -> 171
      127 -> 46
      128 -> 40
      129 -> 21
      130 -> 76
      131 -> 115
      132 -> 206
      133 -> 71
      134 -> 196
      135 -> 102
      136 -> 180
      137 -> 67
      138 -> 159
      139 -> 55
      140 -> 29
      141 -> 232
      142 -> 37
      143 -> 248
      144 -> 72
      145 -> 33
      146 -> 69
      147 -> 113
      148 -> 245
      149 -> 225
      150 -> 60
      151 -> 239
      152 -> 109
      153 -> 87
      154 -> 129
      155 -> 92
      156 -> 236
      157 -> 211
      158 -> 120
      159 -> 158
      160 -> 47
      161 -> 165
      162 -> 123
      163 -> 215
      164 -> 230
      165 -> 62
      166 -> 82
      167 -> 26
      168 -> 61
      169 -> 85
      170 -> 223
      171 -> 89
      172 -> 78
      173 -> 176
      174 -> 119
      175 -> 43
      176 -> 36
      177 -> 147
      178 -> 114
      179 -> 97
      180 -> 15
      181 -> 177
      182 -> 214
      183 -> 255
      184 -> 190
      185 -> 133
      186 -> 86
      187 -> 140
      188 -> 145
      189 -> 234
      190 -> 81
      191 -> 198
      192 -> 151
      193 -> 201
      194 -> 91
      195 -> 233
      196 -> 73
      197 -> 216
      198 -> 101
      199 -> 56
      200 -> 106
      201 -> 213
      202 -> 244
      203 -> 157
      204 -> 204
      205 -> 24
      206 -> 210
      207 -> 34
      208 -> 48
      209 -> 19
      210 -> 150
      211 -> 182
      212 -> 103
      213 -> 185
      214 -> 243
      215 -> 224
      216 -> 28
      217 -> 164
      218 -> 247
      219 -> 226
      220 -> 125
      221 -> 96
      222 -> 13
      223 -> 148
      224 -> 17
      225 -> 162
      226 -> 108
      227 -> 170
      228 -> 20
      229 -> 66
      230 -> 110
      231 -> 141
      232 -> 169
      233 -> 142
      234 -> 5
      235 -> 155
      236 -> 242
      237 -> 231
      238 -> 254
      239 -> 191
      240 -> 14
      241 -> 4
      242 -> 249
      243 -> 68
      244 -> 83
      245 -> 58
      246 -> 90
      247 -> 160
      248 -> 93
      249 -> 178
      250 -> 79
      251 -> 11
      252 -> 16
      253 -> 77
      254 -> 53
      else -> 23
    }
    // evenKey is the low byte of mixed minus seed, wrapped into 0 to 255. oddKey is the second
    // byte minus seed, wrapped the same way. For example, a low byte of 10 with seed 20 gives -10,
    // and adding 256 makes it 246.
    val mixed = encodedSeed xor key
    var evenKey = (mixed and 0xff) - seed
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - seed
    if (oddKey < 0) {
      oddKey += 256
    }
    // Even and odd positions each keep their own running key. After a char is XORed, that key is
    // rotated right by 3 within 8 bits and XORed with the char just produced, so each char depends
    // on the previous one of the same parity.
    for (position in chars.indices) {
      if (position % 2 == 0) {
        chars[position] = (chars[position].code xor evenKey).toChar()
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
      }
      else {
        chars[position] = (chars[position].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
      }
    }
    // The result is interned and cached under its index, so later calls with the same index return
    // without decoding again.
    val result = String(chars).intern()
    decryptedStrings[index] = result
    return result
  }
}
