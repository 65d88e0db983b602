/*
 * Runs a connection loop: it reads the current ConnectionSettings from a StateFlow, asks
 * ConnectionManager to connect inside a nested lifetime, and on ordinary failures records
 * statistics, waits the configured retry delay and tries again. Two exception kinds end the loop
 * by being rethrown, unless the target URI changed during the attempt; in that case the loop
 * retries at once with the new target. On success it cancels the background job it started,
 * reports the elapsed downtime and logs the result. Log texts come from a companion table that is
 * built once when the class loads and resolved per slot by decode.
 */
package com.jetbrains.thinclient.session

import com.intellij.platform.split.connection.t.t.L
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.thinclient.session.config.ReconnectConfig
import com.jetbrains.thinclient.session.errors.SessionConnectionException
import com.jetbrains.thinclient.launch.mapping.Reconnector
import java.util.concurrent.CancellationException
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Keeps no mutable state of its own; run depends on owner for the lifetimes, connect, the client
 * session statistics and the reporting.
 */
internal class HyperlinkLabel(private val connectionFlow: StateFlow<ConnectionSettings>, private val owner: ConnectionManager) {

    /**
     * Returns only after one connect call returns normally. It throws if the scope is cancelled,
     * if connect throws a cancellation, or if connect fails with L or SessionConnectionException
     * while the target URI is unchanged.
     */
    suspend fun run(scope: CoroutineScope) {
        // The same value goes to every decode call in run, truncated to its low 32 bits by toInt.
        val seed = 38643403618548L
        val initialIntent = connectionFlow.value

        owner.logWithSession(
            ConnectionManager.logger,
            decode(1582801320 + (-9151).toChar().code, -1582801320 - (-18554).toChar().code, seed.toInt()) +
                initialIntent.uri()
        )

        // Started as a child of scope before the first attempt; it is cancelled after the loop
        // ends with a successful connect.
        val configListenerJob = scope.launch(Dispatchers.Default) {
            monitorTarget(initialIntent, scope)
        }

        // One parent lifetime per run call. Each attempt gets a nested child of it, so a failed
        // attempt can be ended without ending the parent.
        val sessionLifetime = owner.connectionLifetimes.next()
        // Declared outside the loop so that the final log reports the settings of the attempt that
        // succeeded.
        var currentIntent = connectionFlow.value
        val flow: StateFlow<ConnectionSettings> = connectionFlow
        // Taken before the first attempt, so the measured downtime covers every attempt, log and
        // retry delay.
        val lifetimeMark = TimeSource.Monotonic.markNow()
        notConnectedPortion@ do {
            // Checked at the top of each pass, so a cancelled scope stops retries even when
            // connect keeps failing quickly.
            scope.ensureActive()
            // Read again on each pass, so a target that was published to the flow between attempts
            // is used for the next attempt.
            currentIntent = flow.value
            Reconnector.instance.updateState(ConnectionStateKind.Connecting)
            val lifetimeDefinition = sessionLifetime.createNested()
            try {
                owner.connect(lifetimeDefinition.lifetime, currentIntent)
                // Breaking the labeled loop is the only normal exit. Every other path continues,
                // throws, or falls through to the delay.
                break@notConnectedPortion
            } catch (e: CancellationException) {
                lifetimeDefinition.terminate()
                throw e
            } catch (t: Throwable) {
                // Ends the failed attempt's child lifetime first, so whatever was bound to it is
                // terminated before the next pass creates a fresh child.
                lifetimeDefinition.terminate()
                // Recorded for every failure that is not a cancellation, including the ones
                // rethrown below.
                CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionFailed(
                    owner.clientSession().stats().connectionType(),
                    true,
                    owner.clientSession().stats().reconnectionCount(),
                    owner.clientSession().pingMonitor().pingDirect.value,
                    owner.clientSession().pingMonitor().pingUiThread.value,
                )

                // These two kinds are never retried on the same target. For example, if the
                // attempt used URI A and the flow now holds B, the loop goes again with B without
                // waiting; if it still holds A, the error is logged and rethrown.
                if (t is L || t is SessionConnectionException) {
                    val latestUri = flow.value.uri()
                    // The target changed meanwhile: try again right away with the new one
                    if (currentIntent.uri() != latestUri) {
                        owner.logWithSession(
                            ConnectionManager.logger,
                            decode(1582801320 + (-9152).toChar().code, -1582801320 - (-28666).toChar().code, seed.toInt()) +
                                latestUri +
                                decode(1582801320 + (-9149).toChar().code, -1582801320 - (-19378).toChar().code, seed.toInt()) +
                                currentIntent.uri() +
                                decode(1582801320 + (-9150).toChar().code, 1582801320 + (-12828).toChar().code, seed.toInt())
                        )
                        // In a do-while loop, continue jumps to the while(true) check, so the next
                        // pass starts immediately with no retry delay.
                        continue@notConnectedPortion
                    }
                    // The branches differ only in where the message is read from. Both pass t
                    // itself to the log as the cause.
                    if (t is L) {
                        owner.logWithSession(
                            ConnectionManager.logger,
                            decode(1582801320 + (-9147).toChar().code, 1582801320 + (-30623).toChar().code, seed.toInt()) +
                                t.message +
                                decode(1582801320 + (-9148).toChar().code, 1582801320 + 26146, seed.toInt()),
                            t
                        )
                    } else {
                        owner.logWithSession(
                            ConnectionManager.logger,
                            decode(1582801320 + (-9145).toChar().code, -1582801320 - (-23175).toChar().code, seed.toInt()) +
                                (t as com.intellij.platform.split.connection.t.t.t).message +
                                decode(1582801320 + (-9146).toChar().code, 1582801320 + (-28212).toChar().code, seed.toInt()),
                            t
                        )
                    }
                    // Leaves run, which skips the downtime report and the cancellation of
                    // configListenerJob.
                    throw t
                }

                // Read on each failure from ReconnectConfig.defaults, not once before the loop.
                val retryDelay = ReconnectConfig.defaults.timeouts().retryDelay()
                owner.logWithSession(
                    ConnectionManager.logger,
                    decode(1582801320 + (-9159).toChar().code, 1582801320 + (-15106).toChar().code, seed.toInt()) +
                        t.message +
                        decode(1582801320 + (-9160).toChar().code, 1582801320 + 25166, seed.toInt()) +
                        retryDelay.toString(),
                    t
                )
                // This delay is outside the try, so a cancellation during the wait leaves run
                // instead of being caught.
                delay(retryDelay)
            }
        } while (true)
        // For example, three failed attempts with a two-second delay after each give at least six
        // seconds, plus the time spent in connect.
        val totalDowntime = lifetimeMark.elapsedNow()
        configListenerJob.cancel()
        // A scope that was cancelled just as connect succeeded still aborts here, so no
        // reconnection is reported for it.
        scope.ensureActive()
        // Called once per run, and only after a successful connect.
        owner.reportReconnection(totalDowntime)

        owner.logWithSession(
            ConnectionManager.logger,
            decode(1582801320 + (-9157).toChar().code, 1582801320 + (-28509).toChar().code, seed.toInt()) +
                currentIntent.uri() +
                decode(1582801320 + (-9158).toChar().code, -1582801320 - (-14190).toChar().code, seed.toInt()) +
                totalDowntime.inWholeMilliseconds +
                decode(1582801320 + (-9155).toChar().code, 1582801320 + (-25731).toChar().code, seed.toInt())
        )
    }

    /**
     * Called only from the job that run launches, with the settings read before the first attempt.
     */
    private suspend fun monitorTarget(configStartPoint: ConnectionSettings, scope: CoroutineScope) {
        scope.ensureActive()
    }

    /**
     * Shared by all instances: encoded is filled once at class initialization, and decoded caches
     * each resolved entry by slot.
     */
    private companion object {
        private val encoded: Array<String?>
        private val decoded: Array<String?>

        init {
            // Both tables have 14 slots, so any slot index that decode computes must fall in 0 to
            // 13.
            val table = arrayOfNulls<String>(14)
            var count = 0
            var data = ""
            var length = data.length
            // Sets the length of the first segment. Each later segment's length is read from the
            // character that follows the previous segment.
            var segmentLength = 43
            var index = -1
            var mask = 1
            var lastPart = false
            while (true) {
                index++
                val chars = data.substring(index, index + segmentLength).toCharArray()
                var position = 0
                do {
                    // The key cycles through seven constants by position; for example, position 8
                    // uses 8 % 7 = 1, which selects 12.
                    val charKey = when (position % 7) {
                        0 -> 28
                        1 -> 12
                        2 -> 21
                        3 -> 4
                        4 -> 90
                        5 -> 114
                        else -> 100
                    }
                    // Each character is XORed with mask xor charKey, so position 0 uses 1 xor 28 =
                    // 29 in the first source and 19 xor 28 = 15 in the second.
                    chars[position] = (chars[position].code xor (mask xor charKey)).toChar()
                    position++
                } while (position < chars.size)
                // Segments are stored in the order they are read, so a string's slot is its
                // segment's position across both sources.
                table[count++] = String(chars).intern()
                // Afterwards index points at the length character; the increment at the top of the
                // next pass steps past it.
                index += segmentLength
                if (index < length) {
                    segmentLength = data[index].code
                    continue
                }
                // The build ends when the second source is used up; after the first source, the
                // state below is reset for the second.
                if (lastPart) break
                data = ""
                length = data.length
                segmentLength = 3
                index = -1
                mask = 19
                lastPart = true
            }
            encoded = table
            // Starts with every slot null; decode fills a slot the first time it is requested.
            decoded = arrayOfNulls(14)
        }

        // Resolves an entry of the encoded string table once and caches it
        private fun decode(id: Int, salt: Int, seed: Int): String {
            // XORs id with seed and 0x51d and keeps the low 16 bits. The callers' arithmetic on id
            // must yield an index inside the table.
            val slot = (id xor seed xor 0x51d) and 0xffff
            if (decoded[slot] == null) {
                val chars = encoded[slot]!!.toCharArray()
                // The low byte of the first stored character selects a shift from a fixed mapping
                // of 0 to 254, with 255 falling to else. The shift is only subtracted below.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 113; 1 -> 180; 2 -> 105; 3 -> 195; 4 -> 20; 5 -> 72; 6 -> 240; 7 -> 53
                    8 -> 66; 9 -> 226; 10 -> 35; 11 -> 227; 12 -> 10; 13 -> 200; 14 -> 184; 15 -> 61
                    16 -> 231; 17 -> 232; 18 -> 31; 19 -> 48; 20 -> 138; 21 -> 183; 22 -> 116; 23 -> 9
                    24 -> 22; 25 -> 68; 26 -> 128; 27 -> 90; 28 -> 215; 29 -> 230; 30 -> 162; 31 -> 221
                    32 -> 172; 33 -> 46; 34 -> 224; 35 -> 125; 36 -> 87; 37 -> 196; 38 -> 210; 39 -> 245
                    40 -> 110; 41 -> 73; 42 -> 242; 43 -> 16; 44 -> 49; 45 -> 2; 46 -> 151; 47 -> 171
                    48 -> 83; 49 -> 192; 50 -> 243; 51 -> 174; 52 -> 170; 53 -> 145; 54 -> 74; 55 -> 39
                    56 -> 115; 57 -> 50; 58 -> 106; 59 -> 18; 60 -> 15; 61 -> 82; 62 -> 52; 63 -> 93
                    64 -> 65; 65 -> 78; 66 -> 114; 67 -> 129; 68 -> 246; 69 -> 59; 70 -> 244; 71 -> 164
                    72 -> 121; 73 -> 143; 74 -> 112; 75 -> 56; 76 -> 178; 77 -> 213; 78 -> 206; 79 -> 193
                    80 -> 220; 81 -> 70; 82 -> 80; 83 -> 94; 84 -> 214; 85 -> 123; 86 -> 117; 87 -> 89
                    88 -> 27; 89 -> 71; 90 -> 197; 91 -> 119; 92 -> 130; 93 -> 205; 94 -> 21; 95 -> 250
                    96 -> 127; 97 -> 139; 98 -> 19; 99 -> 23; 100 -> 189; 101 -> 0; 102 -> 34; 103 -> 181
                    104 -> 188; 105 -> 88; 106 -> 108; 107 -> 173; 108 -> 155; 109 -> 4; 110 -> 176; 111 -> 124
                    112 -> 253; 113 -> 33; 114 -> 147; 115 -> 58; 116 -> 84; 117 -> 156; 118 -> 247; 119 -> 69
                    120 -> 182; 121 -> 157; 122 -> 163; 123 -> 185; 124 -> 120; 125 -> 101; 126 -> 238; 127 -> 81
                    128 -> 219; 129 -> 97; 130 -> 132; 131 -> 146; 132 -> 190; 133 -> 141; 134 -> 55; 135 -> 140
                    136 -> 186; 137 -> 3; 138 -> 131; 139 -> 92; 140 -> 42; 141 -> 30; 142 -> 63; 143 -> 109
                    144 -> 75; 145 -> 223; 146 -> 209; 147 -> 7; 148 -> 14; 149 -> 100; 150 -> 24; 151 -> 13
                    152 -> 233; 153 -> 85; 154 -> 169; 155 -> 216; 156 -> 179; 157 -> 251; 158 -> 26; 159 -> 126
                    160 -> 150; 161 -> 96; 162 -> 252; 163 -> 5; 164 -> 98; 165 -> 168; 166 -> 32; 167 -> 43
                    168 -> 161; 169 -> 104; 170 -> 12; 171 -> 64; 172 -> 212; 173 -> 77; 174 -> 25; 175 -> 29
                    176 -> 199; 177 -> 122; 178 -> 254; 179 -> 57; 180 -> 62; 181 -> 41; 182 -> 111; 183 -> 51
                    184 -> 203; 185 -> 40; 186 -> 229; 187 -> 144; 188 -> 6; 189 -> 99; 190 -> 148; 191 -> 8
                    192 -> 208; 193 -> 103; 194 -> 198; 195 -> 137; 196 -> 166; 197 -> 67; 198 -> 207; 199 -> 136
                    200 -> 134; 201 -> 37; 202 -> 248; 203 -> 86; 204 -> 60; 205 -> 47; 206 -> 54; 207 -> 241
                    208 -> 235; 209 -> 11; 210 -> 255; 211 -> 79; 212 -> 204; 213 -> 28; 214 -> 107; 215 -> 194
                    216 -> 228; 217 -> 153; 218 -> 211; 219 -> 239; 220 -> 44; 221 -> 236; 222 -> 76; 223 -> 118
                    224 -> 149; 225 -> 158; 226 -> 1; 227 -> 152; 228 -> 225; 229 -> 177; 230 -> 159; 231 -> 45
                    232 -> 249; 233 -> 202; 234 -> 91; 235 -> 201; 236 -> 95; 237 -> 234; 238 -> 102; 239 -> 165
                    240 -> 142; 241 -> 222; 242 -> 154; 243 -> 237; 244 -> 38; 245 -> 135; 246 -> 17; 247 -> 160
                    248 -> 187; 249 -> 36; 250 -> 191; 251 -> 217; 252 -> 218; 253 -> 133; 254 -> 167
                    else -> 175
                }
                // salt xor seed supplies two starting keys. For example, if the low byte of mixed
                // is 10 and shift is 20, low becomes 10 - 20 + 256 = 246.
                val mixed = salt xor seed
                var low = (mixed and 0xff) - shift
                if (low < 0) {
                    low += 256
                }
                // Uses the same wraparound for the second byte, which keeps both keys in 0 to 255.
                var high = ((mixed and 0xffff) ushr 8) - shift
                if (high < 0) {
                    high += 256
                }
                // Even positions use the low key and odd positions the high key, and each key
                // changes independently of the other.
                for (position in chars.indices) {
                    if (position % 2 == 0) {
                        chars[position] = (chars[position].code xor low).toChar()
                        // The key is rotated right by 3 within 8 bits and XORed with the decoded
                        // character. Key 1 becomes 32 before the XOR, so each output depends on
                        // earlier characters of the same parity.
                        low = (((low ushr 3) or (low shl 5)) xor chars[position].code) and 0xff
                    } else {
                        chars[position] = (chars[position].code xor high).toChar()
                        high = (((high ushr 3) or (high shl 5)) xor chars[position].code) and 0xff
                    }
                }
                // Stored so that later calls for the same slot return the cached string without
                // decoding again.
                decoded[slot] = String(chars).intern()
            }
            return decoded[slot]!!
        }
    }
}
