/*
 * Runs the connection loop for a thin client and keeps a session fingerprint written for the
 * target URI. start hands the URI to s.n() and launches a fingerprint write. connect stores the
 * user name and then loops. Each pass opens a tracing span and collects connection settings on the
 * EDT, rewriting the fingerprint for every emitted value. A D failure or cancellation ends the
 * loop, while other failures are logged and retried. The label, span names and log texts all come
 * from a companion table that is unpacked once, decoded per slot on first use and cached.
 */
package com.jetbrains.thinclient.connection2

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.s.E.s
import com.intellij.platform.split.connection.s.n.D
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.platform.codeWithMe.fingerprint.ClientFingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.reconnect.ClientIdentity
import com.jetbrains.thinclient.reconnect.ConnectionSettings
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URI

class ThinClientConnector(
  private val name: String,
  private val uri: URI,
) : DefaultPolicy {
  /**
   * Resolved once at construction, so getLabel hands back the same string on every call.
   */
  private val label = decryptString(664172843, 664165224, 135935050765048L.toInt())

  override fun getLabel(): String = label

  override suspend fun start() {
    s.n().n(uri)
    s.n().n().launch { writeFingerprint(uri) }
  }

  /**
   * Never returns normally, because connectTraced loops forever and can only end by throwing. The
   * user name is set before the first connection attempt starts.
   */
  suspend fun connect(connectionInfoFlow: StateFlow<ConnectionSettings>, userName: String): Nothing {
    LocalUserSettings.setUserName(userName)

    coroutineScope {
      connectTraced(connectionInfoFlow)
    }
  }

  private suspend fun connectTraced(connectionInfoFlow: StateFlow<ConnectionSettings>): Nothing {
    s.n().n(true)
    // One key is shared by every decryptString call in this method, and it feeds both the slot and
    // the per-string keys.
    val key = 66486310065037L.toInt()
    // Retries after recoverable failures; stops on cancellation or a D failure.
    while (true) {
      // Checked before each attempt so that a cancelled caller stops even when the previous
      // failure was swallowed below.
      currentCoroutineContext().ensureActive()
      try {
        val tracer = TelemetryManager.getTracer(RDCT)
        val spanName = decryptString(-216303528, 216329420, key)
        // A separate span with the combined name is started and ended at once, marking the attempt
        // apart from the span that wraps the collection.
        val spanNameTotal = spanName + decryptString(-216303527, -216322886, key)
        tracer.spanBuilder(spanNameTotal).startSpan().end()

        val span = tracer.spanBuilder(spanName).startSpan()
        try {
          // The span is current only while the settings are collected, and use closes that scope
          // even when collection throws.
          span.makeCurrent().use {
            updateOnEdt(connectionInfoFlow)
          }
        } catch (e: CancellationException) {
          throw e
        } catch (e: Throwable) {
          span.setStatus(StatusCode.ERROR)
          throw e
        } finally {
          span.end()
        }
      } catch (e: D) {
        logger.info(decryptString(-216303532, -216331249, key) + e.message + decryptString(-216303531, 216303992, key))
        throw e
      } catch (e: com.intellij.platform.split.connection.s.n.s) {
        logger.info(decryptString(-216303530, 216315811, key) + e.message + decryptString(-216303529, -216306824, key))
      } catch (e: CancellationException) {
        logger.info(decryptString(-216303536, 216334229, key))
        throw e
      } catch (e: Throwable) {
        // Any other failure is logged as an error and retried at once, with no delay between
        // attempts.
        logger.error(decryptString(-216303535, -216321409, key), e)
      }
    }
  }

  /**
   * Returns Nothing because collecting a StateFlow never completes. A StateFlow emits its current
   * value first, so every attempt writes the fingerprint straight away.
   */
  private suspend fun updateOnEdt(connectionInfoFlow: StateFlow<ConnectionSettings>): Nothing {
    withContext(Dispatchers.EDT) {
      connectionInfoFlow.collect {
        writeFingerprint(uri)
        // connectTraced passes true to this same call before looping, and each collected value
        // passes false.
        s.n().n(false)
      }
    }
  }

  private fun writeFingerprint(uri: URI) {
    // If the client id lookup throws, a fixed table string is used instead, so a fingerprint is
    // still written.
    val clientId = try {
      ClientIdentity.clientId()
    } catch (t: Throwable) {
      decryptString(1070565935, 1070577986, 112183475184113L.toInt())
    }
    val clientFingerprint = ClientFingerprint.from(uri, clientId)
    FingerprintJsonManager().writeSessionFingerprint(clientFingerprint)
  }

  companion object {
    // Byte substitution used to derive the per-string key offset.
    private val SUBSTITUTION = intArrayOf(
      36, 2, 23, 173, 86, 0, 54, 148, 25, 167,
      192, 126, 186, 16, 146, 223, 5, 117, 142, 187,
      235, 69, 193, 47, 233, 161, 105, 202, 58, 236,
      219, 99, 11, 10, 182, 231, 67, 160, 43, 180,
      7, 52, 227, 118, 116, 37, 229, 204, 85, 174,
      120, 63, 239, 211, 155, 225, 234, 100, 221, 95,
      101, 13, 74, 168, 44, 15, 147, 244, 215, 172,
      26, 214, 242, 66, 237, 38, 159, 243, 102, 238,
      71, 224, 88, 185, 114, 20, 240, 42, 222, 132,
      212, 53, 128, 39, 181, 177, 61, 4, 96, 218,
      176, 106, 84, 97, 64, 55, 138, 135, 130, 213,
      80, 124, 107, 255, 203, 199, 198, 91, 149, 131,
      59, 139, 82, 246, 104, 92, 151, 8, 158, 183,
      134, 73, 32, 21, 87, 3, 217, 150, 169, 157,
      40, 209, 33, 103, 6, 247, 232, 77, 72, 188,
      28, 226, 46, 129, 195, 65, 113, 206, 252, 57,
      108, 241, 170, 141, 76, 56, 127, 251, 12, 68,
      45, 190, 145, 78, 115, 9, 24, 166, 254, 14,
      163, 164, 194, 89, 210, 153, 171, 165, 70, 98,
      62, 178, 22, 154, 189, 197, 205, 35, 119, 140,
      83, 125, 152, 136, 112, 1, 248, 123, 245, 29,
      41, 230, 196, 19, 27, 18, 191, 137, 250, 144,
      228, 109, 110, 111, 30, 90, 50, 60, 133, 49,
      93, 75, 31, 34, 208, 51, 249, 122, 200, 184,
      121, 79, 143, 220, 253, 201, 216, 17, 162, 207,
      156, 179, 94, 175, 81, 48,
    )

    /**
     * Built when the companion initializes, before any decryptString call reads it.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Indexed by the same slot as encryptedStrings, and a null entry means that slot is not
     * decoded yet.
     */
    private val decryptedStrings = arrayOfNulls<String>(17)

    private val logger = Logger.getInstance(Companion::class.java)

    // Splits the packed blobs into length-prefixed chunks and removes the position-based xor.
    private fun unpackStrings(): Array<String?> {
      val positionKeys = intArrayOf(29, 81, 72, 13, 33, 34, 117)
      val result = arrayOfNulls<String>(17)
      var count = 0
      for ((packed, firstLength, base) in listOf(Triple("", 8, 86), Triple("", 9, 107))) {
        var index = 0
        var length = firstLength
        while (true) {
          val chars = packed.substring(index, index + length).toCharArray()
          for (k in chars.indices) {
            // The xor key mixes the blob's base with a position key chosen by index modulo 7, so
            // position 8 uses positionKeys[1].
            chars[k] = (chars[k].code xor (base xor positionKeys[k % 7])).toChar()
          }
          result[count++] = String(chars).intern()
          index += length
          if (index >= packed.length) break
          // Every chunk after the first is preceded by one char holding its length.
          length = packed[index].code
          index++
        }
      }
      return result
    }

    // Decrypts a string from the table on first use and caches it.
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of id, key and a constant xored together, and it must fall
      // within the 17 entries.
      val slot = (id xor key xor 0xffffabd1.toInt()) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the first char selects an offset, which is then subtracted from both key
      // bytes.
      val offset = SUBSTITUTION[chars[0].code and 0xff]
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - offset
      // Wraps a negative difference back into 0..255, so 10 - 20 = -10 becomes 246.
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (k in chars.indices) {
        if (k % 2 == 0) {
          chars[k] = (chars[k].code xor evenKey).toChar()
          // Each key is rotated right by 3 within 8 bits and mixed with the decoded char. Every
          // char therefore depends on the earlier chars at the same parity, so decoding must run
          // front to back.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
        } else {
          chars[k] = (chars[k].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
        }
      }
      val decrypted = String(chars).intern()
      // Cached, so later calls for this slot return at once without decoding again.
      decryptedStrings[slot] = decrypted
      return decrypted
    }
  }
}
