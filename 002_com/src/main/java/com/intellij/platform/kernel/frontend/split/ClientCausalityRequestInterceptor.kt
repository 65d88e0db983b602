/*
 * Attaches causality metadata to outgoing RPC call requests and enforces it on results. Each
 * request first passes through withClock, which adds the client's vector clock when a DbContext is
 * bound. It then passes through withPatchEngine, which adds the id of the last queued frontend
 * request when remote patches are enabled. On each result, any clock in the result metadata is
 * awaited, and a clock timeout becomes RpcCausalityTimeout. Metadata keys and log texts come from
 * a string table that is unpacked at object init and decoded lazily into a shared cache.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.ide.runtime.RuntimeState
import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext

import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.Transactor
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.clientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLoggers

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

import kotlin.coroutines.coroutineContext

object ClientCausalityRequestInterceptor : RpcInterceptor {
  private val encryptedStrings: Array<String> = loadEncryptedStrings()
  /**
   * Parallel cache to encryptedStrings: an entry stays null until its slot is first decoded, and
   * the size of ten bounds valid slots to 0..9.
   */
  private val decryptedStrings = arrayOfNulls<String>(10)
  private val log = KLoggers.logger(ClientCausalityRequestInterceptor::class)
  /**
   * Nullable, so a JSON null decodes to null, which interceptCallResult treats as no clock.
   */
  private val clockSerializer = CompressedVectorClock.serializer().nullable
  private val patchEngineSerializer = PatchEngineSynchronizationData.serializer().nullable

  override suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    val patchEngineEnabled = FrontendRemoteApiProviderService.useRemotePatchesForJsonFilesOnFrontend()
    val intercepted = withPatchEngine(withClock(request))
    // The flag value read before interception is written back only when no runtime state is
    // current.
    if (RuntimeState.current() == null) {
      FrontendRemoteApiProviderService.setUseRemotePatchesForJsonFilesOnFrontend(patchEngineEnabled)
    }
    return intercepted
  }

  /**
   * The request is returned unchanged when causality is suppressed in the coroutine context, when
   * no DbContext is bound, or when the database has no client clock. Otherwise a copy is returned
   * whose meta also carries the compressed clock as JSON.
   */
  private suspend fun withClock(request: RpcMessage.CallRequest) = run {
    val stringKey = 15466164933229L.toInt()
    when {
      coroutineContext[WithoutCausalityContextElement] != null -> request
      !DbContext.isBound() -> request
      else -> {
        val clockSnapshot = db().clientClock
        if (clockSnapshot != null) {
          request.copy(meta = request.meta + (decryptString(-12320580 - -3236, -12320580 - -22905, stringKey) to Json.encodeToJsonElement(clockSerializer, clockSnapshot.compressed())))
        }
        else request
      }
    }
  }

  private fun withPatchEngine(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    val stringKey = 94709231343400L.toInt()

    // Each early return leaves the request as is: the flag is off, there is no frontend session,
    // the session is disposed, or nothing has been queued.
    if (!FrontendRemoteApiProviderService.useRemotePatchesForJsonFilesOnFrontend()) return request
    val clientAppSession = ApplicationManager.getApplication().getFrontendSessionOrNull() ?: return request
    if (clientAppSession.isDisposed) return request
    val requestExecutor = FrontendAsyncRequestExecutor.getInstance(clientAppSession)
    val patchId = requestExecutor.lastQueuedRequest
    // -1 means no request has been queued, so there is nothing to synchronize with.
    if (patchId == -1L) return request

    val patchEngineSynchronizationData = PatchEngineSynchronizationData(patchId)
    return request.copy(meta = request.meta + (decryptString(907528680 - (-15935).toChar().code, -907528680 - -19609, stringKey) to Json.encodeToJsonElement(patchEngineSerializer, patchEngineSynchronizationData)))
  }

  /**
   * Only TimedOutWaitingForClockException is translated; other failures propagate unchanged.
   */
  override suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
    val stringKey = 39840871069481L.toInt()
    try {
      val causalityJson = result.meta[decryptString(754438920 + 5401, -754438920 - 1522, stringKey)] ?: return
      val bvc = Json.decodeFromJsonElement(clockSerializer, causalityJson) ?: return
      log.trace {
        decryptString(754438920 + 5400, 754438920 + 4871, stringKey) + coroutineContext[Transactor] +
        decryptString(754438920 + 5403, -754438920 - 7525, stringKey) + bvc
      }
      bvc.await()
    }
    catch (ce: TimedOutWaitingForClockException) {
      log.warn(ce) { displayName + decryptString(754438920 + 5402, 754438920 - 19803, stringKey) }
      // After the warning that names the call, the timeout is rethrown as RpcCausalityTimeout,
      // keeping the original exception as its cause.
      throw RpcCausalityTimeout(decryptString(754438920 + 5413, -754438920 - -21143, stringKey), ce)
    }
  }

  // Builds the encoded string table from two packed blobs.
  private fun loadEncryptedStrings(): Array<String> {
    val strings = arrayOfNulls<String>(10)
    var count = 0
    // The count returned for the first blob is the start index for the second, so both blobs fill
    // one array back to back.
    count = unpackChunks("", 47, 42, strings, count)
    unpackChunks("", 39, 10, strings, count)
    @Suppress("UNCHECKED_CAST")
    return strings as Array<String>
  }

  // Every chunk after the first is preceded by a character holding its length.
  private fun unpackChunks(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
    val masks = intArrayOf(93, 74, 40, 52, 56, 110, 116)
    var count = start
    var length = firstLength
    var offset = 0
    while (true) {
      val chars = blob.substring(offset, offset + length).toCharArray()
      for (index in chars.indices) {
        // Each character is XORed with the blob key combined with a mask chosen by its position in
        // the chunk, cycling every seven characters, so index 7 reuses the mask of index 0.
        chars[index] = (chars[index].code xor (key xor masks[index % 7])).toChar()
      }
      target[count++] = String(chars).intern()
      offset += length
      // Reaching the blob end stops unpacking; otherwise the next character is read as the
      // following chunk's length and skipped.
      if (offset >= blob.length) return count
      length = blob[offset].code
      offset++
    }
  }

  // Decodes a table entry on first use and caches the result.
  private fun decryptString(id: Int, salt: Int, methodKey: Int): String {
    // The slot mixes id, the per-method key and a constant, cut to 16 bits; it must land inside
    // both ten-entry arrays.
    val slot = (id xor methodKey xor 0x5f0c) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot].toCharArray()
      // The low byte of the first stored character picks a SUBSTITUTION_TABLE entry that is
      // subtracted from both starting keys.
      val shift = SUBSTITUTION_TABLE[chars[0].code and 0xff]
      val mixed = salt xor methodKey
      // Even positions start from the low byte of salt XOR methodKey and odd positions from the
      // next byte, each wrapped back into 0..255 when negative.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (index in chars.indices) {
        if (index % 2 == 0) {
          chars[index] = (chars[index].code xor evenKey).toChar()
          // The key is rotated right by three within eight bits and mixed with the decoded
          // character, so each output depends on earlier ones of the same parity; key 8 becomes 1,
          // then 1 XOR the character code.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
        }
        else {
          chars[index] = (chars[index].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
        }
      }
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }

  /**
   * Object properties initialize in declaration order, so this is assigned only after
   * encryptedStrings is loaded; decryptString must not run before then.
   */
  private val SUBSTITUTION_TABLE = intArrayOf(
    250, 238, 24, 170, 31, 87, 101, 27, 19, 86,
    207, 12, 199, 234, 208, 252, 120, 111, 83, 30,
    96, 106, 69, 82, 167, 221, 200, 213, 242, 191,
    81, 36, 115, 152, 93, 79, 85, 226, 32, 2,
    215, 143, 41, 50, 233, 99, 232, 77, 71, 236,
    162, 142, 137, 220, 95, 175, 46, 131, 163, 160,
    25, 122, 112, 156, 165, 172, 141, 74, 150, 192,
    196, 1, 58, 134, 66, 133, 23, 211, 174, 148,
    35, 182, 144, 20, 139, 161, 197, 18, 169, 78,
    177, 153, 219, 246, 119, 230, 255, 17, 5, 102,
    243, 146, 168, 125, 40, 60, 237, 245, 29, 80,
    6, 145, 3, 190, 127, 75, 235, 239, 103, 28,
    140, 56, 100, 11, 231, 225, 64, 159, 149, 92,
    22, 91, 43, 118, 94, 16, 166, 171, 202, 135,
    157, 15, 179, 109, 113, 188, 253, 209, 183, 33,
    52, 48, 138, 45, 0, 61, 222, 227, 223, 13,
    228, 72, 241, 90, 184, 206, 116, 9, 57, 189,
    88, 42, 104, 55, 124, 21, 14, 114, 121, 68,
    108, 4, 44, 214, 126, 67, 62, 89, 151, 110,
    54, 154, 229, 39, 203, 70, 63, 198, 8, 201,
    107, 53, 224, 187, 204, 186, 176, 51, 105, 26,
    194, 158, 173, 47, 97, 155, 181, 205, 248, 132,
    136, 38, 185, 212, 34, 7, 49, 244, 98, 254,
    193, 129, 147, 240, 84, 249, 37, 218, 10, 195,
    210, 130, 73, 65, 117, 180, 123, 251, 128, 164,
    247, 59, 178, 76, 217, 216
  )
}
