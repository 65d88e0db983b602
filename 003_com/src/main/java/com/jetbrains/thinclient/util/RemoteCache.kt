/*
 * Adapts a remote managed cache, scoped to one project, to the ManagedCache interface with
 * byte-array keys and values. Construction at once launches, in the given scope, a request that
 * creates the remote cache and yields a flow of its existing entries. entries() awaits that
 * result, while put, get and remove first wait for it to finish and then call the remote API with
 * the same cache id. The companion builds a pool of six encoded strings once and decodes each one
 * lazily on first use; the cache name is the given name plus one such decoded suffix.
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

class RemoteCache(cacheName: String, serDeVersion: Int, coroutineScope: CoroutineScope, project: Project) :
  ManagedCache<ByteArray, ByteArray> {
  /**
   * The id carries both the suffixed name and the project's id; every remote call below reuses
   * this one value.
   */
  private val cacheId = CacheId(
    cacheName + decryptString(55835820 - 32045, -55835820 - -32626, 126241917933961L.toInt()),
    project.projectId()
  )

  /**
   * Runs at construction, not on first use, so the remote cache is created once per instance, with
   * serDeVersion passed along as a build parameter. A failure is kept in the Deferred and rethrown
   * by each await.
   */
  private val remoteContentDeferred: Deferred<Flow<Pair<ByteArray, ByteArray>>> = coroutineScope.async {
    RemoteManagedCacheApi.getInstance().createCacheAndProvideEntries(cacheId, RemoteManagedCacheBuildParams(serDeVersion))
  }

  override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> {
    return remoteContentDeferred.await()
  }

  /**
   * join suspends until the creation request completes but, unlike await, does not rethrow its
   * failure, so reads and writes still reach the remote API after a failed creation.
   */
  private suspend fun ensureReadyForWork() {
    remoteContentDeferred.join()
  }

  /**
   * let only puts the wait before the remote call; the Unit returned by ensureReadyForWork is
   * ignored.
   */
  override suspend fun put(key: ByteArray, value: ByteArray) = ensureReadyForWork().let { RemoteManagedCacheApi.getInstance().put(cacheId, key, value) }

  override suspend fun get(key: ByteArray): ByteArray? = ensureReadyForWork().let { RemoteManagedCacheApi.getInstance().get(cacheId, key) }

  /**
   * Removal is sent as a put with a null value.
   */
  override suspend fun remove(key: ByteArray) = ensureReadyForWork().let { RemoteManagedCacheApi.getInstance().put(cacheId, key, null) }

  companion object {
    /**
     * Built once when the companion initializes; each of its six slots is decoded at most once,
     * and decodedStringCache holds the results by the same index.
     */
    private val encodedStrings: Array<String> = buildEncodedStrings()
    private val decodedStringCache = arrayOfNulls<String>(6)

    // Decodes one entry of the encoded string pool and caches the result
    private fun decryptString(i: Int, i1: Int, i2: Int): String? {
      // The pool index comes from the first and third arguments only; just results 0 to 5 address
      // a slot, since both arrays hold six entries.
      val keyData: Int = (i xor i2 xor 0xffffe6f5.toInt()) and 0xffff
      if (decodedStringCache[keyData] == null) {
        val encodedChars: CharArray = encodedStrings[keyData].toCharArray()
        // The low byte of the segment's first char picks a per-string key byte from a fixed table
        // that covers every byte value.
        val keyByte: Int = when (encodedChars[0].code and 0xff) {
          0 -> 17
          1 -> 112
          2 -> 180
          3 -> 88
          4 -> 131
          5 -> 95
          6 -> 234
          7 -> 24
          8 -> 28
          9 -> 254
          10 -> 118
          11 -> 164
          12 -> 213
          13 -> 120
          14 -> 145
          15 -> 7
          16 -> 9
          17 -> 173
          18 -> 12
          19 -> 29
          20 -> 115
          21 -> 206
          22 -> 184
          23 -> 94
          24 -> 81
          25 -> 199
          26 -> 132
          27 -> 190
          28 -> 240
          29 -> 179
          30 -> 56
          31 -> 158
          32 -> 16
          33 -> 231
          34 -> 151
          35 -> 229
          36 -> 10
          37 -> 101
          38 -> 119
          39 -> 50
          40 -> 44
          41 -> 134
          42 -> 125
          43 -> 159
          44 -> 39
          45 -> 22
          46 -> 162
          47 -> 76
          48 -> 6
          49 -> 161
          50 -> 100
          51 -> 30
          52 -> 130
          53 -> 238
          54 -> 59
          55 -> 47
          56 -> 160
          57 -> 197
          58 -> 138
          59 -> 194
          60 -> 78
          61 -> 2
          62 -> 153
          63 -> 144
          64 -> 191
          65 -> 73
          66 -> 167
          67 -> 188
          68 -> 244
          69 -> 216
          70 -> 128
          71 -> 97
          72 -> 60
          73 -> 69
          74 -> 196
          75 -> 146
          76 -> 106
          77 -> 239
          78 -> 51
          79 -> 57
          80 -> 103
          81 -> 14
          82 -> 201
          83 -> 233
          84 -> 178
          85 -> 253
          86 -> 123
          87 -> 182
          88 -> 93
          89 -> 163
          90 -> 210
          91 -> 193
          92 -> 207
          93 -> 102
          94 -> 215
          95 -> 177
          96 -> 75
          97 -> 42
          98 -> 219
          99 -> 154
          100 -> 66
          101 -> 3
          102 -> 92
          103 -> 124
          104 -> 15
          105 -> 218
          106 -> 211
          107 -> 58
          108 -> 222
          109 -> 136
          110 -> 248
          111 -> 13
          112 -> 68
          113 -> 19
          114 -> 70
          115 -> 203
          116 -> 71
          117 -> 21
          118 -> 221
          119 -> 226
          120 -> 247
          121 -> 129
          122 -> 227
          123 -> 0
          124 -> 53
          125 -> 185
          126 -> 139
          127 -> 200
          128 -> 18
          129 -> 181
          130 -> 224
          131 -> 149
          132 -> 152
          133 -> 25
          134 -> 176
          135 -> 148
          136 -> 45
          137 -> 49
          138 -> 113
          139 -> 225
          140 -> 249
          141 -> 72
          142 -> 147
          143 -> 26
          144 -> 232
          145 -> 87
          146 -> 171
          147 -> 37
          148 -> 111
          149 -> 63
          150 -> 43
          151 -> 236
          152 -> 64
          153 -> 245
          154 -> 5
          155 -> 86
          156 -> 255
          157 -> 55
          158 -> 96
          159 -> 228
          160 -> 126
          161 -> 89
          162 -> 77
          163 -> 174
          164 -> 204
          165 -> 133
          166 -> 108
          167 -> 52
          168 -> 33
          169 -> 79
          170 -> 251
          171 -> 54
          172 -> 104
          173 -> 117
          174 -> 150
          175 -> 246
          176 -> 141
          177 -> 166
          178 -> 214
          179 -> 91
          180 -> 243
          181 -> 1
          182 -> 127
          183 -> 61
          184 -> 195
          185 -> 202
          186 -> 34
          187 -> 35
          188 -> 168
          189 -> 32
          190 -> 67
          191 -> 140
          192 -> 223
          193 -> 83
          194 -> 41
          195 -> 205
          196 -> 175
          197 -> 99
          198 -> 241
          199 -> 235
          200 -> 36
          201 -> 40
          202 -> 237
          203 -> 38
          204 -> 172
          205 -> 74
          206 -> 183
          207 -> 212
          208 -> 230
          209 -> 11
          210 -> 252
          211 -> 105
          212 -> 82
          213 -> 48
          214 -> 155
          215 -> 156
          216 -> 23
          217 -> 46
          218 -> 187
          219 -> 110
          220 -> 8
          221 -> 142
          222 -> 84
          223 -> 62
          224 -> 143
          225 -> 98
          226 -> 137
          227 -> 20
          228 -> 250
          229 -> 135
          230 -> 170
          231 -> 165
          232 -> 116
          233 -> 169
          234 -> 217
          235 -> 31
          236 -> 186
          237 -> 65
          238 -> 109
          239 -> 242
          240 -> 198
          241 -> 121
          242 -> 4
          243 -> 189
          244 -> 208
          245 -> 122
          246 -> 157
          247 -> 107
          248 -> 192
          249 -> 90
          250 -> 114
          251 -> 27
          252 -> 209
          253 -> 85
          254 -> 80
          else -> 220
        }

        // Two running keys come from the low and high bytes of i1 xor i2, each reduced by the key
        // byte and wrapped into 0..255; for example a low byte of 16 with key byte 28 gives 16 -
        // 28 = -12, then 244.
        val keySum: Int = i1 xor i2
        var firstPass: Int = (keySum and 0xff) - keyByte
        if (firstPass < 0) firstPass += 256
        var secondPass: Int = ((keySum and 0xffff) ushr 8) - keyByte
        if (secondPass < 0) secondPass += 256

        var index = 0
        while (index < encodedChars.size) {
          if (index % 2 == 0) {
            encodedChars[index] = (encodedChars[index].code xor firstPass).toChar()
            // Even positions use the first key and odd positions the second. After each char, that
            // key is rotated right by three bits within a byte and xored with the decoded char
            // code, so each char depends on all earlier chars of the same parity; for example key
            // 1 rotates to 32 before the xor.
            firstPass = ((firstPass ushr 3 or (firstPass shl 5)) xor encodedChars[index].code) and 0xff
          } else {
            encodedChars[index] = (encodedChars[index].code xor secondPass).toChar()
            secondPass = ((secondPass ushr 3 or (secondPass shl 5)) xor encodedChars[index].code) and 0xff
          }
          index++
        }
        // Interned and stored, so later calls with the same index return the same instance without
        // decoding again.
        decodedStringCache[keyData] = String(encodedChars).intern()
      }
      return decodedStringCache[keyData]
    }

    // Splits two data blocks of length-prefixed segments into the string pool, unmasking each segment
    private fun buildEncodedStrings(): Array<String> {
      // Slots are filled in order through stringIndex; the cast at the end relies on all six
      // having been written.
      val stringPool = arrayOfNulls<String>(6)

      var stringIndex = 0
      var data = ""
      var n = data.length
      // end holds the length of the next segment: the first length is given here, and later ones
      // are read from the char just past each segment.
      var end = '\t'.code
      var key = 21
      var secondBlock = false
      var i = -1
      // i starts at -1 and is incremented before each slice, so every segment begins one char past
      // the length char that precedes it.
      while (true) {
        i++
        val charArray: CharArray = data.substring(i, i + end).toCharArray()
        var currChar = 0
        do {
          // The mask cycles through seven values by position and is xored with the block's key, so
          // both the position and the block decide how each char is unmasked.
          val mask = when (currChar % 7) {
            0 -> 116
            1 -> 52
            2 -> 49
            3 -> 14
            4 -> 101
            5 -> 10
            else -> 121
          }
          charArray[currChar] = (charArray[currChar].code xor (key xor mask)).toChar()
          currChar++
        } while (currChar < charArray.size)
        stringPool[stringIndex++] = String(charArray).intern()
        // i now points at the length char of the next segment, if the current block has one.
        i += end
        if (i < n) {
          end = data[i].code
        } else if (!secondBlock) {
          data = ""
          n = data.length
          end = '/'.code
          key = 75
          secondBlock = true
          i = -1
        } else {
          break
        }
      }
      @Suppress("UNCHECKED_CAST")
      return stringPool as Array<String>
    }
  }
}
