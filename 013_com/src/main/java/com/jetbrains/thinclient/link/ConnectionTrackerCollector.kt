/*
 * Handles a stream of link commands so that at most one tracked connection process is live at a
 * time. A Disconnect cancels the stored connection job, waits for it to end, and then clears the
 * reference. A NewConnection sends an active process to the new URL through that process's state
 * flow. If no process is active, it runs ConnectionFlow instead and, on success, launches a
 * tracking coroutine in the given scope. Both AtomicReferences come from the constructor and are
 * rewritten by emit. Log text comes from a companion table that is unpacked when the class loads
 * and decoded by slot on first use.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.O.g
import com.jetbrains.thinclient.core.ConnectionFlow
import com.jetbrains.thinclient.core.ConnectionUrlState
import com.jetbrains.thinclient.core.outcome.BuildMismatch
import com.jetbrains.thinclient.core.outcome.ConnectionEstablished
import com.jetbrains.thinclient.core.outcome.ConnectionRejected
import com.jetbrains.thinclient.core.outcome.ConnectionStopped
import com.jetbrains.thinclient.core.services.connection.ConnectionProvider
import java.net.URI
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the two shared references. It also holds the loop, which supplies the user name and
 * receives terminate calls on failure, and the scope that owns every tracking coroutine launched
 * here.
 */
internal class ConnectionTrackerCollector(
  private val lastConnection: AtomicReference<LinkConnectionLoop.ConnectionProcess?>,
  private val lastLink: AtomicReference<URI?>,
  private val linkConnectionLoop: LinkConnectionLoop,
  private val scope: CoroutineScope,
) : FlowCollector<LinkCommand> {

  /**
   * Flow collection calls emit once per value, in order. Because of this, a Disconnect's
   * cancelAndJoin, or a suspending connect call, finishes before the next command is handled.
   */
  override suspend fun emit(request: LinkCommand) {
    // toInt keeps only the low 32 bits of this Long. That Int is the key passed to every
    // decodeString call in this method.
    val stringKey = 49291921070039L
    when (request) {
      is LinkConnectionLoop.Disconnect -> {
        LinkConnectionLoop.logger.info(decodeString(-1418570610 - -9691, -1418570610 - 12907, stringKey.toInt()))
        // cancelAndJoin suspends until the old job has fully completed, so the previous tracking
        // coroutine is gone before the reference is cleared. When no process is stored, nothing is
        // awaited.
        lastConnection.get()?.let {
          it.job.cancelAndJoin()
        }
        // With the reference cleared, the next NewConnection finds no active process and always
        // goes through a fresh connect. lastLink is kept, so reconnecting to the same URI after a
        // Disconnect does not count as a change of link.
        lastConnection.set(null)
      }

      is LinkConnectionLoop.NewConnection -> {
        val link = request.url

        // This uses URI equality, not identity. While lastLink still holds null, any non-null link
        // counts as different.
        if (lastLink.get() != link) {
          // a different link was requested than the last one
          g.S.b().b(false)

          lastLink.set(link)
        }

        // A process whose job is still active is redirected instead of reconnected, and the early
        // return skips ConnectionFlow entirely. A stored process whose job has already finished
        // fails the isActive check and falls through. It is then replaced only if the new connect
        // succeeds.
        lastConnection.get()?.takeIf { it.job.isActive }?.let { connection ->
          val state = connection.urlFlow
          LinkConnectionLoop.logger.info(
            decodeString(-1418570610 - -9690, -1418570610 - -1769, stringKey.toInt()) + state.value.url +
              decodeString(-1418570610 - -9693, 1418570610 - 4778, stringKey.toInt()) + link + ""
          )
          // The running coroutine learns about the new URL only through this state flow, which it
          // received when it was launched.
          state.value = ConnectionUrlState(url = link)
          return
        }

        // The current user name from the loop is read at call time and paired with the requested
        // link.
        val info = ConnectionFlowArguments(username = linkConnectionLoop.userName, url = link)

        // The branch is chosen by the outcome's type. The three failure outcomes log and terminate
        // the loop without touching lastConnection, so any old process reference stays stored.
        when (val state = ConnectionFlow.instance.connect(info = info)) {
          is ConnectionStopped -> {
            LinkConnectionLoop.logger.info(
              decodeString(-1418570610 - -9692, 1418570610 + 5421, stringKey.toInt()) +
                ConnectionProvider.getInstance().getConnection().b()
            )
            linkConnectionLoop.terminate()
          }

          is ConnectionRejected -> {
            LinkConnectionLoop.logger.error(decodeString(-1418570610 - -9695, 1418570610 + 2252, stringKey.toInt()) + link)
            linkConnectionLoop.terminate()
          }

          is BuildMismatch -> {
            LinkConnectionLoop.logger.error(
              decodeString(-1418570610 - -9694, 1418570610 - 8181, stringKey.toInt()) + state.clientBuild +
                decodeString(-1418570610 - -9697, 1418570610 + 13934, stringKey.toInt()) + state.serverBuild
            )
            linkConnectionLoop.terminate()
          }

          is ConnectionEstablished -> {
            LinkConnectionLoop.logger.info(decodeString(-1418570610 - -9696, 1418570610 + 7546, stringKey.toInt()))
            // The flow starts at the requested link. The same instance goes into the stored
            // process and into the coroutine's closure, and this shared instance is what lets
            // later NewConnection commands redirect it.
            val urlFlow = MutableStateFlow(value = ConnectionUrlState(url = link))
            // This overwrites any inactive process left from before. The new job lives in the
            // supplied scope until that scope ends or a Disconnect cancels it.
            lastConnection.set(
              LinkConnectionLoop.ConnectionProcess(
                urlFlow = urlFlow,
                job = scope.launch(
                  CoroutineName(decodeString(-1418570610 - -9683, -1418570610 - -6978, stringKey.toInt())),
                  block = LinkConnectionLoopRunConnectionTrackerLoopClosure3x1(linkConnectionLoop, urlFlow, state)
                )
              )
            )
          }

        }
      }
    }
  }

  /**
   * encodedStrings is filled once by the initializer. decodedStrings has the same size and caches
   * each slot's decoded text the first time that slot is asked for.
   */
  companion object {
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Unpacks the length-prefixed encoded string blocks into the lookup table
    init {
      // The table has ten slots, and count advances by one for every chunk unpacked.
      val strings = arrayOfNulls<String>(10)
      var count = 0
      var data = ""
      var dataLength = "".length
      var chunkLength = '6'.code
      var offset = -1
      var xorKey = 73
      var lastPart = false
      // The data is walked chunk by chunk. Each chunk's length is given by the character just
      // before it, and offset starts at -1 so the first increment lands on the first chunk.
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var index = 0
        do {
          val mask = when (index % 7) {
            0 -> 59
            1 -> 92
            2 -> 74
            3 -> 90
            4 -> 109
            5 -> 124
            else -> 57
          }
          // Each character is XORed with xorKey combined with a position mask. The mask cycles
          // every seven characters, so index 7 uses the same mask as index 0.
          chars[index] = (chars[index].code xor (xorKey xor mask)).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        // After a chunk, the character at offset gives the next chunk's length. The loop continues
        // while the current block has data left.
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        // Once the second block is used up, unpacking stops. Otherwise the block, its starting
        // length and xorKey are switched for one more pass.
        if (lastPart) {
          break
        }
        // second packed block
        data = ""
        dataLength = "".length
        chunkLength = '\u000f'.code
        offset = -1
        xorKey = 122
        lastPart = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(10)
    }

    // Decodes the table entry selected by id and key, caching the result
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // The slot is id XOR key XOR a fixed constant, masked to 16 bits. It must land in 0 to 9, or
      // the array access fails.
      val slot = (id xor key xor 0x6dbe) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character selects the shift. That shift is subtracted
        // from both starting keys below.
        val shift = when (chars[0].code and 0xff) {
          0 -> 83
          1 -> 197
          2 -> 73
          3 -> 58
          4 -> 234
          5 -> 169
          6 -> 91
          7 -> 11
          8 -> 207
          9 -> 198
          10 -> 96
          11 -> 48
          12 -> 9
          13 -> 243
          14 -> 236
          15 -> 164
          16 -> 226
          17 -> 120
          18 -> 159
          19 -> 92
          20 -> 46
          21 -> 3
          22 -> 220
          23 -> 230
          24 -> 94
          25 -> 217
          26 -> 104
          27 -> 206
          28 -> 204
          29 -> 66
          30 -> 18
          31 -> 252
          32 -> 163
          33 -> 223
          34 -> 154
          35 -> 144
          36 -> 125
          37 -> 240
          38 -> 173
          39 -> 241
          40 -> 4
          41 -> 32
          42 -> 67
          43 -> 238
          44 -> 27
          45 -> 231
          46 -> 34
          47 -> 76
          48 -> 59
          49 -> 16
          50 -> 246
          51 -> 10
          52 -> 21
          53 -> 44
          54 -> 40
          55 -> 232
          56 -> 178
          57 -> 191
          58 -> 121
          59 -> 6
          60 -> 71
          61 -> 80
          62 -> 82
          63 -> 161
          64 -> 89
          65 -> 51
          66 -> 177
          67 -> 15
          68 -> 95
          69 -> 167
          70 -> 219
          71 -> 210
          72 -> 20
          73 -> 155
          74 -> 235
          75 -> 70
          76 -> 61
          77 -> 103
          78 -> 87
          79 -> 183
          80 -> 222
          81 -> 145
          82 -> 72
          83 -> 78
          84 -> 65
          85 -> 189
          86 -> 168
          87 -> 247
          88 -> 180
          89 -> 172
          90 -> 68
          91 -> 147
          92 -> 225
          93 -> 0
          94 -> 33
          95 -> 137
          96 -> 112
          97 -> 14
          98 -> 54
          99 -> 245
          100 -> 242
          101 -> 129
          102 -> 194
          103 -> 254
          104 -> 212
          105 -> 42
          106 -> 113
          107 -> 216
          108 -> 7
          109 -> 62
          110 -> 23
          111 -> 117
          112 -> 88
          113 -> 199
          114 -> 229
          115 -> 77
          116 -> 13
          117 -> 151
          118 -> 209
          119 -> 211
          120 -> 79
          121 -> 127
          122 -> 124
          123 -> 170
          124 -> 136
          125 -> 255
          126 -> 35
          127 -> 50
          128 -> 140
          129 -> 227
          130 -> 142
          131 -> 63
          132 -> 152
          133 -> 37
          134 -> 25
          135 -> 31
          136 -> 149
          137 -> 201
          138 -> 205
          139 -> 202
          140 -> 116
          141 -> 193
          142 -> 200
          143 -> 248
          144 -> 29
          145 -> 133
          146 -> 102
          147 -> 74
          148 -> 93
          149 -> 30
          150 -> 99
          151 -> 49
          152 -> 251
          153 -> 218
          154 -> 239
          155 -> 26
          156 -> 203
          157 -> 106
          158 -> 165
          159 -> 221
          160 -> 22
          161 -> 126
          162 -> 90
          163 -> 138
          164 -> 187
          165 -> 148
          166 -> 123
          167 -> 192
          168 -> 174
          169 -> 36
          170 -> 107
          171 -> 41
          172 -> 114
          173 -> 111
          174 -> 150
          175 -> 253
          176 -> 81
          177 -> 17
          178 -> 53
          179 -> 185
          180 -> 118
          181 -> 250
          182 -> 213
          183 -> 1
          184 -> 108
          185 -> 101
          186 -> 153
          187 -> 186
          188 -> 105
          189 -> 115
          190 -> 176
          191 -> 28
          192 -> 196
          193 -> 110
          194 -> 188
          195 -> 208
          196 -> 130
          197 -> 38
          198 -> 139
          199 -> 214
          200 -> 179
          201 -> 195
          202 -> 233
          203 -> 134
          204 -> 39
          205 -> 57
          206 -> 85
          207 -> 86
          208 -> 97
          209 -> 146
          210 -> 215
          211 -> 171
          212 -> 19
          213 -> 237
          214 -> 122
          215 -> 12
          216 -> 45
          217 -> 249
          218 -> 56
          219 -> 244
          220 -> 64
          221 -> 166
          222 -> 157
          223 -> 52
          224 -> 60
          225 -> 175
          226 -> 143
          227 -> 181
          228 -> 75
          229 -> 141
          230 -> 132
          231 -> 84
          232 -> 182
          233 -> 135
          234 -> 109
          235 -> 131
          236 -> 47
          237 -> 8
          238 -> 69
          239 -> 2
          240 -> 5
          241 -> 100
          242 -> 98
          243 -> 24
          244 -> 43
          245 -> 190
          246 -> 224
          247 -> 128
          248 -> 162
          249 -> 228
          250 -> 160
          251 -> 158
          252 -> 156
          253 -> 119
          254 -> 55
          else -> 184
        }
        val mixed = seed xor key
        // The starting key for even positions is the low byte of seed XOR key, minus shift,
        // wrapped into 0 to 255. For example, a byte of 10 with a shift of 20 gives -10, which
        // becomes 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The starting key for odd positions comes the same way from bits 8 to 15 of the mixed
        // value.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each have their own rolling key. After each character is decoded,
        // that key is rotated right by 3 bits within a byte and XORed with the decoded character.
        // Every character therefore depends on all earlier ones of the same parity, so decoding
        // must run from the start.
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          } else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // The decoded text is interned and cached, so later calls for the same slot return it
        // without decoding again.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
