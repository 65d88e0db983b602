/*
 * Adds causality data to outgoing RPC call requests and waits on causality data carried by call
 * results. On the way out, a request may gain two meta entries: the client's compressed vector
 * clock and a patch-engine marker built from the frontend session's last queued async request id.
 * On the way back, a clock found in the result meta is awaited, and a timeout is rethrown as
 * RpcCausalityTimeout. Meta keys and log texts come from a string table that decodeString decodes
 * on first use and caches in decodedStrings, so encodedStrings must be filled before any
 * interception runs.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext
import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.Transactor
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.getClientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLoggers
import kotlin.coroutines.coroutineContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

internal object ClientCausalityRequestInterceptor : RpcInterceptor {
  // Encoded string table, unpacked when the object is initialized
  private val encodedStrings: Array<String?> = unpackStringTable()
  // Lazily decoded entries of the string table
  private val decodedStrings = arrayOfNulls<String>(10)

  private val log = KLoggers.logger(ClientCausalityRequestInterceptor::class)
  /**
   * Both serializers are nullable, so decoding a JSON null yields null, and interceptCallResult
   * treats that the same as a missing entry.
   */
  private val clockSerializer = CompressedVectorClock.serializer().nullable
  private val patchEngineSerializer = PatchEngineSynchronizationData.serializer().nullable

  override suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    // The clock is added first and the patch-engine data second; each step returns either a copy
    // with one more meta entry or the same request unchanged.
    return request.withClock().withPatchEngine()
  }

  private suspend fun RpcMessage.CallRequest.withClock(): RpcMessage.CallRequest {
    // A caller opts out of causality by putting WithoutCausalityContextElement in its coroutine
    // context; the request then goes out without a clock.
    if (coroutineContext[WithoutCausalityContextElement] != null) return this
    // db() needs a bound DbContext, so without one the request is sent as is rather than failing.
    if (!DbContext.isBound()) return this
    val clock = db().getClientClock()
    return if (clock != null) {
      // Map plus pair builds a new map, and an existing entry under the same key is replaced, not
      // duplicated.
      this.copy(meta = meta + (decodeString(-190567319, 190554281, 190561159) to Json.encodeToJsonElement(clockSerializer, clock.compressed())))
    }
    else {
      this
    }
  }

  private fun RpcMessage.CallRequest.withPatchEngine(): RpcMessage.CallRequest {
    val frontendSession = getFrontendSessionOrNull(ApplicationManager.getApplication())
    // With no frontend session, or with a disposed one, no patch-engine entry is added.
    if (frontendSession == null || frontendSession.isDisposed) {
      return this
    }

    val lastQueuedRequest = FrontendAsyncRequestExecutor.getInstance(frontendSession).lastQueuedRequest
    // A value of -1 means no request has been queued, so there is nothing to synchronize on.
    if (lastQueuedRequest == -1L) return this

    val patchEngineData = PatchEngineSynchronizationData(lastQueuedRequest)
    val patchEngineMetaKey = decodeString(-590375618, -590369158, 590349013)
    return this.copy(meta = meta + (patchEngineMetaKey to Json.encodeToJsonElement(patchEngineSerializer, patchEngineData)))
  }

  override suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
    // A result without this meta key, or with a JSON null under it, returns at once without
    // waiting.
    val containsClock = result.meta[decodeString(-2001140001, -2001130469, 2001113397)] ?: return
    val remoteClock = Json.decodeFromJsonElement(clockSerializer, containsClock) ?: return
    log.trace {
      decodeString(-2001140004, -2001120701, 2001113397) + coroutineContext[Transactor] +
      decodeString(-2001140003, -2001140891, 2001113397) + remoteClock
    }
    try {
      // Only TimedOutWaitingForClockException is caught here; any other failure from await
      // propagates to the caller unchanged.
      remoteClock.await()
    }
    catch (e: TimedOutWaitingForClockException) {
      // The warning is prefixed with displayName so the timed-out call can be identified; the
      // original exception is kept as the cause of the rethrown one.
      log.warn(e) {
        displayName + decodeString(-2001140014, 2001113161, 2001113397)
      }
      throw RpcCausalityTimeout(decodeString(-2001140013, -2001118475, 2001113397), e)
    }
  }

  private fun unpackStringTable(): Array<String?> {
    val table = arrayOfNulls<String>(10)
    // The second segment continues at the index returned by the first, so the entries from both
    // segments fill the one ten-slot table in order.
    var count = unpackSegment("", 47, 75, table, 0)
    count = unpackSegment("", 29, 120, table, count)
    return table
  }

  // Splits a length-prefixed segment into chunks and unmasks each one into the table
  private fun unpackSegment(data: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
    val mask = intArrayOf(85, 31, 78, 14, 109, 14, 74)
    var count = start
    var length = firstLength
    // pos starts at -1 and is incremented before each substring, so the first chunk begins at 0.
    // After a chunk, the char at pos gives the next chunk's length and the increment skips it. For
    // example, with firstLength 47, the first chunk is data[0, 47), data[47] holds the next
    // length, and the next chunk starts at 48.
    var pos = -1
    while (true) {
      pos++
      val chars = data.substring(pos, pos + length).toCharArray()
      for (j in chars.indices) {
        // Each char is XORed with key combined with mask[j % 7], so the mask repeats every seven
        // chars of a chunk.
        chars[j] = (chars[j].code xor (key xor mask[j % 7])).toChar()
      }
      table[count++] = String(chars).intern()
      pos += length
      if (pos >= data.length) return count
      length = data[pos].code
    }
  }

  /**
   * A fixed lookup from a byte value to a seed; any input outside 0..254 falls through to 129.
   */
  private fun seedFor(value: Int): Int = when (value) {
    0 -> 217; 1 -> 70; 2 -> 156; 3 -> 71; 4 -> 93; 5 -> 94; 6 -> 19; 7 -> 168; 8 -> 83; 9 -> 89
    10 -> 104; 11 -> 223; 12 -> 25; 13 -> 72; 14 -> 46; 15 -> 239; 16 -> 207; 17 -> 44; 18 -> 111; 19 -> 253
    20 -> 18; 21 -> 36; 22 -> 142; 23 -> 139; 24 -> 150; 25 -> 58; 26 -> 54; 27 -> 56; 28 -> 39; 29 -> 10
    30 -> 7; 31 -> 80; 32 -> 196; 33 -> 9; 34 -> 131; 35 -> 113; 36 -> 203; 37 -> 229; 38 -> 218; 39 -> 209
    40 -> 171; 41 -> 247; 42 -> 169; 43 -> 105; 44 -> 147; 45 -> 21; 46 -> 170; 47 -> 42; 48 -> 106; 49 -> 78
    50 -> 191; 51 -> 47; 52 -> 8; 53 -> 135; 54 -> 12; 55 -> 109; 56 -> 34; 57 -> 22; 58 -> 167; 59 -> 68
    60 -> 108; 61 -> 199; 62 -> 154; 63 -> 200; 64 -> 206; 65 -> 125; 66 -> 179; 67 -> 214; 68 -> 1; 69 -> 115
    70 -> 99; 71 -> 226; 72 -> 186; 73 -> 38; 74 -> 87; 75 -> 91; 76 -> 153; 77 -> 100; 78 -> 85; 79 -> 175
    80 -> 159; 81 -> 31; 82 -> 127; 83 -> 158; 84 -> 228; 85 -> 33; 86 -> 5; 87 -> 255; 88 -> 62; 89 -> 227
    90 -> 121; 91 -> 238; 92 -> 79; 93 -> 97; 94 -> 112; 95 -> 130; 96 -> 185; 97 -> 6; 98 -> 2; 99 -> 208
    100 -> 24; 101 -> 197; 102 -> 165; 103 -> 241; 104 -> 3; 105 -> 51; 106 -> 48; 107 -> 141; 108 -> 181; 109 -> 13
    110 -> 198; 111 -> 202; 112 -> 246; 113 -> 254; 114 -> 114; 115 -> 210; 116 -> 240; 117 -> 90; 118 -> 136; 119 -> 123
    120 -> 57; 121 -> 163; 122 -> 224; 123 -> 230; 124 -> 53; 125 -> 252; 126 -> 0; 127 -> 86; 128 -> 204; 129 -> 149
    130 -> 82; 131 -> 148; 132 -> 45; 133 -> 173; 134 -> 17; 135 -> 182; 136 -> 28; 137 -> 176; 138 -> 134; 139 -> 133
    140 -> 110; 141 -> 122; 142 -> 146; 143 -> 211; 144 -> 213; 145 -> 151; 146 -> 35; 147 -> 143; 148 -> 174; 149 -> 20
    150 -> 26; 151 -> 192; 152 -> 249; 153 -> 219; 154 -> 118; 155 -> 195; 156 -> 237; 157 -> 234; 158 -> 50; 159 -> 52
    160 -> 61; 161 -> 81; 162 -> 73; 163 -> 63; 164 -> 161; 165 -> 140; 166 -> 138; 167 -> 232; 168 -> 95; 169 -> 242
    170 -> 101; 171 -> 177; 172 -> 64; 173 -> 164; 174 -> 119; 175 -> 84; 176 -> 201; 177 -> 231; 178 -> 116; 179 -> 212
    180 -> 11; 181 -> 248; 182 -> 215; 183 -> 188; 184 -> 65; 185 -> 49; 186 -> 132; 187 -> 216; 188 -> 15; 189 -> 152
    190 -> 76; 191 -> 4; 192 -> 77; 193 -> 37; 194 -> 193; 195 -> 137; 196 -> 145; 197 -> 222; 198 -> 220; 199 -> 172
    200 -> 74; 201 -> 117; 202 -> 67; 203 -> 225; 204 -> 236; 205 -> 23; 206 -> 102; 207 -> 124; 208 -> 243; 209 -> 66
    210 -> 194; 211 -> 166; 212 -> 69; 213 -> 92; 214 -> 30; 215 -> 155; 216 -> 180; 217 -> 144; 218 -> 60; 219 -> 59
    220 -> 103; 221 -> 160; 222 -> 244; 223 -> 55; 224 -> 157; 225 -> 27; 226 -> 98; 227 -> 189; 228 -> 184; 229 -> 88
    230 -> 245; 231 -> 29; 232 -> 43; 233 -> 120; 234 -> 96; 235 -> 233; 236 -> 251; 237 -> 107; 238 -> 221; 239 -> 190
    240 -> 126; 241 -> 14; 242 -> 40; 243 -> 128; 244 -> 183; 245 -> 16; 246 -> 235; 247 -> 75; 248 -> 205; 249 -> 187
    250 -> 162; 251 -> 32; 252 -> 41; 253 -> 178; 254 -> 250
    else -> 129
  }

  // Resolves an entry of the encoded string table, decoding it on first use
  private fun decodeString(id: Int, keyBits: Int, salt: Int): String {
    val index = (id xor salt xor 0xffff97ef.toInt()) and 0xffff
    // Each index is decoded once; later calls return the cached, interned string.
    if (decodedStrings[index] == null) {
      val chars = encodedStrings[index]!!.toCharArray()
      // The seed comes from the low byte of the first encoded char.
      val seed = seedFor(chars[0].code and 0xff)
      val mixed = keyBits xor salt
      // The even key is the low byte of mixed minus the seed, wrapped into 0..255. For example, a
      // low byte of 10 and a seed of 20 give -10 + 256 = 246.
      var evenKey = (mixed and 0xff) - seed
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd key is built the same way from the second byte of mixed.
      var oddKey = ((mixed and 0xffff) ushr 8) - seed
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each char, the key is rotated right by three bits within a byte and XORed with
          // the decoded char. Each key therefore depends on the chars decoded before it, so
          // decoding must run front to back.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      decodedStrings[index] = String(chars).intern()
    }
    // The entry is non-null here because the branch above fills it when it is empty.
    return decodedStrings[index]!!
  }
}
