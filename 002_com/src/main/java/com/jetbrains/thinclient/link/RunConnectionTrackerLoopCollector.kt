/*
 * Collects link requests one at a time and stores at most one connection-tracking job across them.
 * A disconnect request cancels the stored job, waits for it to finish and then clears it. A
 * new-connection request either pushes its URL into the running job's settings flow or, when no
 * job is active, asks the session service to connect and reacts to the response. The two Ref
 * holders carry the last job and the last URL between emissions and are shared with whoever built
 * the collector. Log texts come from an encoded table in the companion, which are decoded on first
 * use and cached.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.state.ConnectionStateHolder
import com.jetbrains.thinclient.link.LinkConnectionLoop.ConnectionProcess
import com.jetbrains.thinclient.link.LinkConnectionLoop.Disconnect
import com.jetbrains.thinclient.link.LinkConnectionLoop.NewConnection
import com.jetbrains.thinclient.session.ConnectionSettings2
import com.jetbrains.thinclient.session.LinkSessionService
import com.jetbrains.thinclient.session.connect.ConnectToGatewayResponse
import com.jetbrains.thinclient.fingerprint.ConnectionSuccess
import com.jetbrains.thinclient.fingerprint.LinkConnection
import com.jetbrains.thinclient.fingerprint.ThinClientSession
import com.jetbrains.thinclient.fingerprint.VersionMismatch
import com.jetbrains.thinclient.launch.mapping.Reconnector
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * lastConnection and lastLink are written here and read again by the next emit call. The jobs it
 * launches belong to scope, so they outlive a single emit.
 */
internal class RunConnectionTrackerLoopCollector(private val lastConnection: Ref.ObjectRef<ConnectionProcess?>, private val lastLink: Ref.ObjectRef<URI?>, private val loop: LinkConnectionLoop, private val scope: CoroutineScope) : FlowCollector<LinkRequest> {
   override suspend fun emit(value: LinkRequest) {
      if (value is Disconnect) {
         LinkConnectionLoop.logger.info(decrypt(-1238349360 - -31047, 1238349360 - (-19081).toChar().code, KEY.toInt()))
         val process: ConnectionProcess?  = lastConnection.element
         if (process != null) {
            // cancelAndJoin suspends until the job has finished, so the next request is not
            // collected while the old job is still winding down.
            process.job.cancelAndJoin()
         }

         lastConnection.element = null
      } else if (value is NewConnection) {
         val url: URI = value.url

         // Only a change of URL resets the shared connection state to inactive; repeating the same
         // URL leaves it as it is. On the first request lastLink is null, so any URL counts as a
         // change.
         if (lastLink.element != url) {
            ConnectionStateHolder.instance.state.setActive(false)
            lastLink.element = url
         }

         val process: ConnectionProcess?  = lastConnection.element
         // A job that completed or was cancelled is not active, so it falls through to a fresh
         // connect and is replaced.
         if (process != null && process.job.isActive) {
            // A running connection only gets the new link
            val urlFlow: MutableStateFlow<ConnectionSettings2> = process.urlFlow
            val oldLink: URI = urlFlow.value.url
            LinkConnectionLoop.logger.info(decrypt(-1238349360 - -31046, 1238349360 - (-30603).toChar().code, KEY.toInt()) + oldLink + decrypt(-1238349360 - -31045, -1238349360 - -(-29760).toChar().code, KEY.toInt()) + url + "")
            // Assigning the state flow hands the new link to the running job through the flow it
            // was started with, without a new connect.
            urlFlow.value = ConnectionSettings2(url)
         } else {
            val arguments: ConnectionFlowArguments = ConnectionFlowArguments(loop.userName, url)
            // connect suspends until a response arrives; its type picks one of four branches, and
            // any other type throws.
            val response: ConnectToGatewayResponse = LinkSessionService.instance.connect(arguments)
            if (response is ConnectionSuccess) {
               // Waits for the reconnector's session to report a state, then logs it and ends the
               // loop.
               val state = Reconnector.instance.session.stateTracker.awaitState()
               LinkConnectionLoop.logger.info(decrypt(-1238349360 - -31044, 1238349360 - (-22870).toChar().code, KEY.toInt()) + state)
               loop.terminate()
            } else if (response is LinkConnection) {
               // A link-connection response or a version mismatch is treated as fatal: it is
               // logged as an error and the loop ends without storing a job.
               LinkConnectionLoop.logger.error(decrypt(-1238349360 - -31043, -1238349360 - -(-21263).toChar().code, KEY.toInt()) + url)
               loop.terminate()
            } else if (response is VersionMismatch) {
               LinkConnectionLoop.logger.error(decrypt(-1238349360 - -31042, 1238349360 - (-32195).toChar().code, KEY.toInt()) + response.serverBuild + decrypt(-1238349360 - -31041, 1238349360 - 28761, KEY.toInt()) + response.clientBuild)
               loop.terminate()
            } else if (response is ThinClientSession) {
               LinkConnectionLoop.logger.info(decrypt(-1238349360 - -31040, -1238349360 - -14395, KEY.toInt()))
               // The flow starts with the requested URL; later requests for the same running job
               // replace its value instead of reconnecting.
               val urlFlow: MutableStateFlow<ConnectionSettings2> = MutableStateFlow(ConnectionSettings2(url))
               // launch uses the collector's scope, not the emitting coroutine, so emit returns at
               // once and the next request can cancel or redirect this job.
               lastConnection.element = ConnectionProcess(urlFlow, scope.launch(
                  CoroutineName(decrypt(-1238349360 - -31055, -1238349360 - -24136, KEY.toInt()))) {
                  loop.trackConnection(urlFlow, response)
               })
            } else {
               throw NoWhenBranchMatchedException()
            }
         }
      } else {
         throw NoWhenBranchMatchedException()
      }
   }


   companion object {
      /**
       * Only its low 32 bits are used, through toInt, as the key for every decrypt call.
       */
      private const val KEY = 19781381032860L

      // Start values for the string decoding, picked by the first encoded character
      private val SEEDS = intArrayOf(
         17, 40, 102, 47, 110, 30, 59, 137, 97, 91,
         187, 0, 185, 218, 103, 67, 225, 156, 19, 203,
         228, 208, 248, 6, 94, 61, 153, 220, 150, 35,
         99, 85, 198, 22, 139, 86, 56, 129, 42, 221,
         51, 5, 206, 152, 20, 25, 226, 252, 134, 215,
         104, 63, 73, 240, 133, 192, 151, 194, 72, 180,
         201, 245, 196, 232, 48, 113, 163, 44, 249, 49,
         83, 58, 115, 28, 52, 254, 179, 123, 227, 27,
         234, 39, 169, 116, 3, 146, 188, 193, 214, 164,
         161, 173, 10, 88, 132, 112, 81, 177, 199, 148,
         178, 160, 176, 60, 195, 159, 213, 82, 149, 130,
         53, 122, 74, 37, 200, 15, 168, 241, 184, 95,
         231, 100, 18, 76, 205, 237, 75, 170, 141, 109,
         219, 253, 93, 143, 107, 101, 32, 211, 46, 155,
         158, 111, 186, 233, 171, 66, 50, 189, 182, 243,
         250, 106, 24, 251, 78, 108, 70, 224, 33, 43,
         209, 167, 77, 157, 64, 45, 8, 217, 11, 242,
         244, 172, 125, 247, 36, 223, 79, 136, 222, 96,
         145, 207, 246, 135, 105, 255, 229, 197, 118, 128,
         238, 31, 29, 117, 1, 165, 13, 89, 57, 54,
         62, 9, 23, 92, 38, 140, 126, 14, 202, 174,
         26, 138, 131, 84, 55, 210, 34, 154, 68, 166,
         204, 4, 230, 144, 119, 120, 98, 12, 216, 236,
         239, 190, 235, 147, 212, 175, 181, 65, 69, 87,
         2, 41, 71, 162, 183, 114, 7, 142, 16, 127,
         21, 121, 191, 90, 80, 124
      )

      /**
       * Raw entries indexed by decrypt; decryptedStrings caches the decoded text at the same
       * index, so a repeated call returns the cached string.
       */
      private val encryptedStrings: Array<String?>
      private val decryptedStrings: Array<String?>

      /**
       * Splits the data into chunks, undoes a per-character XOR and stores each chunk in order.
       * After the first block it switches once to the second block's start values, then stops.
       */
      init {
         val strings = arrayOfNulls<String>(10)
         var count = 0
         var data = ""
         var dataLength = data.length
         var chunkLength = '6'.code
         var position = -1
         var key = 39
         var lastBlock = false

         // Each chunk is prefixed by its length; a second block follows the first one
         while (true) {
            position++
            val chars = data.substring(position, position + chunkLength).toCharArray()
            var k = 0
            do {
               // The mask cycles with period seven over the character index and is combined with
               // the block key before the XOR.
               val mask = when (k % 7) {
                  0 -> 58
                  1 -> 65
                  2 -> 68
                  3 -> 63
                  4 -> 122
                  5 -> 75
                  else -> 45
               }
               chars[k] = (chars[k].code xor (key xor mask)).toChar()
               k++
            } while (k < chars.size)
            strings[count++] = String(chars).intern()

            position += chunkLength
            // The character right after a chunk gives the next chunk's length.
            if (position < dataLength) {
               chunkLength = data[position].code
               continue
            }
            if (lastBlock) {
               break
            }
            data = ""
            dataLength = data.length
            chunkLength = '\u000f'.code
            position = -1
            key = 12
            lastBlock = true
         }

         encryptedStrings = strings
         decryptedStrings = arrayOfNulls(10)
      }

      private fun decrypt(id: Int, seed: Int, key: Int): String {
         // The id and the key are folded into a 16-bit index into the string tables.
         val index = (id xor key xor 0x488b) and 0xffff
         if (decryptedStrings[index] == null) {
            val chars = encryptedStrings[index]!!.toCharArray()
            // The first raw character, reduced to its low byte, selects the start value from
            // SEEDS.
            val start = SEEDS[chars[0].code and 0xff]
            val mixed = seed xor key
            // The low byte of the mixed seed drives even positions and the next byte drives odd
            // positions. Each is reduced by start and wrapped into 0..255. For example, mixed
            // 0x1234 with start 0x40 gives even 0x34-0x40 = -12, wrapped to 244, and odd 0x12-0x40
            // = -46, wrapped to 210.
            var even = (mixed and 0xff) - start
            if (even < 0) {
               even += 256
            }
            var odd = ((mixed and 0xffff) ushr 8) - start
            if (odd < 0) {
               odd += 256
            }
            for (i in chars.indices) {
               if (i % 2 == 0) {
                  chars[i] = (chars[i].code xor even).toChar()
                  // The next key is the current one rotated right by three bits within a byte,
                  // then XORed with the decoded character. For example, 244 (11110100) rotates to
                  // 158 (10011110) before the XOR.
                  even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
               } else {
                  chars[i] = (chars[i].code xor odd).toChar()
                  odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
               }
            }
            decryptedStrings[index] = String(chars).intern()
         }
         return decryptedStrings[index]!!
      }
   }
}
