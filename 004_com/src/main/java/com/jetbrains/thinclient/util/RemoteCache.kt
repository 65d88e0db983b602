/*
 * Adapts a cache that lives on the backend to the ManagedCache interface, sending each operation
 * through RemoteManagedCacheApi under one CacheId built from the given name, a decoded suffix and
 * the project's id. Construction starts an asynchronous request on the supplied scope that creates
 * the cache and yields its entries as a flow. entries waits for that result, while put, get and
 * remove first wait for the request to end before calling the backend. The companion object holds
 * a six-slot string table that is unpacked when the class loads and decoded slot by slot on first
 * lookup.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.project.Project
import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import com.intellij.platform.project.projectId
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

/**
 * Keys and values are raw byte arrays passed through unchanged. serDeVersion is used only in the
 * build params of the creation request, and coroutineScope owns the creation job.
 */
internal class RemoteCache(
  cacheName: String, serDeVersion: Int, coroutineScope: CoroutineScope, 
  project: Project
) : ManagedCache<ByteArray, ByteArray> {
  /**
   * The name suffix comes from decodeString, whose three constant arguments pick a table slot and
   * the per-string key. The project id scopes the cache to this project.
   */
  private val cacheId = CacheId(cacheName + decodeString(-1789760850 + 24102, 1789760850 - 35808, 60020378206708L.toInt()), project.projectId())

  /**
   * async starts at once by default, so creation begins in the constructor and runs a single time;
   * every later call shares this one Deferred.
   */
  private val remoteContentDeferred = coroutineScope.async {
    // provide cacheId to the backend which will return its content in a form of a flow
    RemoteManagedCacheApi.getInstance().createCacheAndProvideEntries(cacheId, RemoteManagedCacheBuildParams(serDeVersion))
  }

  override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> {
    // await suspends until creation completes and rethrows its failure or cancellation, so all
    // callers receive the same flow object from the one request.
    return remoteContentDeferred.await()
  }

  private suspend fun ensureReadyForWork() {
    // waits until the remote cache has been created
    remoteContentDeferred.join()
  }

  override suspend fun put(key: ByteArray, value: ByteArray) {
    // join returns whether creation succeeded, failed or was cancelled, so put, get and remove
    // still reach the backend afterwards; only entries surfaces a creation error.
    ensureReadyForWork()
    RemoteManagedCacheApi.getInstance().put(cacheId, key, value)
  }

  override suspend fun get(key: ByteArray): ByteArray? {
    ensureReadyForWork()
    // Returns the backend's value as is, and null when the backend returns none.
    return RemoteManagedCacheApi.getInstance().get(cacheId, key)
  }

  override suspend fun remove(key: ByteArray) {
    // removal is done by writing a null value
    ensureReadyForWork()
    RemoteManagedCacheApi.getInstance().put(cacheId, key, null)
  }

  companion object {
    /**
     * Holds the masked entries written by init, one per chunk. An init that produced more than six
     * chunks would overflow this array.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls(6)

    /**
     * Memoises each decoded slot, so the decoding in decodeString runs at most once per slot.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(6)

    // unpacks the masked string table from two length-prefixed blobs
    init {
      // count is the next free slot in encodedStrings and grows by one per chunk across both
      // blobs.
      var count = 0
      var blob = ""
      var blobLength = blob.length
      // The first chunk's length is fixed here (9 in the first blob, 47 in the second); each later
      // length is read from the character right after the previous chunk.
      var chunkLength = 9
      var pos = -1
      var key = 47
      var secondBlob = false
      while (true) {
        // pos starts at -1, so this step makes the first chunk begin at index 0 and each later
        // chunk begin just past its length character.
        pos++
        val chunk = blob.substring(pos, pos + chunkLength).toCharArray()
        for (j in chunk.indices) {
          val mask = when (j % 7) {
            0 -> 111
            1 -> 16
            2 -> 115
            3 -> 17
            4 -> 114
            5 -> 68
            else -> 25
          }
          // The mask cycles through seven values by position and is combined with the blob key;
          // for example key 47 with mask 111 gives 47 xor 111 = 64, so the first character of each
          // chunk in the first blob is flipped by 64.
          chunk[j] = (chunk[j].code xor (key xor mask)).toChar()
        }
        encodedStrings[count++] = String(chunk).intern()
        // Worked example: a 9-character chunk read from 0 leaves pos at 9, blob[9] gives the next
        // length, and the next pass starts reading at 10.
        pos += chunkLength
        if (pos < blobLength) {
          chunkLength = blob[pos].code
          continue
        }
        // Both blobs are read in turn, and the loop ends when the second one runs out.
        if (secondBlob) break
        blob = ""
        blobLength = blob.length
        chunkLength = 47
        pos = -1
        key = 78
        secondBlob = true
      }
    }

    // decodes and caches the string in the slot selected by the arguments
    private fun decodeString(v: Int, len: Int, k: Int): String {
      // The slot index is v xor k xor 0x4923, kept to 16 bits; it must fall in 0..5 to address the
      // six-slot tables.
      val hc = (v xor k xor 0x4923) and 0xffff
      if (decodedStrings[hc] == null) {
        val ca = encodedStrings[hc]!!.toCharArray()
        // The low byte of the first masked character chooses a value from this 256-entry
        // substitution table, and that value is subtracted from both running keys.
        val keyAdjust = when ((ca[0].toInt() and 0xff)) {
          0 -> 219
          1 -> 218
          2 -> 57
          3 -> 18
          4 -> 192
          5 -> 83
          6 -> 38
          7 -> 4
          8 -> 250
          9 -> 223
          10 -> 84
          11 -> 220
          12 -> 35
          13 -> 56
          14 -> 247
          15 -> 146
          16 -> 171
          17 -> 74
          18 -> 37
          19 -> 166
          20 -> 211
          21 -> 178
          22 -> 28
          23 -> 137
          24 -> 128
          25 -> 116
          26 -> 208
          27 -> 87
          28 -> 253
          29 -> 135
          30 -> 143
          31 -> 55
          32 -> 59
          33 -> 77
          34 -> 65
          35 -> 71
          36 -> 168
          37 -> 114
          38 -> 222
          39 -> 95
          40 -> 194
          41 -> 43
          42 -> 73
          43 -> 242
          44 -> 76
          45 -> 217
          46 -> 241
          47 -> 173
          48 -> 25
          49 -> 108
          50 -> 60
          51 -> 154
          52 -> 172
          53 -> 140
          54 -> 246
          55 -> 235
          56 -> 130
          57 -> 17
          58 -> 107
          59 -> 129
          60 -> 240
          61 -> 80
          62 -> 160
          63 -> 21
          64 -> 148
          65 -> 14
          66 -> 201
          67 -> 243
          68 -> 202
          69 -> 26
          70 -> 131
          71 -> 225
          72 -> 150
          73 -> 133
          74 -> 66
          75 -> 31
          76 -> 75
          77 -> 152
          78 -> 36
          79 -> 16
          80 -> 110
          81 -> 67
          82 -> 221
          83 -> 117
          84 -> 24
          85 -> 185
          86 -> 101
          87 -> 93
          88 -> 20
          89 -> 239
          90 -> 189
          91 -> 29
          92 -> 125
          93 -> 163
          94 -> 103
          95 -> 100
          96 -> 254
          97 -> 102
          98 -> 177
          99 -> 105
          100 -> 22
          101 -> 49
          102 -> 176
          103 -> 234
          104 -> 237
          105 -> 183
          106 -> 228
          107 -> 3
          108 -> 85
          109 -> 212
          110 -> 134
          111 -> 32
          112 -> 47
          113 -> 41
          114 -> 15
          115 -> 113
          116 -> 255
          117 -> 54
          118 -> 111
          119 -> 19
          120 -> 188
          121 -> 132
          122 -> 182
          123 -> 245
          124 -> 63
          125 -> 238
          126 -> 229
          127 -> 91
          128 -> 136
          129 -> 205
          130 -> 97
          131 -> 112
          132 -> 153
          133 -> 46
          134 -> 227
          135 -> 72
          136 -> 34
          137 -> 248
          138 -> 109
          139 -> 249
          140 -> 200
          141 -> 79
          142 -> 123
          143 -> 244
          144 -> 162
          145 -> 88
          146 -> 9
          147 -> 199
          148 -> 214
          149 -> 193
          150 -> 142
          151 -> 58
          152 -> 2
          153 -> 44
          154 -> 167
          155 -> 82
          156 -> 252
          157 -> 147
          158 -> 30
          159 -> 7
          160 -> 50
          161 -> 10
          162 -> 33
          163 -> 62
          164 -> 159
          165 -> 23
          166 -> 12
          167 -> 161
          168 -> 120
          169 -> 40
          170 -> 170
          171 -> 115
          172 -> 127
          173 -> 230
          174 -> 78
          175 -> 145
          176 -> 158
          177 -> 106
          178 -> 122
          179 -> 216
          180 -> 251
          181 -> 181
          182 -> 94
          183 -> 118
          184 -> 92
          185 -> 231
          186 -> 86
          187 -> 191
          188 -> 236
          189 -> 209
          190 -> 213
          191 -> 119
          192 -> 104
          193 -> 156
          194 -> 151
          195 -> 186
          196 -> 121
          197 -> 0
          198 -> 224
          199 -> 180
          200 -> 165
          201 -> 190
          202 -> 69
          203 -> 174
          204 -> 207
          205 -> 5
          206 -> 179
          207 -> 138
          208 -> 99
          209 -> 149
          210 -> 61
          211 -> 232
          212 -> 210
          213 -> 90
          214 -> 204
          215 -> 196
          216 -> 144
          217 -> 233
          218 -> 126
          219 -> 124
          220 -> 184
          221 -> 139
          222 -> 226
          223 -> 155
          224 -> 203
          225 -> 81
          226 -> 6
          227 -> 141
          228 -> 68
          229 -> 187
          230 -> 42
          231 -> 8
          232 -> 11
          233 -> 195
          234 -> 96
          235 -> 39
          236 -> 13
          237 -> 206
          238 -> 215
          239 -> 45
          240 -> 175
          241 -> 197
          242 -> 198
          243 -> 27
          244 -> 164
          245 -> 169
          246 -> 70
          247 -> 64
          248 -> 1
          249 -> 157
          250 -> 89
          251 -> 52
          252 -> 53
          253 -> 51
          254 -> 48
          else -> 98
        }
        // len xor k supplies two key bytes: key0 comes from bits 0 to 7 and key1 from bits 8 to
        // 15, each wrapped into 0..255 after the subtraction; for example a low byte of 10 with
        // adjust 219 gives -209, which becomes 47.
        val ls = len xor k
        var key0 = (ls and 0xff) - keyAdjust
        if (key0 < 0) key0 += 256
        var key1 = ((ls and 0xffff) ushr 8) - keyAdjust
        if (key1 < 0) key1 += 256
        // Even positions use key0 and odd positions use key1. After each character its key is
        // rotated left by 5 within 8 bits (47 becomes 229) and then xored with the decoded
        // character, so every key depends on the output before it and the string must be decoded
        // from front to back.
        for (i in ca.indices) {
          if (i % 2 == 0) {
            ca[i] = (ca[i].toInt() xor key0).toChar()
            key0 = (((key0 shl 5) or (key0 ushr 3)) xor ca[i].toInt()) and 0xff
          }
          else {
            ca[i] = (ca[i].toInt() xor key1).toChar()
            key1 = (((key1 shl 5) or (key1 ushr 3)) xor ca[i].toInt()) and 0xff
          }
        }
        // The decoded string is interned and stored, so later calls for this slot skip the loop
        // and return it.
        decodedStrings[hc] = String(ca).intern()
      }
      return decodedStrings[hc]!!
    }
  }
}
