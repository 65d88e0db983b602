/*
 * Turns connection state changes and connection codes for a guest session into stored state
 * updates and user-facing dialogs. handleStateChange rewrites a Declined state into a Terminated
 * one with toTerminated and stores it with set. It sends Terminated states to handleTerminalState,
 * which runs its work on the EDT under any modality. processConnectionCode must be called on the
 * EDT and picks one dialog or callback per code, passing onClose through. Texts used for name,
 * bundle keys and error messages come from decodeString, which decodes entries of a companion
 * table filled once when the class loads and caches each result.
 */
package com.intellij.cwm.connection.frontend.split

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.exception.UnableToConnectException
import com.jetbrains.thinclient.connection.state.IdeConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CwmConnectionState(cs: CoroutineScope) : IdeConnectionState(cs) {
  /**
   * Built once at construction from a decoded prefix and the current client session's id, so the
   * error thrown by processConnectionCode for an unlisted code names this client.
   */
  val name: String = decodeString(165852104, 165855033, 114418094636597L.toInt()) +
                     ClientSessionsUtil.getCurrentSession(application).clientId.value + ""

  /**
   * Only Declined and Terminated kinds are acted on, and any other kind is ignored. A Declined
   * kind is stored as the Terminated state that toTerminated maps it to, without going through
   * handleTerminalState here.
   */
  suspend fun handleStateChange(state: ConnectionStateKind) {
    if (state is ConnectionStateKind.Declined) {
      set(toTerminated(state))
    }
    else if (state is ConnectionStateKind.Terminated) {
      handleTerminalState(state.exitCode, state.message)
    }
  }

  /**
   * ModalityState.any() lets the block run on the EDT even while a modal dialog is open.
   * withContext suspends the caller until the block finishes.
   */
  suspend fun handleTerminalState(exitCode: Int, message: String?) {
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement(),
                CwmConnectionStateHandleTerminalStateClosure2(this@CwmConnectionState, exitCode, message))
  }

  /**
   * The EDT assertion runs before any branch, so a call from another thread fails before a dialog
   * is shown. onClose is either called directly, for user cancel and client disconnect, or handed
   * to the dialog. OK and LAUNCHED_IN_OTHER_PROCESS do nothing and never call it.
   */
  fun processConnectionCode(connectionCode: ConnectionCode, message: String? = null, onClose: (() -> Unit)? = null) {
    // One seed is shared by every decodeString call in this method, and each call pairs it with
    // its own index and key.
    val seed = 115663844751163L.toInt()
    ThreadingAssertions.assertEventDispatchThread()
    when (connectionCode) {
      ConnectionCode.OK -> {}
      ConnectionCode.USER_CANCELED, ConnectionCode.CLIENT_DISCONNECTED -> onClose?.invoke()
      ConnectionCode.GUEST_LIMIT_REACHED -> GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)
      // This branch shows a plain error dialog titled and worded from the bundle, and it neither
      // calls nor passes onClose.
      ConnectionCode.TWO_CLIENTS_DIFFERENT_NEW_UI -> Messages.showErrorDialog(PlatformFrontendSplitBundle.message(decodeString(375487172, 375478126, seed)),
                                                                              PlatformFrontendSplitBundle.message(decodeString(375487171, 375487125, seed)))
      ConnectionCode.NO_RETRIES_LEFT_EXIT_CODE -> GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)
      // A null message throws IllegalArgumentException here, before the dialog opens.
      ConnectionCode.SESSION_NOT_FOUND -> GuestNotifications.showSessionNotFoundDialog(requireNotNull(message) { decodeString(375487170, -375479705, seed) }, onClose)
      ConnectionCode.CONNECTION_DECLINED -> GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)
      ConnectionCode.FREE_SESSION_ENDED -> GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)
      ConnectionCode.KICKED_BY_HOST -> GuestNotifications.showKickedByHostDialog(onClose = onClose)
      ConnectionCode.HOST_SESSION_ENDED -> GuestNotifications.showSessionEndedByHostDialog(message, onClose = onClose)
      ConnectionCode.HOST_EXIT -> GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)
      // Both codes share one error dialog, which falls back to a CodeWithMeCommonBundle text when
      // message is null.
      ConnectionCode.UNEXPECTED_ERROR,
      ConnectionCode.CONNECTION_PROBLEM ->
        GuestNotifications.showCwmErrorDialog(message ?: CodeWithMeCommonBundle.message(decodeString(375487169, -375468295, seed)),
                                              onClose = onClose)
      // Any code not listed above reaches the else branch and throws IllegalStateException whose
      // text holds name and the code.
      ConnectionCode.LAUNCHED_IN_OTHER_PROCESS -> {}
      else -> error(name + decodeString(375487168, 375464296, seed) + connectionCode)
    }
  }


  /**
   * Each of four decline reasons maps to a connection code plus the userVisibleMessage of a new
   * UnableToConnectException.Declined for that reason, and any other reason throws
   * IllegalStateException. For example, HostExit gives Terminated(HOST_EXIT.value, its message).
   */
  private fun toTerminated(declined: ConnectionStateKind.Declined): ConnectionStateKind.Terminated {
    val (connectionCode, message) = when (val reason = declined.reason) {
      ConnectionDeclineReason.UserDeclined -> ConnectionCode.CONNECTION_DECLINED to UnableToConnectException.Declined(ConnectionDeclineReason.UserDeclined).userVisibleMessage
      ConnectionDeclineReason.GuestLimitReached -> ConnectionCode.GUEST_LIMIT_REACHED to UnableToConnectException.Declined(ConnectionDeclineReason.GuestLimitReached).userVisibleMessage
      ConnectionDeclineReason.OtherControllerLaunched -> ConnectionCode.OTHER_CONTROLLER_LAUNCHED to UnableToConnectException.Declined(ConnectionDeclineReason.OtherControllerLaunched).userVisibleMessage
      ConnectionDeclineReason.HostExit -> ConnectionCode.HOST_EXIT to UnableToConnectException.Declined(ConnectionDeclineReason.HostExit).userVisibleMessage
      else -> error(decodeString(1931501467, 1931492473, 1896012059247L.toInt()) + reason)
    }
    // Only the code's numeric value is kept, as the exit code of the Terminated state.
    return ConnectionStateKind.Terminated(connectionCode.value, message)
  }

  /**
   * encodedStrings holds the raw table, and decodedStrings caches decoded results at the same slot
   * index.
   */
  private companion object {
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // Both arrays have 9 slots, so every slot that decodeString computes must fall in 0..8.
      val strings = arrayOfNulls<String>(9)
      // Each unpackStrings call returns the next free slot, and the second call starts there, so
      // the two batches fill the table back to back.
      var count = unpackStrings("", 2, 103, strings, 0)
      count = unpackStrings("", 30, 117, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(9)
    }

    // Splits length-prefixed segments out of the data and stores each one after a first xor pass.
    private fun unpackStrings(data: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      // pos starts at -1 so that the first increment puts the first segment at 0. Later, the
      // increment steps past the length character that precedes each segment.
      var pos = -1
      while (true) {
        pos++
        val chars = data.substring(pos, pos + length).toCharArray()
        var j = 0
        do {
          // The mask cycles through seven values by position, and each is combined with key. For
          // key 103 at j = 0, the char is xored with 103 xor 95 = 56.
          val mask = when (j % 7) {
            0 -> 95
            1 -> 75
            2 -> 53
            3 -> 116
            4 -> 26
            5 -> 89
            else -> 1
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
          j++
        }
        while (j < chars.size)
        out[count++] = String(chars).intern()
        pos += length
        // The loop ends once pos reaches the end of data, returning the slot after the last one
        // written.
        if (pos >= data.length) return count
        // The character right after a segment holds the next segment's length as its char code.
        length = data[pos].code
      }
    }

    // Decodes the stored string selected by the arguments and caches the result.
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // The slot is the low 16 bits of index xor seed xor 0x4dfc. For example, index 0x4dfd with
      // seed 0 gives slot 1.
      val slot = (index xor seed xor 0x4dfc) and 0xffff
      // A cached slot is returned at once, so each slot is decoded at most once.
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The offset comes from the low byte of the first stored character through a 256-entry
      // table, and byte 255 falls to the else value 113.
      val offset = when (chars[0].code and 0xff) {
        0 -> 198; 1 -> 170; 2 -> 25; 3 -> 33; 4 -> 215; 5 -> 144; 6 -> 167; 7 -> 39
        8 -> 119; 9 -> 65; 10 -> 53; 11 -> 168; 12 -> 158; 13 -> 126; 14 -> 21; 15 -> 157
        16 -> 71; 17 -> 20; 18 -> 86; 19 -> 193; 20 -> 161; 21 -> 94; 22 -> 84; 23 -> 43
        24 -> 83; 25 -> 197; 26 -> 79; 27 -> 227; 28 -> 182; 29 -> 196; 30 -> 104; 31 -> 60
        32 -> 152; 33 -> 228; 34 -> 155; 35 -> 6; 36 -> 110; 37 -> 232; 38 -> 242; 39 -> 63
        40 -> 153; 41 -> 32; 42 -> 205; 43 -> 134; 44 -> 122; 45 -> 183; 46 -> 93; 47 -> 19
        48 -> 112; 49 -> 40; 50 -> 224; 51 -> 143; 52 -> 121; 53 -> 105; 54 -> 248; 55 -> 56
        56 -> 8; 57 -> 127; 58 -> 109; 59 -> 0; 60 -> 199; 61 -> 31; 62 -> 130; 63 -> 225
        64 -> 4; 65 -> 194; 66 -> 35; 67 -> 195; 68 -> 125; 69 -> 244; 70 -> 99; 71 -> 148
        72 -> 192; 73 -> 241; 74 -> 3; 75 -> 58; 76 -> 200; 77 -> 222; 78 -> 92; 79 -> 223
        80 -> 255; 81 -> 189; 82 -> 235; 83 -> 180; 84 -> 77; 85 -> 123; 86 -> 212; 87 -> 243
        88 -> 219; 89 -> 116; 90 -> 62; 91 -> 80; 92 -> 151; 93 -> 238; 94 -> 217; 95 -> 131
        96 -> 37; 97 -> 237; 98 -> 184; 99 -> 118; 100 -> 187; 101 -> 38; 102 -> 72; 103 -> 145
        104 -> 30; 105 -> 236; 106 -> 27; 107 -> 231; 108 -> 124; 109 -> 17; 110 -> 203; 111 -> 69
        112 -> 34; 113 -> 213; 114 -> 45; 115 -> 178; 116 -> 47; 117 -> 51; 118 -> 139; 119 -> 48
        120 -> 26; 121 -> 117; 122 -> 15; 123 -> 66; 124 -> 218; 125 -> 89; 126 -> 201; 127 -> 252
        128 -> 133; 129 -> 55; 130 -> 46; 131 -> 249; 132 -> 82; 133 -> 23; 134 -> 111; 135 -> 185
        136 -> 101; 137 -> 102; 138 -> 70; 139 -> 96; 140 -> 128; 141 -> 103; 142 -> 164; 143 -> 88
        144 -> 108; 145 -> 115; 146 -> 177; 147 -> 251; 148 -> 64; 149 -> 202; 150 -> 85; 151 -> 206
        152 -> 120; 153 -> 136; 154 -> 176; 155 -> 166; 156 -> 106; 157 -> 245; 158 -> 76; 159 -> 211
        160 -> 90; 161 -> 87; 162 -> 147; 163 -> 221; 164 -> 73; 165 -> 132; 166 -> 159; 167 -> 138
        168 -> 171; 169 -> 220; 170 -> 150; 171 -> 163; 172 -> 156; 173 -> 160; 174 -> 74; 175 -> 98
        176 -> 186; 177 -> 81; 178 -> 41; 179 -> 175; 180 -> 42; 181 -> 135; 182 -> 141; 183 -> 191
        184 -> 247; 185 -> 22; 186 -> 162; 187 -> 28; 188 -> 229; 189 -> 7; 190 -> 250; 191 -> 216
        192 -> 12; 193 -> 173; 194 -> 226; 195 -> 1; 196 -> 207; 197 -> 149; 198 -> 91; 199 -> 75
        200 -> 230; 201 -> 172; 202 -> 67; 203 -> 154; 204 -> 107; 205 -> 140; 206 -> 2; 207 -> 78
        208 -> 61; 209 -> 68; 210 -> 97; 211 -> 165; 212 -> 137; 213 -> 5; 214 -> 57; 215 -> 169
        216 -> 16; 217 -> 36; 218 -> 214; 219 -> 49; 220 -> 204; 221 -> 234; 222 -> 14; 223 -> 188
        224 -> 210; 225 -> 146; 226 -> 209; 227 -> 181; 228 -> 24; 229 -> 13; 230 -> 253; 231 -> 11
        232 -> 174; 233 -> 239; 234 -> 240; 235 -> 52; 236 -> 246; 237 -> 254; 238 -> 18; 239 -> 10
        240 -> 50; 241 -> 100; 242 -> 208; 243 -> 9; 244 -> 54; 245 -> 142; 246 -> 44; 247 -> 95
        248 -> 114; 249 -> 179; 250 -> 129; 251 -> 59; 252 -> 190; 253 -> 29; 254 -> 233
        else -> 113
      }
      val mixed = key xor seed
      // The even key is the low byte of key xor seed minus offset, wrapped into 0..255. For
      // example, byte 10 with offset 30 gives -20, then 236.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd key uses the second byte of key xor seed, wrapped the same way.
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions keep separate running keys. After each character, its key is
      // rotated right by 3 within 8 bits and xored with the decoded character, so each output
      // depends on all earlier characters of the same parity.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // The interned result is cached in its slot before being returned.
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
