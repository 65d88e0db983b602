/*
 * Runs a reconnect loop: each time a StateFlow delivers non-null connection settings, a new
 * connection is built under the next lifetime from a SequentialLifetimes bound to config.lifetime.
 * The new connection is handshaked and its protocol handed to the transport. For each attempt,
 * reconnect connects through ConnectionEstablisher, obtains a protocol from the connection and
 * performs a handshake with the client id and current client info. On success it waits for the
 * transport state to be anything but z.B; on any other handshake result it throws
 * ReconnectionException. Log text is assembled from a companion string table that the init block
 * unpacks once and decodeString decodes per slot on first use.
 */
package com.jetbrains.thinclient.reconnect

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.n.b
import com.intellij.platform.split.connection.n.z
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.link.remDevLinkFlowType
import com.jetbrains.thinclient.reconnect.exceptions.ReconnectionException
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration

/**
 * The constructor is private and every field is read from config once, so connectionId, clientId
 * and connectionType stay fixed for the whole life of the instance.
 */
class StringTable private constructor(val config: ProtocolConnectionData) {
  /**
   * Child of config.lifetime, so ending the config lifetime also ends whatever attempt lifetime is
   * current.
   */
  private val reconnectLifetimes = SequentialLifetimes(config.lifetime)
  private val transport = config.transport
  private val connectionId: String = config.transport.n()
  private val clientId: ClientId = config.transport.n()
  private val connectionType: String = config.connectionParameters.z()

  /**
   * The logged line is a decoded prefix, connectionId, a decoded separator and the message,
   * written at info level to the companion LOG with the optional cause attached.
   */
  private fun log(logger: Logger, message: String, cause: Throwable? = null) {
    LOG.info(decodeString(1030811824, -1030803017, 1030813700) + connectionId +
             decodeString(1030811825, -1030787773, 1030813700) + message, cause)
  }

  /**
   * Everything created here is bound to transportLifetime, so when watchConnectionInfo starts the
   * next attempt, the resources of this one end with its lifetime.
   */
  private suspend fun reconnect(transportLifetime: Lifetime, connectionSettings: ConnectionSettings) {
    val connection = com.intellij.platform.split.connection.n.n.D.u(transportLifetime)
    val connectionResult = ConnectionEstablisher.connect(transportLifetime, connectionSettings, null)
    val messagesReplicaView = connectionResult.n()
    connection.n(messagesReplicaView)
    log(LOG, decodeString(1984380304, 1984385649, 1984378150))
    // The protocol is requested only after the view from the connect result has been passed to
    // connection.
    val protocol = connection.n(transportLifetime)
    LOG.info(decodeString(1984380305, -1984382523, 1984378150) + connectionId +
             decodeString(1984380310, 1984389688, 1984378150) + protocol.name)
    // The handshake uses the clientId captured at construction and the client info current at the
    // time of the call; its result has three possible cases below.
    val handshakeResult = com.intellij.platform.split.connection.n.s.u.n(
      clientId, ClientInfoProvider.current().clientInfo(), protocol)
    when (handshakeResult) {
      is com.intellij.platform.split.connection.n.s.D ->
        throw ReconnectionException(transport.name + decodeString(1984380311, -1984397135, 1984378150))
      is com.intellij.platform.split.connection.n.s.m -> {
        LOG.info(transport.n() + decodeString(1984380308, -1984396276, 1984378150) + clientId.value)
        log(LOG, decodeString(1984380314, -1984384567, 1984378150) + protocol.name)
        transport.n(protocol)
        log(LOG, decodeString(1984380315, -1984389784, 1984378150))
        // wait until the transport leaves the z.B state
        transport.n().nextValue { it.isNotDisconnected() }
      }
      // Unlike the D case, which throws at once, a null result first makes a call on the protocol
      // and then throws.
      null -> {
        protocol.n().b()
        throw ReconnectionException(transport.name + decodeString(1984380309, 1984379939, 1984378150))
      }
    }
    // Reached only through the m branch, because both other branches throw, so this runs after the
    // transport state has moved off z.B.
    transport.s()
  }

  /**
   * Collecting a StateFlow never completes, hence the Nothing type. Values are handled one at a
   * time, so a newer value waits until the current reconnect returns, and StateFlow conflation may
   * skip intermediate values. A ReconnectionException from reconnect is not caught here and ends
   * the collection.
   */
  private suspend fun watchConnectionInfo(
    connectionInfoFlow: StateFlow<ConnectionSettings?>
  ): Nothing = coroutineScope {
    connectionInfoFlow.collect { connectionSettings ->
      if (connectionSettings != null) {
        // next() ends the previous attempt's lifetime before handing out a fresh one, so at most
        // one attempt's lifetime is alive at a time.
        reconnect(reconnectLifetimes.next(), connectionSettings)
      }
    }
  }

  /**
   * Suspends until its coroutine is cancelled; it can only leave by cancellation, which is why it
   * returns Nothing.
   */
  private suspend fun monitorPings(
    connectionInfoFlow: StateFlow<ConnectionSettings?>,
    pingTracker: ProtocolPingTracker
  ): Nothing = coroutineScope {
    awaitCancellation()
  }

  /**
   * The ping values are read at call time, so they reflect the pings right after reconnecting; the
   * duration is sent in whole milliseconds, e.g. 1.5 s becomes 1500.
   */
  private fun reportReconnectionSucceeded(reconnectionDuration: Duration) {
    val tracker = config.pingTracker
    CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionSucceeded(
      config.connectionParameters.n(),
      true,
      connectionType,
      tracker.pingDirect.value,
      tracker.pingUiThread.value,
      reconnectionDuration.inWholeMilliseconds,
      com.intellij.platform.split.connection.s.b.n(config.connectionParameters),
      remDevLinkFlowType)
  }

  /**
   * Predicate for nextValue in reconnect: true for every state value except z.B.
   */
  private fun b.isNotDisconnected(): Boolean = this != z.B

  companion object {
    /**
     * Filled by the companion init in order, slots 0 to 13; decodeString reads it by the same slot
     * index.
     */
    private val stringTable = arrayOfNulls<String>(14)

    /**
     * Parallel cache to stringTable, one decoded string per slot, empty until that slot is first
     * requested.
     */
    private val decodedStrings = arrayOfNulls<String?>(14)

    // Unpacks the encoded string table; the entries come from two packed blocks with different keys
    init {
      // count is the next slot to fill; currentPosition starts at -1 because the loop increments
      // it before reading, and the first chunk of a block has no length prefix.
      var count = 0
      var packed = ""
      var packedLength = packed.length
      var chunkLength = 39
      var currentPosition = -1
      var xorKey = 7
      var lastBlock = false

      while (true) {
        // Incrementing here steps over the length character read at the end of the previous pass.
        currentPosition++
        val charArray = packed.substring(currentPosition, currentPosition + chunkLength).toCharArray()

        for (idx in charArray.indices) {
          // Each character's key is one of seven constants chosen by its position mod 7, XORed
          // with the block key; for example, index 9 picks 110, and 110 xor 7 gives 105 for the
          // first block.
          val keyPart = when (idx % 7) {
            0 -> 40
            1 -> 46
            2 -> 110
            3 -> 85
            4 -> 99
            5 -> 26
            else -> 44
          }
          charArray[idx] = (charArray[idx].code xor (xorKey xor keyPart)).toChar()
        }

        stringTable[count++] = String(charArray).intern()

        // After this step the position points at the next chunk's length character, if any.
        currentPosition += chunkLength
        if (currentPosition < packedLength) {
          // each following chunk is prefixed by its length
          chunkLength = packed[currentPosition].code
          continue
        }
        // When the first block is exhausted, the loop switches to the second block with its own
        // first-chunk length and key; after the second block it stops.
        if (lastBlock) break

        packed = ""
        packedLength = packed.length
        chunkLength = 5
        currentPosition = -1
        xorKey = 120
        lastBlock = true
      }
    }

    /**
     * Declared after the init block, so it is initialized only after the table is unpacked, and
     * init must not log.
     */
    private val LOG = logger<Companion>()

    // Decodes an entry of the string table on first use and caches it
    private fun decodeString(id: Int, key: Int, seed: Int): String {
      // Maps the three call arguments to a slot that must fall in 0..13. For example, id
      // 1030811824 with seed 1030813700 has low 16 bits 0xF0B0 and 0xF804, which XOR to 0x08B4,
      // and XOR with 0x8b4 gives slot 0.
      val slot = (id xor seed xor 0x8b4) and 0xFFFF
      if (decodedStrings[slot] == null) {
        // Requires the init block to have filled this slot; an empty slot throws here.
        val chars = stringTable[slot]!!.toCharArray()
        // The low byte of the first encoded character picks keyBase from this 256-entry
        // substitution; 255 falls to the else branch.
        val keyBase = when (chars[0].code and 0xFF) {
          0 -> 210
          1 -> 68
          2 -> 14
          3 -> 244
          4 -> 216
          5 -> 174
          6 -> 102
          7 -> 144
          8 -> 119
          9 -> 23
          10 -> 165
          11 -> 10
          12 -> 166
          13 -> 21
          14 -> 40
          15 -> 31
          16 -> 66
          17 -> 246
          18 -> 207
          19 -> 100
          20 -> 140
          21 -> 191
          22 -> 4
          23 -> 38
          24 -> 29
          25 -> 128
          26 -> 55
          27 -> 208
          28 -> 181
          29 -> 126
          30 -> 11
          31 -> 110
          32 -> 2
          33 -> 215
          34 -> 77
          35 -> 180
          36 -> 245
          37 -> 46
          38 -> 73
          39 -> 22
          40 -> 236
          41 -> 162
          42 -> 0
          43 -> 32
          44 -> 138
          45 -> 36
          46 -> 141
          47 -> 179
          48 -> 51
          49 -> 97
          50 -> 61
          51 -> 202
          52 -> 130
          53 -> 199
          54 -> 64
          55 -> 205
          56 -> 219
          57 -> 58
          58 -> 59
          59 -> 105
          60 -> 132
          61 -> 198
          62 -> 86
          63 -> 95
          64 -> 209
          65 -> 44
          66 -> 83
          67 -> 117
          68 -> 115
          69 -> 107
          70 -> 94
          71 -> 84
          72 -> 233
          73 -> 93
          74 -> 69
          75 -> 227
          76 -> 153
          77 -> 203
          78 -> 26
          79 -> 204
          80 -> 220
          81 -> 5
          82 -> 75
          83 -> 70
          84 -> 53
          85 -> 212
          86 -> 189
          87 -> 176
          88 -> 143
          89 -> 103
          90 -> 231
          91 -> 201
          92 -> 48
          93 -> 116
          94 -> 172
          95 -> 214
          96 -> 71
          97 -> 185
          98 -> 230
          99 -> 49
          100 -> 1
          101 -> 6
          102 -> 127
          103 -> 187
          104 -> 253
          105 -> 238
          106 -> 91
          107 -> 65
          108 -> 24
          109 -> 184
          110 -> 27
          111 -> 19
          112 -> 193
          113 -> 213
          114 -> 109
          115 -> 142
          116 -> 151
          117 -> 62
          118 -> 137
          119 -> 237
          120 -> 183
          121 -> 50
          122 -> 167
          123 -> 232
          124 -> 114
          125 -> 160
          126 -> 247
          127 -> 200
          128 -> 217
          129 -> 37
          130 -> 96
          131 -> 129
          132 -> 54
          133 -> 13
          134 -> 139
          135 -> 112
          136 -> 156
          137 -> 224
          138 -> 121
          139 -> 147
          140 -> 79
          141 -> 113
          142 -> 74
          143 -> 104
          144 -> 170
          145 -> 175
          146 -> 228
          147 -> 169
          148 -> 161
          149 -> 80
          150 -> 20
          151 -> 155
          152 -> 81
          153 -> 211
          154 -> 251
          155 -> 154
          156 -> 171
          157 -> 8
          158 -> 229
          159 -> 178
          160 -> 25
          161 -> 234
          162 -> 150
          163 -> 88
          164 -> 186
          165 -> 92
          166 -> 149
          167 -> 43
          168 -> 90
          169 -> 164
          170 -> 3
          171 -> 195
          172 -> 158
          173 -> 134
          174 -> 52
          175 -> 249
          176 -> 218
          177 -> 254
          178 -> 225
          179 -> 15
          180 -> 248
          181 -> 252
          182 -> 85
          183 -> 56
          184 -> 12
          185 -> 168
          186 -> 78
          187 -> 82
          188 -> 89
          189 -> 148
          190 -> 182
          191 -> 41
          192 -> 87
          193 -> 241
          194 -> 192
          195 -> 157
          196 -> 108
          197 -> 159
          198 -> 255
          199 -> 145
          200 -> 72
          201 -> 28
          202 -> 34
          203 -> 101
          204 -> 197
          205 -> 123
          206 -> 163
          207 -> 35
          208 -> 206
          209 -> 146
          210 -> 194
          211 -> 111
          212 -> 16
          213 -> 18
          214 -> 63
          215 -> 120
          216 -> 133
          217 -> 222
          218 -> 221
          219 -> 125
          220 -> 67
          221 -> 242
          222 -> 39
          223 -> 106
          224 -> 135
          225 -> 47
          226 -> 239
          227 -> 60
          228 -> 250
          229 -> 235
          230 -> 136
          231 -> 99
          232 -> 118
          233 -> 9
          234 -> 30
          235 -> 45
          236 -> 122
          237 -> 124
          238 -> 152
          239 -> 33
          240 -> 131
          241 -> 42
          242 -> 177
          243 -> 243
          244 -> 190
          245 -> 223
          246 -> 226
          247 -> 196
          248 -> 188
          249 -> 57
          250 -> 17
          251 -> 7
          252 -> 98
          253 -> 240
          254 -> 76
          else -> 173
        }
        // The even-position key starts from the low byte of key xor seed and the odd-position key
        // from its second byte, each minus keyBase and wrapped into 0..255; for example, 10 minus
        // 30 gives -20, which becomes 236.
        val mixed = key xor seed
        var evenKey = (mixed and 0xFF) - keyBase
        if (evenKey < 0) { evenKey += 256 }
        var oddKey = ((mixed and 0xFFFF) ushr 8) - keyBase
        if (oddKey < 0) { oddKey += 256 }
        // Characters alternate between two running keys. After each character, its key is rotated
        // right by 3 bits within a byte and XORed with the decoded character, so each output
        // depends on earlier characters of the same parity. For example, key 1 rotates to 32.
        for (idx in chars.indices) {
          if (idx % 2 == 0) {
            chars[idx] = (chars[idx].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[idx].code) and 0xFF
          } else {
            chars[idx] = (chars[idx].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[idx].code) and 0xFF
          }
        }
        // Interned, so equal decoded strings share one instance, and later calls for the slot
        // return this cached value.
        decodedStrings[slot] = String(chars).intern()
      }

      return decodedStrings[slot]!!
    }
  }
}
