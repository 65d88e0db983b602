/*
 * Models a named session that connects to a URI, records a client fingerprint, and keeps a user
 * connection alive under telemetry tracing. All log messages, span names, the fallback client id
 * and the label come from decode, which reads a string table unpacked once in the companion and
 * caches each result. connect passes the URI to U.e.t() and writes the fingerprint in a launched
 * coroutine. connectWithUser stores the user name and then loops in runTraced, which collects the
 * settings flow on the EDT until cancellation or a rethrown exception ends it.
 */
package com.jetbrains.thinclient.fingerprint

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.t.U
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.platform.codeWithMe.fingerprint.ClientFingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.session.ClientRegistry
import com.jetbrains.thinclient.session.ConnectionSettings2
import io.opentelemetry.api.trace.StatusCode
import java.net.URI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThinClientSession (private val name: String, private val uri: URI) : Connectable {
    companion object {
        /**
         * The unpacker picks one of these seven masks by character position modulo 7, so the mask
         * pattern repeats every seven characters of a chunk.
         */
        private val CHUNK_MASKS = intArrayOf(81, 11, 124, 9, 70, 86, 102)

        /**
         * The low byte of a packed string's first character indexes this 256-entry table, so every
         * byte value has an offset; decode subtracts that offset from both of its masks.
         */
        private val SLOT_OFFSETS = intArrayOf(
            8, 211, 253, 68, 204, 49, 64, 247, 229, 202,
            131, 205, 173, 136, 109, 143, 171, 113, 254, 25,
            186, 83, 33, 7, 115, 51, 192, 81, 194, 162,
            227, 214, 79, 74, 86, 114, 244, 6, 208, 124,
            93, 156, 132, 23, 9, 223, 200, 206, 90, 164,
            236, 89, 5, 56, 50, 198, 128, 28, 188, 61,
            24, 34, 234, 241, 250, 160, 110, 52, 231, 48,
            44, 39, 249, 134, 125, 66, 255, 67, 116, 224,
            151, 215, 135, 112, 219, 77, 95, 71, 10, 191,
            123, 18, 38, 57, 252, 218, 60, 36, 157, 20,
            182, 42, 43, 161, 35, 158, 212, 185, 149, 121,
            217, 87, 165, 197, 230, 155, 226, 107, 243, 159,
            118, 142, 22, 120, 146, 102, 96, 193, 145, 179,
            3, 37, 100, 59, 1, 92, 73, 154, 248, 30,
            19, 78, 228, 4, 54, 199, 169, 144, 82, 190,
            137, 141, 21, 166, 242, 65, 99, 225, 104, 31,
            221, 175, 76, 153, 75, 14, 184, 129, 62, 168,
            45, 27, 232, 251, 41, 196, 16, 239, 148, 210,
            84, 163, 207, 63, 13, 170, 138, 203, 130, 127,
            167, 101, 177, 209, 220, 94, 29, 70, 213, 55,
            40, 183, 47, 133, 91, 176, 17, 246, 195, 0,
            103, 117, 222, 58, 150, 97, 98, 11, 122, 233,
            72, 69, 180, 238, 26, 240, 140, 189, 105, 174,
            88, 147, 201, 216, 235, 139, 152, 111, 178, 85,
            106, 32, 187, 119, 181, 80, 15, 53, 12, 172,
            237, 2, 108, 245, 126, 46
        )

        // Packed string table, unpacked chunk by chunk when the class is loaded
        private val encodedStrings: Array<String?> = run {
            // Sized 17 to match decodedStrings, because decode indexes both arrays with the same
            // slot.
            val strings = arrayOfNulls<String>(17)
            var count = 0
            var blob = ""
            var length = blob.length
            // The first chunk length and key are fixed; each later chunk length is read from the
            // character that follows the previous chunk.
            var chunkLength = 8
            var index = -1
            var key = 123
            var lastBlob = false
            while (true) {
                // index rests on a length character between chunks, so it is stepped past that
                // character before the chunk is read.
                index++
                val chars = blob.substring(index, index + chunkLength).toCharArray()
                var position = 0
                do {
                    // Each character is XORed with the blob key combined with the positional mask,
                    // and the two keys differ per blob.
                    chars[position] = (chars[position].code xor (key xor CHUNK_MASKS[position % 7])).toChar()
                    position++
                } while (position < chars.size)
                strings[count++] = String(chars).intern()
                index += chunkLength
                // If input remains, the character at index gives the next chunk's length, and the
                // next pass consumes that chunk.
                if (index < length) {
                    chunkLength = blob[index].code
                    continue
                }
                // The first time the blob runs out, the loop switches to the second blob with
                // chunk length 9 and key 103; lastBlob ends the loop when that blob runs out.
                if (lastBlob) break
                blob = ""
                length = blob.length
                chunkLength = 9
                index = -1
                key = 103
                lastBlob = true
            }
            strings
        }

        private val decodedStrings = arrayOfNulls<String>(17)

        private val LOG = Logger.getInstance(Companion::class.java)

        // Decodes the string in the slot selected by the arguments and caches it
        private fun decode(id: Int, seed: Int, key: Int): String {
            // Only the low 16 bits are kept, and the result must fall in 0..16 or the array access
            // throws.
            val slot = (id xor key xor 0xffffd0e2.toInt()) and 0xffff
            // Once a slot is decoded, later calls return the cached string and ignore seed and
            // key.
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                val offset = SLOT_OFFSETS[chars[0].code and 0xff]
                val mixed = seed xor key
                // For example, if mixed is 0x1234 and the offset is 0x40, evenMask is 0x34-0x40 =
                // -12, which wraps to 244, and oddMask is 0x12-0x40 = -46, which wraps to 210.
                var evenMask = (mixed and 0xff) - offset
                if (evenMask < 0) evenMask += 256
                var oddMask = ((mixed and 0xffff) ushr 8) - offset
                if (oddMask < 0) oddMask += 256
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenMask).toChar()
                        // This is an 8-bit rotate right by 3, mixed with the just-decoded
                        // character, so each even character depends on the even characters decoded
                        // before it.
                        evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddMask).toChar()
                        oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }

    private fun writeFingerprint(uri: URI) {
        // toInt keeps only the low 32 bits of the literal.
        val key = 111990407486649L.toInt()
        val clientId: String = runCatching {
            ClientRegistry.Factory.clientId
        }.getOrElse { decode(864799860 - (-16352).toChar().code, -864799860 - -27574, key) }
        val tcFingerprint = ClientFingerprint.from(uri, clientId)
        FingerprintJsonManager().writeSessionFingerprint(tcFingerprint)
    }
    /**
     * The URI goes to U.e.t().t first, and the function returns without waiting for the launched
     * fingerprint write.
     */
    override suspend fun connect() {
        U.e.t().t(uri)
        U.e.t().t().launch {
            writeFingerprint(uri)
        }
        return;
    }
    /**
     * Returns Nothing because runTraced only ends by throwing.
     */
    suspend fun connectWithUser(connectionInfoFlow: StateFlow<ConnectionSettings2>, userName: String): Nothing {
        // Set user name in settings
        LocalUserSettings.setUserName(userName)

        coroutineScope {
            runTraced(connectionInfoFlow)
        }
    }

    /**
     * Repeatedly runs [runOnEdt] under a telemetry span. Cancellation and
     * [com.intellij.platform.split.connection.t.t.L] are logged and rethrown; any other failure
     * is logged and the attempt is started again.
     */
    private suspend fun runTraced(connectionInfoFlow: StateFlow<ConnectionSettings2>): Nothing {
        val key = 96241204038080L.toInt()
        // Called once before the loop, not on each retry.
        U.e.t().t(true)
        while(true) {
            // Checks for cancellation at the top of each iteration, so a cancelled caller stops
            // before another attempt starts.
            currentCoroutineContext().ensureActive()
            try {
                val tracer = TelemetryManager.getTracer(RDCT)
                val spanName = decode(423093960 + 29278, 423093960 + 24396, key)
                // A short marker span is started and ended before the main span named spanName is
                // opened.
                tracer.spanBuilder(spanName + decode(423093960 + 29279, 423093960 + 10449, key)).startSpan().end()

                val spanBuilder = tracer.spanBuilder(spanName)
                val span = spanBuilder.startSpan()
                try {
                    span.makeCurrent().use {
                        runOnEdt(connectionInfoFlow)
                    }
                }
                catch (ce: CancellationException) {
                    // Cancellation is rethrown without setting the error status on the span.
                    throw ce
                }
                catch (t: Throwable) {
                    span.setStatus(StatusCode.ERROR)
                    throw t
                }
                finally {
                    // The span ends on every exit path, including a rethrow.
                    span.end()
                }
            }
            catch (e: com.intellij.platform.split.connection.t.t.L) {
                LOG.info(decode(423093960 + 29282, -423093960 - 15557, key) + e.message +
                         decode(423093960 + 29283, 423093960 + 10246, key))
                throw e
            }
            catch (e: com.intellij.platform.split.connection.t.t.l) {
                LOG.info(decode(423093960 + 29280, 423093960 + 13512, key) + e.message +
                         decode(423093960 + 29281, -423093960 - 14663, key))
            }
            catch (ce: CancellationException) {
                LOG.info(decode(423093960 + 29286, 423093960 + 22829, key))
                throw ce
            }
            catch (t: Throwable) {
                // (-27550).toChar().code wraps to 37986; after the error is logged, the loop
                // starts a fresh attempt with new spans.
                LOG.error(decode(423093960 + 29287, 423093960 + (-27550).toChar().code, key), t)
            }
        }
    }

    /**
     * StateFlow.collect never completes, so this only returns by exception, and the empty
     * collector keeps the EDT collection active until then.
     */
    private suspend fun runOnEdt(flow: StateFlow<ConnectionSettings2>): Nothing {
        withContext(Dispatchers.EDT) {
            flow.collect { }
        }
    }

    /**
     * The label is decoded once, when the instance is constructed; (-29847).toChar().code is 35689
     * and (-30055).toChar().code is 35481.
     */
    override val label: String = decode(-1388031300 - -(-29847).toChar().code, 1388031300 - (-30055).toChar().code, 42830801866437L.toInt())
}
