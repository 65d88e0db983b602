/*
 * Reconnects a session to the target held in a StateFlow by repeatedly calling the owner's
 * reconnect, each time inside a new nested lifetime, until one call returns. A probe runs in the
 * background while the attempts are made. Ordinary failures wait for the policy's retry delay and
 * then try again. Failures of type D or NonRetryableConnectionException retry at once only if the
 * flow's URI changed during the attempt; otherwise they are logged and rethrown. Log texts come
 * from a table that is unpacked when the file is initialized and decoded entry by entry on first
 * use.
 */
package com.jetbrains.thinclient.reconnect

import com.intellij.platform.split.connection.s.n.D
import com.intellij.platform.split.connection.s.n.n
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.reconnect.errors.NonRetryableConnectionException
import com.jetbrains.thinclient.connection.ReconnectPolicy
import com.jetbrains.thinclient.reconnect.status.ConnectionStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.TimeSource

/**
 * Mixed into the index and keys of every string() call, always passed through toInt().
 */
private const val STRING_KEY = 105423386233918L

/**
 * Cycled by character index in unpackStrings, so the character at index 9 uses UNPACK_MASKS[2].
 */
private val UNPACK_MASKS = intArrayOf(118, 7, 12, 125, 14, 118, 118)

/**
 * 256 entries, looked up by the low byte of a packed entry's first character.
 */
private val STRING_SHIFTS = intArrayOf(
    166, 72, 136, 196, 75, 153, 234, 152, 88, 89,
    120, 36, 126, 209, 131, 181, 184, 87, 189, 118,
    17, 233, 70, 251, 188, 35, 10, 246, 230, 22,
    127, 58, 108, 156, 191, 210, 111, 8, 102, 148,
    55, 219, 159, 134, 100, 61, 74, 12, 146, 18,
    216, 255, 56, 117, 141, 13, 173, 154, 103, 114,
    7, 187, 23, 40, 42, 93, 197, 224, 96, 232,
    43, 178, 172, 119, 110, 52, 33, 2, 180, 39,
    113, 145, 215, 243, 179, 51, 81, 170, 11, 27,
    67, 73, 91, 85, 60, 142, 190, 147, 41, 175,
    6, 217, 132, 24, 163, 47, 176, 244, 253, 4,
    222, 206, 203, 245, 16, 3, 212, 25, 29, 44,
    221, 138, 155, 150, 195, 202, 90, 125, 140, 238,
    171, 30, 20, 101, 50, 199, 78, 107, 225, 64,
    123, 116, 158, 5, 185, 169, 208, 28, 34, 45,
    235, 80, 139, 38, 49, 94, 99, 249, 32, 194,
    218, 79, 124, 201, 207, 62, 242, 31, 19, 183,
    77, 86, 84, 151, 1, 220, 71, 14, 192, 214,
    105, 104, 144, 133, 106, 129, 69, 252, 250, 68,
    46, 236, 121, 82, 130, 112, 247, 76, 157, 229,
    241, 9, 174, 95, 128, 21, 137, 167, 186, 0,
    223, 92, 161, 248, 227, 254, 26, 98, 162, 177,
    143, 231, 239, 193, 63, 211, 204, 149, 240, 122,
    66, 135, 228, 198, 37, 237, 164, 57, 65, 168,
    165, 15, 97, 59, 115, 160, 48, 182, 226, 53,
    200, 213, 54, 205, 109, 83
)

/**
 * Built during file initialization, before any string() call reads it.
 */
private val packedStrings: Array<String?> = unpackStrings()

/**
 * Same 14 slots as packedStrings; a slot stays null until string() first decodes it.
 */
private val decodedStrings = arrayOfNulls<String>(14)

// Splits the packed blocks into length-prefixed entries and removes their first xor layer.
private fun unpackStrings(): Array<String?> {
    val table = arrayOfNulls<String>(14)
    var count = 0
    var packed = ""
    var key = 122
    var length = '+'.code
    // Starts one before the block because each loop pass first steps over the length character.
    var position = -1
    var lastBlock = false
    while (true) {
        position++
        val chars = packed.substring(position, position + length).toCharArray()
        var index = 0
        do {
            // Every character is xored with the block key combined with its cyclic mask.
            chars[index] = (chars[index].code xor (key xor UNPACK_MASKS[index % 7])).toChar()
            index++
        } while (index < chars.size)
        // Entries from both blocks share one table, so together they must fit in its 14 slots.
        table[count++] = String(chars).intern()
        position += length
        // A character left after an entry gives the next entry's length.
        if (position < packed.length) {
            length = packed[position].code
            continue
        }
        if (lastBlock) {
            return table
        }
        // Switches to the second block with its own key and first length; lastBlock makes the next
        // exhaustion return.
        packed = ""
        length = 3
        position = -1
        key = 27
        lastBlock = true
    }
}

// Decodes one packed string constant on first use and caches it.
private fun string(id: Int, seed: Int, key: Int): String {
    // Only the low 16 bits are kept, and the result must fall within the 14 cached slots.
    val index = (id xor key xor 0x5cb1) and 0xffff
    if (decodedStrings[index] == null) {
        val chars = packedStrings[index]!!.toCharArray()
        val shift = STRING_SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor key
        // Subtracting the shift can go below zero and is wrapped back into 0..255, so mixed low
        // byte 16 with shift 40 gives -24, then 232.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
            evenKey += 256
        }
        // The odd-position key uses the second byte of the mixed value in the same way.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
            oddKey += 256
        }
        for (i in chars.indices) {
            if (i % 2 == 0) {
                chars[i] = (chars[i].code xor evenKey).toChar()
                // The key is rotated right by 3 within a byte and xored with the decoded
                // character, so each key depends on every earlier character of its parity and
                // decoding must start at index 0.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
            } else {
                chars[i] = (chars[i].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
            }
        }
        decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
}

internal class ReconnectLoop(
    private val flow: StateFlow<ConnectionState>,
    private val owner: ReconnectionManager,
    private val tracker: ProtocolPingTracker
) {
    /**
     * Returns only by throwing: after success it suspends until the scope is cancelled.
     */
    suspend fun run(scope: CoroutineScope) {
        val logger = ReconnectionManager.getLogger()
        val initialState = flow.value
        // Captured once for the opening log line; later attempts reread the flow.
        val initialOverallUri = initialState.uri
        owner.log(logger, string(-881052540 - -23563, 881052540 - 31416, STRING_KEY.toInt()) + initialOverallUri)

        // Runs alongside the attempts and is cancelled only on the success path.
        val probeJob = scope.launch(Dispatchers.Default) { initialState.probe(scope) }

        // One lifetime covers the whole loop; each attempt is nested under it.
        var reconnectionLifetime = owner.reconnectLifetimes.next()
        var reconnectionState = flow.value
        // A monotonic mark, so the elapsed time includes failed attempts and retry delays.
        val start = TimeSource.Monotonic.markNow()
        while (true) {
            scope.ensureActive()
            // Reread on each pass so an attempt always uses the newest target.
            reconnectionState = flow.value
            ConnectionStatus.reporter.report(ConnectionStateKind.Connecting)

            // Terminated on any failure, so a failed attempt's lifetime ends before the next one
            // starts.
            val reconnectionTry = reconnectionLifetime.createNested()
            try {
                owner.reconnect(reconnectionTry.lifetime, reconnectionState)
            }
            catch (e: CancellationException) {
                reconnectionTry.terminate()
                // Cancellation is rethrown without recording failure statistics.
                throw e
            }
            catch (e: Throwable) {
                reconnectionTry.terminate()
                // Recorded for every failure that is not a cancellation, before the code decides
                // whether to retry.
                CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionFailed(
                    owner.session.statisticsContext.connectionType,
                    true,
                    owner.session.statisticsContext.clientType,
                    tracker.pingDirect.value,
                    tracker.pingUiThread.value
                )
                // Ordinary failures are retried after the configured delay.
                if (e !is D && e !is NonRetryableConnectionException) {
                    // Read again after each failure, so policy changes take effect on the next
                    // wait.
                    val retryDelay = ReconnectPolicy.instance.retryConfig().retryDelay
                    owner.logFailure(
                        logger,
                        string(-881052540 - -23555, 881052540 - 42424, STRING_KEY.toInt()) + e.message +
                            string(-881052540 - -23554, -881052540 - -29709, STRING_KEY.toInt()) + retryDelay.toString(),
                        e
                    )
                    delay(retryDelay)
                    continue
                }
                // Other failures only lead to a new attempt when the target URI has changed meanwhile.
                val currentUri = flow.value.uri
                // Compares the URI this attempt used with the flow's current URI; if the target
                // moved from A to B, the loop retries against B with no delay.
                if (reconnectionState.uri != currentUri) {
                    owner.log(
                        logger,
                        string(-881052540 - -23562, 881052540 - 47890, STRING_KEY.toInt()) + currentUri +
                            string(-881052540 - -23561, -881052540 - -38557, STRING_KEY.toInt()) + reconnectionState.uri +
                            string(-881052540 - -23560, -881052540 - -21328, STRING_KEY.toInt())
                    )
                    continue
                }
                if (e is D) {
                    owner.logFailure(
                        logger,
                        string(-881052540 - -23559, 881052540 - 49813, STRING_KEY.toInt()) + e.message +
                            string(-881052540 - -23558, -881052540 - -20574, STRING_KEY.toInt()),
                        e
                    )
                } else {
                    owner.logFailure(
                        logger,
                        string(-881052540 - -23557, 881052540 - 46933, STRING_KEY.toInt()) + (e as n).message +
                            string(-881052540 - -23556, -881052540 - -29104, STRING_KEY.toInt()),
                        e
                    )
                }
                // Rethrows when the target is unchanged, which ends run.
                throw e
            }
            // Reached only when reconnect returned normally.
            break
        }
        // Measured before the probe is cancelled, so stopping it adds no time.
        val elapsed = start.elapsedNow()
        probeJob.cancel()
        // If the scope was cancelled meanwhile, the success is neither reported nor logged.
        scope.ensureActive()

        owner.reportReconnectionSucceeded(elapsed)
        owner.log(
            ReconnectionManager.getLogger(),
            string(-881052540 - -23553, -881052540 - -24324, STRING_KEY.toInt()) + reconnectionState.uri +
                string(-881052540 - -23552, -881052540 - -41332, STRING_KEY.toInt()) + elapsed.inWholeMilliseconds +
                string(-881052540 - -23551, -881052540 - -38214, STRING_KEY.toInt())
        )

        // Keeps run suspended so the caller's job stays active until the scope is cancelled.
        awaitCancellation()
    }
}
