/*
 * Connects a split client to a server URI and keeps a connecting popup up until the attempt ends.
 * connect stores the URI in the shared ConnectionFlowService and starts a background job that
 * writes a session fingerprint. start sets the local user name and then loops: each attempt shows
 * the popup on the EDT inside a telemetry span, and the loop retries after non-terminal or
 * unexpected failures. The label, span names, log texts and fallback host name all come from a
 * companion string table, which init fills before decryptString reads it lazily and caches each
 * entry.
 */
package com.intellij.platform.frontend.split.connection

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.impl.ConnectionFlowService
import com.intellij.platform.split.connection.impl.exception.NonTerminalConnectionException
import com.intellij.platform.split.connection.impl.exception.TerminalConnectionException
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.platform.codeWithMe.fingerprint.ClientFingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.connection.ThinClientConnectionManager
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URI
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * The label is resolved when the object is built; key.toInt() keeps only the low 32 bits of the
 * Long.
 */
class SplitClientConnector(private val clientId: String, private val serverUri: URI, key: Long) : BridgeApi {
  override val label: String = decryptString(871992503, -871998954, key.toInt())

  /** Where the connector connects to. */
  val connectionUri: URI get() = serverUri

  /** The user the connection is made for: the client's id. */
  val connectionSettings: String get() = clientId

  /**
   * Returns as soon as the job is launched in the service's scope, so a failure while writing the
   * fingerprint never comes back through connect.
   */
  override suspend fun connect() {
    ConnectionFlowService.getInstance().originalUrl = serverUri
    ConnectionFlowService.getInstance().coroutineScope.launch {
      writeFingerprint(serverUri)
    }
  }

  /**
   * Declared as Nothing, so it never returns normally: the loop below ends only by cancellation or
   * a TerminalConnectionException.
   */
  suspend fun start(
    connectionFlow: StateFlow<*>, userEmail: String
  ): Nothing {
    LocalUserSettings.setUserName(userEmail)
    coroutineScope {
      runConnection(connectionFlow)
    }
  }

  private suspend fun runConnection(connectionFlow: StateFlow<*>): Nothing {
    // Set once before the first attempt and not reset in this loop.
    ConnectionFlowService.getInstance().initialConnection = true
    while (true) {
      // Stops a cancelled caller from starting another attempt, since failures from the last
      // attempt may have been swallowed below.
      coroutineContext.ensureActive()
      try {
        val tracer = TelemetryManager.getTracer(RDCT)
        val spanName = decryptString(-821395084, -821377053, RUN_CONNECTION_KEY)
        // This marker span, named with the main span name plus a suffix, is ended at once, so the
        // attempt's start is recorded before the long-running span.
        tracer.spanBuilder(spanName + decryptString(-821395083, 821372619, RUN_CONNECTION_KEY)).startSpan().end()
        val span = tracer.spanBuilder(spanName).startSpan()
        try {
          // The span stays current for as long as connectOnEdt is suspended.
          span.makeCurrent().use {
            connectOnEdt(connectionFlow)
          }
        }
        catch (e: CancellationException) {
          // Cancellation is rethrown before the catch-all below, so a normal cancel does not mark
          // the span as an error.
          throw e
        }
        catch (e: Throwable) {
          span.setStatus(StatusCode.ERROR)
          throw e
        }
        finally {
          // Ends the span on success, failure or cancellation alike.
          span.end()
        }
      }
      catch (t: TerminalConnectionException) {
        LOGGER.info(decryptString(-821395080, 821375018, RUN_CONNECTION_KEY) + t.message +
                    decryptString(-821395079, -821381091, RUN_CONNECTION_KEY))
        // A terminal failure is logged and rethrown, which ends the loop and start.
        throw t
      }
      catch (e: NonTerminalConnectionException) {
        // A non-terminal failure is only logged, and the loop retries at once with no delay.
        LOGGER.info(decryptString(-821395078, 821370010, RUN_CONNECTION_KEY) + e.message +
                    decryptString(-821395077, -821365854, RUN_CONNECTION_KEY))
      }
      catch (e: CancellationException) {
        LOGGER.info(decryptString(-821395076, 821392580, RUN_CONNECTION_KEY))
        throw e
      }
      catch (e: Throwable) {
        // Any other error is logged at error level, and the loop tries again.
        LOGGER.error(decryptString(-821395075, -821380063, RUN_CONNECTION_KEY), e)
      }
    }
  }

  /**
   * This never completes normally: after the popup is shown it waits for cancellation, so an
   * attempt ends only by cancellation or by an exception from showConnectingPopup.
   */
  private suspend fun connectOnEdt(connectionFlow: StateFlow<*>): Nothing {
    withContext(Dispatchers.EDT) {
      ConnectionFlowService.getInstance().connectionOverlayModel.showConnectingPopup(connectionFlow)
      awaitCancellation()
    }
  }

  private fun writeFingerprint(uri: URI) {
    // If the host-name lookup fails, a fixed string from the table is used in its place; errors
    // from building or writing the fingerprint still propagate to the launching scope.
    val hostName = runCatching { ThinClientConnectionManager.getHostName() }
      .getOrElse { decryptString(-2034656744, -2034637393, FINGERPRINT_KEY) }
    val fingerprint = ClientFingerprint.from(uri, hostName)
    FingerprintJsonManager().writeSessionFingerprint(fingerprint)
  }

  companion object {
    private const val RUN_CONNECTION_KEY = -821380954
    private const val FINGERPRINT_KEY = -2034654271

    /**
     * Holds 256 entries, indexed by the low byte of an entry's first char, and gives the shift
     * taken from both key bytes in decryptString.
     */
    private val SHIFTS = intArrayOf(
      169, 116, 96, 235, 227, 87, 168, 95, 41, 37,
      233, 127, 171, 62, 60, 220, 200, 23, 35, 11,
      7, 93, 250, 130, 159, 110, 184, 165, 211, 108,
      72, 40, 248, 46, 86, 174, 68, 57, 145, 83,
      249, 181, 178, 52, 43, 48, 252, 104, 224, 207,
      251, 115, 2, 177, 122, 65, 192, 44, 138, 70,
      201, 134, 244, 149, 226, 56, 215, 194, 238, 16,
      25, 154, 20, 92, 63, 152, 19, 172, 166, 1,
      4, 8, 203, 73, 232, 27, 66, 246, 175, 10,
      185, 34, 133, 28, 254, 253, 188, 91, 123, 197,
      136, 77, 61, 223, 255, 144, 191, 158, 239, 142,
      32, 18, 208, 15, 75, 150, 231, 50, 225, 137,
      212, 176, 187, 118, 202, 180, 164, 189, 38, 119,
      99, 3, 42, 17, 147, 67, 55, 153, 113, 234,
      242, 143, 182, 120, 222, 210, 94, 247, 151, 148,
      243, 214, 196, 88, 100, 21, 101, 131, 205, 69,
      204, 117, 193, 74, 135, 12, 162, 198, 217, 97,
      36, 76, 179, 82, 140, 30, 206, 59, 160, 132,
      90, 79, 240, 53, 103, 105, 245, 167, 125, 109,
      107, 114, 221, 9, 141, 98, 81, 80, 106, 102,
      237, 33, 111, 6, 29, 54, 163, 146, 49, 0,
      14, 156, 190, 51, 31, 183, 161, 157, 241, 45,
      71, 85, 112, 139, 230, 24, 39, 121, 216, 129,
      89, 5, 126, 47, 199, 170, 26, 219, 155, 78,
      195, 228, 236, 229, 128, 58, 22, 64, 218, 213,
      173, 13, 209, 186, 124, 84
    )

    /**
     * Cycled by char position within each segment in decodeTable.
     */
    private val TABLE_MASKS = intArrayOf(92, 80, 22, 46, 96, 57, 60)

    /**
     * Both arrays have 17 slots, so every index computed in decryptString must fall in 0..16.
     */
    private val encryptedStrings = arrayOfNulls<String>(17)
    private val decryptedStrings = arrayOfNulls<String>(17)

    init {
      // The first call fills slots from 0 and returns the next free slot, where the second call
      // continues. This block must run before any decryptString call.
      val next = decodeTable("", 8, 121, 0)
      decodeTable("", 9, 76, next)
    }

    private val LOGGER = Logger.getInstance(Companion::class.java)

    // Splits length-prefixed segments out of the encoded data and unmasks each into the string table.
    private fun decodeTable(data: String, firstLength: Int, key: Int, start: Int): Int {
      var next = start
      var pos = 0
      var length = firstLength
      while (true) {
        val chars = data.substring(pos, pos + length).toCharArray()
        for (i in chars.indices) {
          // The position i starts again at zero in every segment, so the mask cycle restarts for
          // each string.
          chars[i] = (chars[i].code xor (key xor TABLE_MASKS[i % 7])).toChar()
        }
        encryptedStrings[next++] = String(chars).intern()
        pos += length
        if (pos >= data.length) {
          return next
        }
        // After each segment, the next char gives the length of the following one.
        length = data[pos].code
        pos++
      }
    }

    // Decodes an entry of the string table once and caches the result.
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // For example, if the XOR came to 0x10005, masking keeps 0x0005 and the index is 5.
      val index = (id xor key xor 0x39d6) and 0xffff
      decryptedStrings[index]?.let { return it }
      // Throws if the slot was never filled by decodeTable.
      val chars = encryptedStrings[index]!!.toCharArray()
      val shift = SHIFTS[chars[0].code and 0xff]
      val mixed = seed xor key
      // The low byte of seed xor key, minus the shift, wrapped into 0..255; for example a byte of
      // 10 with a shift of 30 gives -20, which becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even positions use evenKey and odd positions use oddKey. After each char, its key is
      // rotated right by 3 within 8 bits and XORed with the decoded char, so 0x01 turns into 0x20
      // before the XOR.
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
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }
}
