/*
 * Adds causality metadata to outgoing RPC call requests and waits on causality metadata carried
 * back by call results. On the request side, withClock runs first and withPatchEngine second; each
 * returns the request unchanged or a copy with one more meta entry, keyed by a string from
 * decryptString. On the result side, a clock found in the result meta is decoded and awaited
 * before the call completes. A timeout during that wait is rethrown as RpcCausalityTimeout. All
 * meta keys and log texts come from a lazily filled cache that is shared across calls.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext
import fleet.kernel.Transactor
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.TimedOutWaitingForClockException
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

object ClientCausalityRequestInterceptor : RpcInterceptor {
  /**
   * Ten slots that the init block fills; decryptString reads one slot and writes its result into
   * the matching slot of decryptedStrings.
   */
  private val encryptedStrings: Array<String?>
  private val decryptedStrings: Array<String?>

  init {
    // Unpacks the encoded string table that decryptString reads from
    val strings = arrayOfNulls<String>(10)
    var count = 0
    var blob = ""
    var blobLength = blob.length
    var chunkLength = '/'.code
    var salt = 95
    var lastBlob = false
    var position = -1
    while (true) {
      position++
      val chars = blob.substring(position, position + chunkLength).toCharArray()
      var i = 0
      do {
        // Each character is XORed with salt xor a mask picked by its index modulo 7, so the same
        // character value at different positions maps differently.
        val mask = when (i % 7) {
          0 -> 78
          1 -> 63
          2 -> 110
          3 -> 45
          4 -> 33
          5 -> 7
          else -> 33
        }
        chars[i] = (chars[i].code xor (salt xor mask)).toChar()
        i++
      }
      while (i < chars.size)
      strings[count++] = String(chars).intern()
      // The character just past a chunk gives the length of the next chunk; once the first blob is
      // used up, a second pass runs with its own salt and starting length, and lastBlob stops the
      // loop after that pass.
      position += chunkLength
      if (position < blobLength) {
        chunkLength = blob[position].code
        continue
      }
      if (lastBlob) break
      lastBlob = true
      blob = ""
      blobLength = blob.length
      chunkLength = '\u001d'.code
      position = -1
      salt = 118
    }
    encryptedStrings = strings
    decryptedStrings = arrayOfNulls(10)
  }

  private val log = KLoggers.logger(ClientCausalityRequestInterceptor::class)

  /**
   * The serializers are nullable, so decoding a JSON null clock yields null instead of failing,
   * which interceptCallResult treats as nothing to wait for.
   */
  private val clockSerializer = CompressedVectorClock.serializer().nullable
  private val patchEngineSerializer = PatchEngineSynchronizationData.serializer().nullable

  /**
   * A 256-entry table indexed by the low byte of a stored string's first character, giving the
   * shift that decryptString subtracts from both starting keys.
   */
  private val keyTable = intArrayOf(
    34, 145, 130, 198, 148, 53, 143, 94, 18, 11,
    179, 74, 15, 99, 212, 180, 252, 133, 23, 77,
    42, 103, 122, 110, 253, 152, 230, 193, 138, 184,
    153, 207, 30, 170, 162, 255, 3, 54, 1, 40,
    14, 172, 97, 166, 157, 197, 177, 213, 29, 56,
    81, 119, 109, 196, 82, 50, 188, 218, 43, 115,
    171, 106, 68, 236, 19, 135, 76, 128, 159, 95,
    163, 69, 35, 231, 57, 146, 17, 123, 93, 33,
    92, 222, 80, 55, 216, 10, 114, 85, 208, 5,
    105, 182, 9, 120, 217, 0, 219, 131, 154, 214,
    224, 195, 240, 71, 156, 144, 235, 249, 134, 203,
    86, 60, 44, 202, 125, 20, 239, 150, 155, 200,
    223, 26, 78, 2, 28, 4, 149, 206, 248, 237,
    126, 211, 39, 246, 59, 244, 73, 204, 158, 243,
    96, 8, 83, 66, 238, 89, 111, 161, 232, 220,
    21, 58, 139, 127, 98, 160, 24, 91, 141, 70,
    215, 117, 136, 7, 121, 129, 151, 12, 242, 140,
    169, 46, 104, 38, 72, 173, 142, 226, 84, 65,
    36, 62, 164, 108, 227, 234, 67, 45, 87, 137,
    75, 165, 245, 225, 113, 88, 112, 6, 247, 31,
    25, 41, 49, 228, 221, 48, 16, 90, 167, 132,
    52, 189, 191, 174, 51, 210, 254, 199, 233, 201,
    250, 116, 79, 27, 37, 100, 229, 102, 241, 107,
    168, 124, 13, 181, 147, 63, 47, 175, 251, 101,
    64, 205, 185, 192, 32, 178, 190, 186, 176, 22,
    187, 194, 209, 118, 61, 183
  )

  /**
   * The clock is attached before the patch-engine data; each step copies the request, so the
   * original message is never modified.
   */
  override suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    return withClock(request)
      .let(::withPatchEngine)
  }

  private suspend fun withClock(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    val stringKey = 33439399428733L
    // Callers can opt out by putting WithoutCausalityContextElement in their coroutine context.
    if (coroutineContext[WithoutCausalityContextElement] != null) return request

    // Without a bound database there is no client clock to read, so the request passes through
    // unchanged.
    if (!DbContext.isBound()) return request

    val clock = db().getClientClock()
    return if (clock != null) {
      request.copy(
        meta = request.meta + (decryptString(-1215936479, 1215924901, stringKey.toInt()) to Json.encodeToJsonElement(clockSerializer, clock.compressed()))
      )
    }
    else request
  }

  private fun withPatchEngine(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    val stringKey = 96632511819654L
    val application = ApplicationManager.getApplication()
    // Without a live frontend session there is no request queue to synchronise against.
    val frontendSession = application.getFrontendSessionOrNull() ?: return request

    if (frontendSession.isDisposed) return request

    val afterRequestId = FrontendAsyncRequestExecutor.getInstance(frontendSession).lastQueuedRequest

    // A value of -1 means nothing is queued, so no synchronisation entry is added.
    if (afterRequestId != -1L) {
      val data = PatchEngineSynchronizationData(afterRequestId)

      return request.copy(
        meta = request.meta + (decryptString(42624479, 42608451, stringKey.toInt()) to Json.encodeToJsonElement(patchEngineSerializer, data))
      )
    }
    else {
      return request
    }
  }

  override suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
    val stringKey = 132958333620511L
    // Only results whose meta carries the clock entry cause a wait; other results return at once.
    val serdeData = result.meta[decryptString(-968959161, -968960283, stringKey.toInt())]
    if (serdeData != null) {
      val clock = Json.decodeFromJsonElement(clockSerializer, serdeData) ?: return
      // schedule waiting for frontend to bring us in sync with the backend's causality
      if (log.isTraceEnabled) {
        log.trace(decryptString(-968959164, -968954332, stringKey.toInt()) + coroutineContext[Transactor] +
                  decryptString(-968959163, 968953594, stringKey.toInt()) + clock)
      }
      try {
        // Suspends the caller until the local state has caught up with the clock that the backend
        // reported.
        clock.await()
      }
      catch (e: TimedOutWaitingForClockException) {
        if (log.isWarnEnabled) {
          log.warn(e, displayName + decryptString(-968959158, -968962927, stringKey.toInt()))
        }
        // The timeout is logged with the call's display name and rethrown as an RPC-level error
        // that keeps the original exception as its cause.
        throw RpcCausalityTimeout(decryptString(-968959157, -968979806, stringKey.toInt()), e)
      }
    }
  }

  private fun decryptString(id: Int, seed: Int, key: Int): String {
    // The slot must land in 0..9, because both arrays have ten entries.
    val slot = (id xor key xor 0xa5d) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      val shift = keyTable[chars[0].code and 0xff]
      val mixed = seed xor key
      // Subtraction wraps into 0..255; for example, a low byte of 5 and a shift of 10 give -5,
      // which becomes 251.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate rolling keys; after each character, its key is rotated
      // right by 3 within 8 bits and XORed with the decoded character, so each output depends on
      // the ones before it.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The result is cached, so each slot is decoded at most once and later calls return the
      // stored string directly.
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }
}
