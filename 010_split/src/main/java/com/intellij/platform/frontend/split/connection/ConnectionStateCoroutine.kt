/*
 * Runs one connection attempt for the split frontend as a suspendable function body and turns its
 * failures into a state in ClientConnectionStateService. It builds connection info from the
 * connector's URI, puts it in a MutableStateFlow, and hands that flow with the connector's
 * settings to connector.start. Each kind of failure is mapped to its own outcome. The log and
 * bundle keys come from the companion object, which stores encoded text and decodes each string on
 * its first use. That decoding relies on init having filled encodedStrings first.
 */
package com.intellij.platform.frontend.split.connection

import com.intellij.platform.split.connection.impl.exception.TerminalConnectionException
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.ThinClientConnectionInfoProvider
import com.jetbrains.thinclient.connection.exception.ConnectionTerminatedForciblyException
import com.jetbrains.thinclient.connection.exception.UnableToConnectException
import com.jetbrains.thinclient.connection.state.ClientConnectionStateService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import java.util.concurrent.CancellationException

/**
 * The class implements the suspend function type itself, so an instance can be passed wherever a
 * suspend (CoroutineScope) -> Unit block is expected.
 */
internal class ConnectionStateCoroutine(
  private val connector: SplitClientConnector,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    try {
      val session = ThinClientConnectionInfoProvider(connector.connectionUri)
      // connector.start takes a flow rather than a plain value, so the connection info is wrapped
      // in a state flow whose first value is that session.
      val connectionUriFlow = MutableStateFlow(session)
      connector.start(connectionUriFlow, connector.connectionSettings)
    }
    catch (e: TerminalConnectionException) {
      // An UnableToConnectException sets the state the exception itself computes. A forcible
      // termination only runs its termination action and sets no state here. Any other terminal
      // subtype is ignored.
      when (e) {
        is UnableToConnectException -> {
          val newState = e.toTerminalState()
          ClientConnectionStateService.setState(newState)
        }

        is ConnectionTerminatedForciblyException -> {
          e.terminationAction.runAfterTermination()
        }

        else -> {}
      }
    }
    catch (e: CancellationException) {
      // The CancellationException branch comes before the Throwable branch, so a cancellation is
      // recorded as USER_CANCELED and not logged as an error. It also asserts that the scope is no
      // longer active.
      LOG.assertTrue(!scope.coroutineContext.isActive, decodeString(-304516667, 304537236, 15229649490351L.toInt()))
      ClientConnectionStateService.setTerminalState(
        ConnectionCode.USER_CANCELED.value,
        PlatformFrontendSplitBundle.message(decodeString(-304516668, 304543360, 15229649490351L.toInt())),
      )
    }
    catch (e: Throwable) {
      // Any other failure is logged and stored as UNEXPECTED_ERROR, with the exception's localized
      // message as the detail.
      LOG.error(decodeString(-304516665, 304524973, 15229649490351L.toInt()), e)
      ClientConnectionStateService.setTerminalState(ConnectionCode.UNEXPECTED_ERROR.value, e.localizedMessage)
    }
  }

  companion object {
    /**
     * There are 256 entries, one for each value of the low byte of an encoded string's first
     * character. The entry found there is subtracted from both seed bytes in decodeString.
     */
    private val DECODE_TABLE = intArrayOf(
      0x53, 0x71, 0x91, 0x64, 0xED, 0x65, 0x42, 0xB7, 0x8A, 0xE1, 0xE5, 0xA2, 0x49, 0x67, 0x7F, 0x75,
      0x4F, 0xA4, 0xD7, 0xB4, 0xD5, 0xC9, 0x92, 0xA6, 0x60, 0x87, 0x55, 0xEF, 0x8F, 0x2D, 0xB2, 0xC6,
      0x24, 0xEA, 0xE9, 0x21, 0x1D, 0xF7, 0x07, 0x54, 0x26, 0x86, 0x5F, 0x8E, 0xD9, 0x17, 0x66, 0xC0,
      0x9E, 0xA0, 0xA8, 0xEE, 0xF4, 0xFC, 0x2B, 0xDD, 0xD0, 0x0E, 0x27, 0x8D, 0xE2, 0xA7, 0xF8, 0x5C,
      0x37, 0x14, 0x10, 0x81, 0xCD, 0x3B, 0x9C, 0x50, 0xD1, 0x90, 0x82, 0x18, 0x3A, 0x3D, 0x0D, 0x22,
      0xA1, 0x1C, 0xE6, 0x93, 0x6B, 0x7B, 0x72, 0x63, 0xB0, 0x94, 0x78, 0xE3, 0x77, 0xBA, 0x1F, 0xFB,
      0xCF, 0x99, 0xD4, 0x62, 0x34, 0x51, 0x04, 0x15, 0x40, 0xC4, 0x1B, 0x6A, 0x9F, 0x3C, 0xEC, 0x73,
      0x68, 0xDA, 0xFA, 0xC3, 0x2C, 0xE0, 0x48, 0xCB, 0x59, 0x61, 0xDE, 0xDB, 0x03, 0x02, 0x58, 0xCE,
      0x88, 0x4B, 0x47, 0xDF, 0xF9, 0xD2, 0x9A, 0xBC, 0x83, 0xC7, 0x39, 0x57, 0x43, 0x5B, 0xBB, 0x8B,
      0xA3, 0x8C, 0x16, 0x05, 0x0B, 0x74, 0xB1, 0x7A, 0x46, 0x4D, 0x36, 0x52, 0xF6, 0x23, 0x9B, 0xF0,
      0x30, 0xA5, 0xC1, 0x06, 0x5D, 0xB5, 0xE7, 0xFD, 0x00, 0x2E, 0xAE, 0x11, 0xF2, 0xCA, 0xAD, 0x13,
      0xF3, 0x2F, 0xAB, 0xB6, 0x6C, 0x4A, 0x12, 0x20, 0x76, 0x79, 0xD3, 0x56, 0xF1, 0xCC, 0x5A, 0x41,
      0xF5, 0x29, 0xEB, 0x44, 0x01, 0x19, 0xBD, 0x4C, 0x33, 0x0F, 0xFF, 0x95, 0xB8, 0xAC, 0x80, 0xA9,
      0x5E, 0xAF, 0x09, 0x38, 0x7C, 0x35, 0xE4, 0x32, 0x84, 0x3E, 0xD8, 0xC2, 0x96, 0x2A, 0xDC, 0xB3,
      0x89, 0x85, 0xC8, 0x7D, 0x08, 0xBE, 0x25, 0xAA, 0x97, 0xC5, 0x28, 0x3F, 0xD6, 0x31, 0x70, 0xE8,
      0xB9, 0x69, 0x98, 0xFE, 0x7E, 0x1A, 0x0C, 0x45, 0x6E, 0x1E, 0x9D, 0x6D, 0xBF, 0x6F, 0x0A, 0x4E,
    )
    /**
     * Seven values, reused in turn through i % 7.
     */
    private val SEGMENT_MASK = intArrayOf(75, 73, 116, 80, 76, 31, 93)
    /**
     * Both arrays share slot numbers: decodeString reads slot idx from encodedStrings and caches
     * the result in the same slot of decodedStrings.
     */
    private val encodedStrings = arrayOfNulls<String>(4)
    private val decodedStrings = arrayOfNulls<String>(4)

    init {
      val count = unpackStrings("", 0x17, 16, encodedStrings, 0)
      // The second call starts at the count returned by the first, so its segments fill the
      // following slots.
      unpackStrings("", 0x14, 60, encodedStrings, count)
    }

    // Splits a blob of length-prefixed segments (the first length is given separately) and unmasks each segment.
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, target: Array<String?>, offset: Int): Int {
      var count = offset
      var length = firstLength
      var position = 0
      while (true) {
        val chars = blob.substring(position, position + length).toCharArray()
        var i = 0
        do {
          // Each character is XORed with key XOR a mask entry; for example, with key 16 at i = 8
          // the mask is 73, so the character is XORed with 89.
          chars[i] = (chars[i].code xor (key xor SEGMENT_MASK[i % 7])).toChar()
          i++
        }
        while (i < chars.size)
        target[count++] = String(chars).intern()
        position += length
        if (position >= blob.length) {
          return count
        }
        // After the first segment, each segment's length is the code of the character just before
        // it.
        length = blob[position].code
        position++
      }
    }

    // Decrypts and caches one of the encoded string constants.
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of index XOR key XOR 0x606A are kept, and the result must be 0 to 3;
      // for example, if index XOR key is 0x6069, idx is 3.
      val idx = (index xor key xor 0x606A) and 0xFFFF
      if (decodedStrings[idx] == null) {
        val buf = encodedStrings[idx]!!.toCharArray()
        val e0 = DECODE_TABLE[buf[0].code and 0xFF]
        val mixed = seed xor key
        // A negative difference is wrapped into 0 to 255; for example, a low byte of 0x10 with e0
        // = 0x30 gives -32, which becomes 224.
        var s0 = ((mixed and 0xFF) - e0).let { if (0 > it) it + 0x100 else it }
        var s1 = (((mixed and 0xFFFF) ushr 8) - e0).let { if (0 > it) it + 0x100 else it }
        for (i in buf.indices) {
          val b = buf[i]
          // Even positions use s0 and odd positions use s1. After each character, that state is
          // rotated left by 5 bits within a byte and XORed with the decoded character, so each
          // character depends on the earlier ones of the same parity.
          if (i % 2 == 0) {
            buf[i] = (b.code xor s0).toChar()
            s0 = (((s0 shl 5) or (s0 ushr 3)) xor buf[i].code) and 0xFF
          }
          else {
            buf[i] = (b.code xor s1).toChar()
            s1 = (((s1 shl 5) or (s1 ushr 3)) xor buf[i].code) and 0xFF
          }
        }
        // Caching the interned result means each slot is decoded at most once.
        decodedStrings[idx] = String(buf).intern()
      }
      return decodedStrings[idx]!!
    }
  }
}
