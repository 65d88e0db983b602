/*
 * Handles a flow of link requests and keeps one connection process in the shared lastConnection
 * reference, together with the last link seen in lastLink. A disconnect request cancels the
 * current process, waits for it to stop and clears the reference. A new-connection request
 * retargets a still-active process by pushing new settings into its URL state flow. Otherwise it
 * asks LinkConnector for a connector and either terminates the loop on a pending, fatal or
 * version-mismatch result, or launches a tracker coroutine in the given scope and records it. Log
 * texts come from a string table that the companion builds once in init and decodes lazily, one
 * entry at a time.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.s.E
import com.jetbrains.thinclient.reconnect.ConnectionSettings
import com.jetbrains.thinclient.reconnect.LinkConnector
import com.jetbrains.thinclient.connection.ReconnectPolicy
import com.jetbrains.thinclient.connection2.ConnectionPending
import com.jetbrains.thinclient.connection2.FatalError
import com.jetbrains.thinclient.connection2.ThinClientConnector
import com.jetbrains.thinclient.connection2.VersionMismatch
import java.net.URI
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Each emit reads and then writes the two atomic references in separate steps. The check-then-act
 * logic relies on emissions reaching a single flow collector one after another, as Flow delivers
 * them.
 */
internal class ConnectionTrackerCollector(
    private val lastConnection: AtomicReference<LinkConnectionLoop.ConnectionProcess?>,
    private val lastLink: AtomicReference<URI?>,
    private val connectionLoop: LinkConnectionLoop,
    private val scope: CoroutineScope,
) : FlowCollector<LinkRequest> {
    /**
     * Dispatches on the request type. Only the two handled request classes have any effect, and
     * any other LinkRequest passes through without action.
     */
    override suspend fun emit(value: LinkRequest) {
        // toInt keeps only the low 32 bits of the literal. The result is passed as the position
        // argument of every decodeString call below, so changing it changes both the cache slot
        // and the key of each message.
        val stringKey = 13804304613064L.toInt()
        when (value) {
            is LinkConnectionLoop.Disconnect -> {
                LinkConnectionLoop.logger.info(decodeString(279703380 + 27036, 279703380 + 14124, stringKey))
                // cancelAndJoin suspends until the old job has finished, so the reference is
                // cleared only after the process has fully stopped. When no process is stored, the
                // null-safe chain skips the call.
                lastConnection.get()?.job?.cancelAndJoin()
                // With the reference cleared, the next NewConnection takes the launch path instead
                // of retargeting.
                lastConnection.set(null)
            }

            is LinkConnectionLoop.NewConnection -> {
                val link = value.url
                // Only a link that differs from the recorded one, by URI equality and with null at
                // start, runs the call below and updates lastLink. Sending the same link twice
                // leaves both untouched.
                if (lastLink.get() != link) {
                    E.s.n().s(false)
                    lastLink.set(link)
                }
                val oldConnection = lastConnection.get()
                // A job that has completed or been cancelled counts as no connection, so a fresh
                // connector is requested instead of reusing it.
                if (oldConnection != null && oldConnection.job.isActive) {
                    // Reuse the running connection and only switch its target link
                    val urlFlow = oldConnection.urlFlow
                    // Logs the old target, read from the state flow's current settings, followed
                    // by the new link.
                    LinkConnectionLoop.logger.info(
                        decodeString(279703380 + 27037, 279703380 + 26093, stringKey) + urlFlow.value.url +
                            decodeString(279703380 + 27038, -279703380 - 27110, stringKey) + link
                    )
                    // The running tracker was launched with this same flow, so it sees the new
                    // settings without being restarted.
                    urlFlow.value = ConnectionSettings(link)
                } else {
                    // The connector is requested with the loop's userName and the requested link.
                    // The runtime type of the result selects one of the branches below.
                    val connector = LinkConnector.connect(
                        ConnectionFlowArguments(
                            userName = connectionLoop.userName,
                            url = link
                        )
                    )

                    // Of the four handled result types, three end the whole loop through terminate
                    // and only ThinClientConnector starts a process. In the three terminating
                    // branches lastConnection is left as it was.
                    when (connector) {
                        is ConnectionPending -> {
                            // Logs the connection state taken from the reconnect policy service
                            // before stopping the loop.
                            LinkConnectionLoop.logger.info(
                                decodeString(279703380 + 27039, -279703380 - 23563, stringKey) +
                                    ReconnectPolicy.service().connectionState().n()
                            )
                            connectionLoop.terminate()
                        }

                        is FatalError -> {
                            // Logged at error level with the link that failed, then the loop
                            // stops.
                            LinkConnectionLoop.logger.error(
                                decodeString(279703380 + 27040, -279703380 - 22800, stringKey) + link
                            )
                            connectionLoop.terminate()
                        }

                        is VersionMismatch -> {
                            // The message carries the expected and the actual build from the
                            // connector result.
                            LinkConnectionLoop.logger.error(
                                decodeString(279703380 + 27041, -279703380 - 26821, stringKey) + connector.expectedBuild +
                                    decodeString(279703380 + 27042, -279703380 - 22832, stringKey) + connector.actualBuild
                            )
                            connectionLoop.terminate()
                        }

                        is ThinClientConnector -> {
                            LinkConnectionLoop.logger.info(decodeString(279703380 + 27043, -279703380 - 25469, stringKey))
                            // This new state flow, seeded with the link, is shared by the stored
                            // ConnectionProcess and the launched block. That sharing is what lets
                            // a later request retarget the connection through the stored process.
                            val urlFlow = MutableStateFlow(ConnectionSettings(link))
                            // launch returns without waiting, so the job is stored at once and a
                            // following request finds it active. As a child of scope, the
                            // coroutine is cancelled when scope is cancelled.
                            lastConnection.set(
                                LinkConnectionLoop.ConnectionProcess(
                                    urlFlow,
                                    scope.launch(
                                        CoroutineName(decodeString(279703380 + 27044, 279703380 + 23121, stringKey)),
                                        block = LinkConnectionLoopRunConnectionTrackerLoopClosure3x1(connectionLoop, urlFlow, connector)
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the encoded table and the decoded cache, both indexed by the same slot number.
     */
    private companion object {
        /**
         * decodedStrings holds the entries that init produces and that decodeString still
         * transforms. decodeCache holds the finished strings, filled on demand.
         */
        private val decodedStrings: Array<String?>
        private val decodeCache: Array<String?>

        // Decodes and caches the string table entry selected by the given keys
        private fun decodeString(stringId: Int, seed: Int, position: Int): String {
            // The slot is the XOR of id, position and a constant, masked to 16 bits. Both arrays
            // hold ten entries, so a call is valid only when its slot falls between 0 and 9.
            val cacheSlot = (stringId xor position xor 26168) and 0xFFFF
            // The first call for a slot does the work and stores the result. Later calls skip
            // straight to the cached string.
            if (decodeCache[cacheSlot] == null) {
                val encodedChars = decodedStrings[cacheSlot]!!.toCharArray()
                // The low byte of the first encoded char selects the starting key from a fixed
                // 256-case table, with else covering the value 255.
                val initialKey = when (encodedChars[0].code and 255) {
                    0 -> 196
                    1 -> 246
                    2 -> 85
                    3 -> 98
                    4 -> 41
                    5 -> 95
                    6 -> 83
                    7 -> 94
                    8 -> 45
                    9 -> 227
                    10 -> 142
                    11 -> 141
                    12 -> 232
                    13 -> 59
                    14 -> 225
                    15 -> 46
                    16 -> 115
                    17 -> 32
                    18 -> 27
                    19 -> 42
                    20 -> 56
                    21 -> 21
                    22 -> 5
                    23 -> 6
                    24 -> 73
                    25 -> 38
                    26 -> 159
                    27 -> 215
                    28 -> 133
                    29 -> 103
                    30 -> 254
                    31 -> 244
                    32 -> 243
                    33 -> 148
                    34 -> 174
                    35 -> 209
                    36 -> 239
                    37 -> 182
                    38 -> 71
                    39 -> 219
                    40 -> 76
                    41 -> 222
                    42 -> 0
                    43 -> 67
                    44 -> 181
                    45 -> 60
                    46 -> 230
                    47 -> 221
                    48 -> 173
                    49 -> 136
                    50 -> 9
                    51 -> 113
                    52 -> 47
                    53 -> 192
                    54 -> 156
                    55 -> 57
                    56 -> 130
                    57 -> 143
                    58 -> 99
                    59 -> 80
                    60 -> 140
                    61 -> 250
                    62 -> 108
                    63 -> 168
                    64 -> 117
                    65 -> 69
                    66 -> 134
                    67 -> 31
                    68 -> 104
                    69 -> 189
                    70 -> 139
                    71 -> 116
                    72 -> 126
                    73 -> 65
                    74 -> 190
                    75 -> 100
                    76 -> 102
                    77 -> 171
                    78 -> 172
                    79 -> 77
                    80 -> 201
                    81 -> 17
                    82 -> 51
                    83 -> 214
                    84 -> 162
                    85 -> 93
                    86 -> 75
                    87 -> 127
                    88 -> 112
                    89 -> 34
                    90 -> 49
                    91 -> 200
                    92 -> 135
                    93 -> 81
                    94 -> 55
                    95 -> 235
                    96 -> 147
                    97 -> 183
                    98 -> 153
                    99 -> 170
                    100 -> 216
                    101 -> 33
                    102 -> 151
                    103 -> 240
                    104 -> 178
                    105 -> 249
                    106 -> 13
                    107 -> 176
                    108 -> 58
                    109 -> 20
                    110 -> 64
                    111 -> 48
                    112 -> 123
                    113 -> 179
                    114 -> 39
                    115 -> 132
                    116 -> 2
                    117 -> 208
                    118 -> 157
                    119 -> 226
                    120 -> 251
                    121 -> 187
                    122 -> 228
                    123 -> 145
                    124 -> 180
                    125 -> 193
                    126 -> 253
                    127 -> 217
                    128 -> 72
                    129 -> 18
                    130 -> 233
                    131 -> 24
                    132 -> 62
                    133 -> 167
                    134 -> 166
                    135 -> 177
                    136 -> 186
                    137 -> 101
                    138 -> 54
                    139 -> 111
                    140 -> 35
                    141 -> 11
                    142 -> 23
                    143 -> 97
                    144 -> 107
                    145 -> 255
                    146 -> 247
                    147 -> 223
                    148 -> 84
                    149 -> 120
                    150 -> 238
                    151 -> 150
                    152 -> 203
                    153 -> 129
                    154 -> 86
                    155 -> 195
                    156 -> 3
                    157 -> 213
                    158 -> 74
                    159 -> 125
                    160 -> 30
                    161 -> 169
                    162 -> 1
                    163 -> 25
                    164 -> 212
                    165 -> 110
                    166 -> 164
                    167 -> 146
                    168 -> 149
                    169 -> 12
                    170 -> 87
                    171 -> 206
                    172 -> 79
                    173 -> 92
                    174 -> 52
                    175 -> 207
                    176 -> 218
                    177 -> 29
                    178 -> 53
                    179 -> 124
                    180 -> 15
                    181 -> 158
                    182 -> 122
                    183 -> 50
                    184 -> 90
                    185 -> 68
                    186 -> 36
                    187 -> 109
                    188 -> 241
                    189 -> 163
                    190 -> 236
                    191 -> 211
                    192 -> 16
                    193 -> 160
                    194 -> 7
                    195 -> 204
                    196 -> 88
                    197 -> 78
                    198 -> 22
                    199 -> 96
                    200 -> 138
                    201 -> 224
                    202 -> 4
                    203 -> 234
                    204 -> 191
                    205 -> 194
                    206 -> 63
                    207 -> 91
                    208 -> 28
                    209 -> 118
                    210 -> 128
                    211 -> 152
                    212 -> 188
                    213 -> 37
                    214 -> 61
                    215 -> 237
                    216 -> 210
                    217 -> 231
                    218 -> 44
                    219 -> 121
                    220 -> 82
                    221 -> 248
                    222 -> 105
                    223 -> 229
                    224 -> 137
                    225 -> 131
                    226 -> 154
                    227 -> 66
                    228 -> 185
                    229 -> 245
                    230 -> 89
                    231 -> 197
                    232 -> 205
                    233 -> 199
                    234 -> 220
                    235 -> 40
                    236 -> 26
                    237 -> 198
                    238 -> 70
                    239 -> 43
                    240 -> 119
                    241 -> 252
                    242 -> 184
                    243 -> 8
                    244 -> 19
                    245 -> 14
                    246 -> 106
                    247 -> 175
                    248 -> 10
                    249 -> 202
                    250 -> 155
                    251 -> 114
                    252 -> 242
                    253 -> 165
                    254 -> 144
                    else -> 161
                }
                // The low byte of seed xor position drives the even-indexed chars and the second
                // byte drives the odd-indexed ones.
                val keyHash = seed xor position
                var state1 = (keyHash and 255) - initialKey
                // Adding 256 brings a negative difference back into 0..255. For example, a low
                // byte of 10 minus a key of 30 gives -20, which becomes 236.
                if (state1 < 0) {
                    state1 += 256
                }
                var state2 = ((keyHash and '\uffff'.code) shr 8) - initialKey
                if (state2 < 0) {
                    state2 += 256
                }
                // Two interleaved streams run here. Each char is XORed with its stream's state,
                // and then the state is rotated right by 3 bits within a byte and XORed with the
                // decoded char. For example, a state of 1 becomes 32 before that XOR. Each output
                // therefore depends on all earlier chars of the same parity.
                for (charIndex in encodedChars.indices) {
                    if (charIndex % 2 == 0) {
                        encodedChars[charIndex] = (encodedChars[charIndex].code xor state1).toChar()
                        state1 =
                            (((state1 ushr 3) or (state1 shl 5)) xor encodedChars[charIndex].code) and 255
                    } else {
                        encodedChars[charIndex] = (encodedChars[charIndex].code xor state2).toChar()
                        state2 =
                            (((state2 ushr 3) or (state2 shl 5)) xor encodedChars[charIndex].code) and 255
                    }
                }
                // Interning makes repeated decodes of equal text share one String instance.
                decodeCache[cacheSlot] = String(encodedChars).intern()
            }
            // The assertion holds because the branch above fills this slot whenever it is empty.
            return decodeCache[cacheSlot]!!
        }

        // Builds the string table from two length-prefixed sections, each with its own key
        init {
            // The buffer size matches decodeCache, so every slot that decodeString computes in
            // range has an entry.
            val buildBuffer = arrayOfNulls<String>(10)
            var resultIndex = 0
            var encodedData = ""
            var dataLength = encodedData.length
            // The first chunk's length is given directly. Each later chunk is preceded by a char
            // whose code is its length, and the increment at the top of the loop steps past that
            // length char, which is why bufferIndex starts at -1.
            var chunkLength = '6'.code
            var bufferIndex = -1
            var chunkKey = 81
            var lastSection = false
            while (true) {
                bufferIndex++
                val chunkChars = encodedData.substring(bufferIndex, bufferIndex + chunkLength).toCharArray()
                var charIndex = 0
                do {
                    // The mask repeats every seven chars and is XORed with the section's chunkKey,
                    // so each char is XORed with chunkKey xor mask for its position modulo 7.
                    val mask = when (charIndex % 7) {
                        0 -> 83
                        1 -> 48
                        2 -> 102
                        3 -> 110
                        4 -> 56
                        5 -> 119
                        else -> 88
                    }
                    chunkChars[charIndex] = (chunkChars[charIndex].code xor (chunkKey xor mask)).toChar()
                    charIndex++
                } while (charIndex < chunkChars.size)
                // resultIndex keeps counting across both sections, so the second section's entries
                // follow the first's in the same buffer.
                buildBuffer[resultIndex++] = String(chunkChars).intern()
                bufferIndex += chunkLength
                // If data remains, the char at bufferIndex gives the next chunk's length and the
                // loop decodes that chunk.
                if (bufferIndex < dataLength) {
                    chunkLength = encodedData[bufferIndex].code
                    continue
                }
                // The loop ends only when the second section is used up as well.
                if (lastSection) {
                    break
                }
                // Switches to the second section, which has its own data, first-chunk length and
                // key, with the index reset the same way.
                encodedData = ""
                dataLength = encodedData.length
                chunkLength = '\u000f'.code
                bufferIndex = -1
                chunkKey = 113
                lastSection = true
            }
            // Both companion arrays get their values only here, after the whole table is built, so
            // decodeString never sees a partly filled table.
            decodedStrings = buildBuffer
            decodeCache = arrayOfNulls(10)
        }
    }
}
