/*
 * Reconnects a thin client to the same session without user involvement. reconnectSeamlessly
 * starts a timeout job, then loops, replacing the transport under a fresh nested lifetime on each
 * attempt and re-reading the connection-info flow every pass. A terminal failure is rethrown
 * unless the URL changed meanwhile, in which case the loop retries at once with the new info; any
 * other failure waits a configured delay and retries. Log texts come from decodeString, which
 * unmasks strings unpacked by unpackStrings and caches them in decodedStrings.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.impl.exception.ConnectionException
import com.intellij.platform.split.connection.impl.exception.TerminalConnectionException
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger
import com.jetbrains.thinclient.connection.ThinClientSeamlessReconnectionHelper.Companion.logger
import com.jetbrains.thinclient.connection.config.ClientConnectionConfiguration
import com.jetbrains.thinclient.connection.exception.UnableToRecoverConnectionSeamlesslyException
import com.jetbrains.thinclient.connection.state.ClientConnectionStateService
import java.util.concurrent.CancellationException
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

/**
 * toInt keeps only the low 32 bits of the Long literal; every decodeString call here passes this
 * as its key.
 */
private val STRING_KEY = 100633171922023L.toInt()

/**
 * Seven masks, cycled by character position in unpackStrings and each XORed with the blob's key.
 */
private val CHUNK_MASKS = intArrayOf(4, 4, 88, 51, 8, 41, 52)

/**
 * 256 entries, so any low byte of a packed string's first character indexes it; the value is
 * subtracted from both starting keys in decodeString.
 */
private val SHIFT_TABLE = intArrayOf(
  55, 75, 215, 134, 198, 172, 159, 1, 64, 136,
  160, 33, 30, 108, 210, 238, 199, 209, 213, 78,
  193, 67, 158, 179, 79, 34, 7, 144, 60, 219,
  182, 45, 76, 239, 23, 163, 63, 111, 184, 87,
  80, 229, 4, 102, 149, 91, 68, 27, 12, 253,
  220, 130, 46, 235, 124, 58, 151, 113, 74, 119,
  107, 168, 43, 211, 236, 3, 147, 70, 123, 5,
  221, 187, 115, 146, 218, 164, 51, 170, 32, 178,
  31, 161, 24, 53, 140, 0, 25, 222, 104, 81,
  57, 243, 26, 35, 200, 83, 110, 249, 228, 141,
  29, 125, 246, 245, 17, 11, 52, 121, 143, 138,
  129, 212, 9, 240, 59, 62, 50, 86, 106, 85,
  105, 99, 231, 122, 135, 152, 154, 237, 132, 77,
  194, 93, 254, 139, 206, 66, 174, 225, 118, 208,
  38, 96, 242, 183, 224, 148, 47, 22, 255, 41,
  128, 6, 233, 112, 103, 175, 98, 195, 15, 37,
  250, 155, 185, 48, 169, 82, 165, 191, 90, 39,
  214, 97, 216, 230, 95, 20, 203, 114, 49, 167,
  56, 202, 16, 234, 226, 251, 101, 173, 176, 94,
  28, 197, 244, 54, 201, 190, 88, 65, 44, 131,
  207, 142, 2, 180, 42, 10, 248, 109, 19, 14,
  189, 117, 204, 72, 153, 69, 166, 18, 232, 145,
  127, 36, 100, 186, 8, 133, 205, 73, 116, 217,
  247, 21, 126, 84, 181, 120, 192, 61, 227, 89,
  71, 157, 177, 162, 241, 137, 252, 171, 156, 40,
  223, 196, 150, 92, 13, 188,
)

/**
 * Filled once, when the file's top-level properties are initialized; decodeString only reads it.
 */
private val packedStrings: Array<String?> = unpackStrings()

/**
 * Same size as packedStrings; an entry stays null until its string is first requested.
 */
private val decodedStrings = arrayOfNulls<String>(14)

// Splits each blob into length-prefixed chunks and unmasks every chunk with the blob's key.
private fun unpackStrings(): Array<String?> {
  val strings = arrayOfNulls<String>(14)
  var count = 0
  // Each triple is a blob, the length of its first chunk and the XOR key for all its chunks.
  for ((blob, firstLength, key) in listOf(Triple("", 43, 76), Triple("", 3, 9))) {
    var offset = 0
    var chunkLength = firstLength
    while (true) {
      val chars = blob.substring(offset, offset + chunkLength).toCharArray()
      for (j in chars.indices) {
        // For example, with key 76 at j = 9 the mask is CHUNK_MASKS[2] = 88, so the character is
        // XORed with 76 xor 88 = 20.
        chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
      }
      // count carries over between blobs, so the second blob's strings follow the first blob's in
      // the array.
      strings[count++] = String(chars).intern()
      offset += chunkLength
      if (offset >= blob.length) break
      // After each chunk, the next character's code gives the following chunk's length and is then
      // skipped.
      chunkLength = blob[offset].code
      offset++
    }
  }
  return strings
}

// Decodes a packed string lazily and caches the result.
private fun decodeString(id: Int, seed: Int, key: Int): String {
  // The result must fall in 0..13 to index both arrays.
  val index = (id xor key xor 0x7ca5) and 0xffff
  decodedStrings[index]?.let { return it }
  val chars = packedStrings[index]!!.toCharArray()
  // The first packed character picks the shift, and it is decoded along with the rest.
  val shift = SHIFT_TABLE[chars[0].code and 0xff]
  val mixed = seed xor key
  // Both keys are wrapped into 0..255, e.g. a low byte of 10 with shift 55 gives 10 - 55 = -45,
  // then 211.
  var evenKey = (mixed and 0xff) - shift
  if (evenKey < 0) {
    evenKey += 256
  }
  var oddKey = ((mixed and 0xffff) ushr 8) - shift
  if (oddKey < 0) {
    oddKey += 256
  }
  // Even and odd positions use separate keys; after each character its key is rotated right by 3
  // within 8 bits and XORed with the decoded character, so each output depends on earlier ones of
  // the same parity.
  for (j in chars.indices) {
    if (j % 2 == 0) {
      chars[j] = (chars[j].code xor evenKey).toChar()
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
    }
    else {
      chars[j] = (chars[j].code xor oddKey).toChar()
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
    }
  }
  val decoded = String(chars).intern()
  // Caching means the decoding runs at most once per index for later lookups.
  decodedStrings[index] = decoded
  return decoded
}

/**
 * Reconnects to the same session without involving the user.
 * Terminal failures are rethrown; if the URL in the provided flow has changed in the meantime,
 * the attempt is restarted with the new connection info.
 */
internal class ReconnectSeamlesslyCoroutine(
  private val connectionInfoFlow: StateFlow<ThinClientConnectionInfoProvider>,
  private val owner: ThinClientSeamlessReconnectionHelper,
) {
  /**
   * with(owner) puts the helper's members in scope; the method returns normally only after a
   * transport replacement succeeds.
   */
  suspend fun reconnectSeamlessly(coroutineScope: CoroutineScope): Unit = with(owner) {
    val connectionInfo = connectionInfoFlow.value
    logger.infoWithCurrentId(decodeString(2088207240 - 4806, -2088207240 - -4191, STRING_KEY) + connectionInfo.url)
    // Runs alongside the retry loop in the caller's scope and is cancelled once the loop succeeds.
    val reconnectionTimeoutJob = coroutineScope.launch(Dispatchers.Default) { owner.reconnectionTimeoutJob(connectionInfo, coroutineScope) }
    // One transport lifetime spans every attempt; each attempt nests its own lifetime under it.
    val lifetime = owner.transportLifetimes.next()
    // The elapsed time read after the loop includes failed attempts and retry delays.
    val untrackedTimeReconnecting = TimeSource.Monotonic.markNow()
    // Kept outside the loop so the success log reports the info the winning attempt used.
    var connectionInfoForSeamlessConnection = connectionInfoFlow.value

    while (true) {
      coroutineScope.ensureActive()
      connectionInfoForSeamlessConnection = connectionInfoFlow.value
      ClientConnectionStateService.setState(ConnectionStateKind.Connecting)

      // A nested lifetime lets a failed attempt's resources be torn down without ending the outer
      // lifetime.
      val nestedLifetimeDef = lifetime.createNested()
      try {
        owner.replaceTransportForReconnection(nestedLifetimeDef.lifetime, connectionInfoForSeamlessConnection)
        break
      }
      catch (e: CancellationException) {
        nestedLifetimeDef.terminate()
        throw e
      }
      catch (e: Throwable) {
        nestedLifetimeDef.terminate()
        // Every non-cancellation failure is reported with the current ping values.
        CodeWithMeLifecycleLogger.onReconnectionFailed(
          owner.connection.connectionData.isRemoteDev,
          true,
          owner.connection.connectionData.sessionId,
          owner.connection.pingTracker.pingDirect.value,
          owner.connection.pingTracker.pingUiThread.value)

        if (e is TerminalConnectionException || e is UnableToRecoverConnectionSeamlesslyException) {
          // If the connection info was changed meanwhile, retry with the new one; otherwise give up.
          val newConnectionInfo = connectionInfoFlow.value
          // Only the URL is compared; if the flow now holds another URL, the loop retries at once
          // with no delay.
          if (connectionInfoForSeamlessConnection.url != newConnectionInfo.url) {
            logger.infoWithCurrentId(decodeString(2088207240 - 4805, 2088207240 - 8477, STRING_KEY) +
                                     newConnectionInfo.url +
                                     decodeString(2088207240 - 4808, -2088207240 - -9389, STRING_KEY) +
                                     connectionInfoForSeamlessConnection.url +
                                     decodeString(2088207240 - 4807, -2088207240 - -20826, STRING_KEY))
          }
          else {
            when (e) {
              is TerminalConnectionException -> logger.infoWithCurrentId(decodeString(2088207240 - 4802, 2088207240 - 15060, STRING_KEY) +
                                                                         e.message +
                                                                         decodeString(2088207240 - 4801, 2088207240 - 21167, STRING_KEY), e)
              else -> logger.infoWithCurrentId(decodeString(2088207240 - 4804, -2088207240 - -26822, STRING_KEY) +
                                               (e as ConnectionException).message +
                                               decodeString(2088207240 - 4803, 2088207240 - 2596, STRING_KEY), e)
            }
            // Rethrows the original exception after logging, ending the reconnection.
            throw e
          }
        }
        else {
          // Read on every failure, so a changed configuration value applies to the next retry.
          val delayBetweenConnectionRetry = ClientConnectionConfiguration.delayBetweenConnectionRetry.value
          logger.infoWithCurrentId(decodeString(2088207240 - 4798, 2088207240 - 25704, STRING_KEY) +
                                   e.message +
                                   decodeString(2088207240 - 4797, 2088207240 - 15602, STRING_KEY) +
                                   delayBetweenConnectionRetry, e)
          delay(delayBetweenConnectionRetry)
        }
      }
    }
    val reconnectiontime = untrackedTimeReconnecting.elapsedNow()
    reconnectionTimeoutJob.cancel()
    // A scope cancelled right after success stops here, before statistics are sent.
    coroutineScope.ensureActive()
    owner.sendReconnectionStatistic(reconnectiontime)
    logger.infoWithCurrentId(decodeString(2088207240 - 4800, -2088207240 - -18318, STRING_KEY) +
                             connectionInfoForSeamlessConnection.url +
                             decodeString(2088207240 - 4799, -2088207240 - -23029, STRING_KEY) +
                             reconnectiontime.inWholeMilliseconds +
                             decodeString(2088207240 - 4794, -2088207240 - -23713, STRING_KEY))
  }
}
