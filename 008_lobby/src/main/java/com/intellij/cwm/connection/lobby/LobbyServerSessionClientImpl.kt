/*
 * Sends session operations for a lobby server as JSON POST requests to a URL built from the
 * configuration's API base address. Each public method wraps its arguments in a request object and
 * posts it; host-only operations first require a host configuration, and getting a session token
 * requires a guest authorization configuration. Connect and disconnect notifications try a richer
 * request first, retry with a reduced one on I/O failure, and only log other failures. Error
 * messages come from a companion string table that is decoded on first use and then cached.
 */
package com.intellij.cwm.connection.lobby

import com.intellij.cwm.connection.lobby.request.ClientConnected2LobbyRequest
import com.intellij.cwm.connection.lobby.request.ClientConnectedLobbyRequest
import com.intellij.cwm.connection.lobby.request.ClientDisconnected2LobbyRequest
import com.intellij.cwm.connection.lobby.request.ClientDisconnectedLobbyRequest
import com.intellij.cwm.connection.lobby.request.GetSessionTokenLobbyRequest
import com.intellij.cwm.connection.lobby.request.JoinSessionLobbyRequest
import com.intellij.cwm.connection.lobby.request.LobbyRequest
import com.intellij.cwm.connection.lobby.request.RemoveSessionLobbyRequest
import com.intellij.cwm.connection.lobby.request.SessionInfoLobbyRequest
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.lobby.ClientConnectedRequest
import com.jetbrains.codeWithMe.lobby.ClientConnectedRequest2
import com.jetbrains.codeWithMe.lobby.ClientDisconnectedRequest
import com.jetbrains.codeWithMe.lobby.ClientDisconnectedRequest2
import com.jetbrains.codeWithMe.lobby.CodeWithMeTransport
import com.jetbrains.codeWithMe.lobby.HideableString
import com.jetbrains.codeWithMe.lobby.JoinRequest
import com.jetbrains.codeWithMe.lobby.JoinResponse
import com.jetbrains.codeWithMe.lobby.RemoveSessionRequest
import com.jetbrains.codeWithMe.lobby.SessionAuthTokenResponse
import com.jetbrains.codeWithMe.lobby.SessionInfoRequest
import com.jetbrains.codeWithMe.lobby.SessionInfoResponse
import java.io.IOException
import java.net.URI

/**
 * The configuration is kept as a private property as well as passed to the base class, so that the
 * require checks below can smart-cast it to the subtype each operation needs.
 */
class LobbyServerSessionClientImpl(private val configuration: LobbyServerSessionClientConfigurations) : LobbyServerClientBase(configuration), LobbyServerSessionClient {

  override val sessionUrl: URI
    get() {
      // A new URI is parsed on every access, so a malformed base address surfaces as a
      // URISyntaxException from whichever call reads sessionUrl.
      return URI(configuration.apiBaseUrl)
    }

  // Posts the request and turns a 404 response into LobbySessionNotFoundException
  private inline fun <reified TResp : Any> LobbyRequest.postWithErrorResponseHandle(): TResp {
    try {
      // jsonPostRequest returns a pair; only the first element, the parsed body typed by the
      // reified TResp, is used and the second is dropped.
      return jsonPostRequest<TResp>(this).first
    }
    catch (e: ErrorHttpResponseException) {
      if (e.responseCode == 404) {
        throw LobbySessionNotFoundException(e.presentableMessage, e)
      }
      // Every status other than 404 is rethrown unchanged, so callers still see the original HTTP
      // error.
      throw e
    }
  }

  override fun clientConnected(
    transport: CodeWithMeTransport,
    connectionClientId: String,
    connectedClientMoniker:
    String?,
    connectedUserSubject:
    String?
  ) {
    // The check runs outside the try, so a wrong configuration type throws
    // IllegalArgumentException to the caller instead of being logged below, and nothing is sent.
    require(configuration is HostLobbyServerClientConfiguration) { decryptString(-176420220 - 12948, -176420220 - 13499, 35527793028185L.toInt()) }

    try {
      val url = sessionUrl
      // Nullable moniker and subject are wrapped in HideableString only when present, so null
      // stays null in the request.
      val request = ClientConnectedRequest2(
        hostFingerprint = configuration.hostFingerprint,
        sessionUpdateToken = configuration.sessionUpdateToken,
        transport = transport,
        connectionClientId = connectionClientId,
        connectedClientMoniker = connectedClientMoniker?.let { HideableString(it) },
        connectedUserSubject = connectedUserSubject?.let { HideableString(it) },
      )

      ClientConnected2LobbyRequest(url, request).postWithErrorResponseHandle<LobbyServerApi.EmptyResponse>()
    }
    catch (e: IOException) {
      // An exception thrown inside this catch block is not handled by the Throwable clause below,
      // which belongs to the same try, so a failing fallback post propagates to the caller.
      logger.info(decryptString(-176420220 - 12941, 176420220 + 34932, 35527793028185L.toInt()), e)
      // Falls back to the older request format on I/O failure
      val url = sessionUrl
      // The reduced request carries only transport and client id; the host fingerprint, update
      // token, moniker and subject are not sent.
      val request = ClientConnectedRequest(
        transport = transport,
        connectionClientId = connectionClientId,
      )

      // Posted without the 404 mapping, so a missing session appears here as the raw HTTP error.
      jsonPostRequest<LobbyServerApi.EmptyResponse>(ClientConnectedLobbyRequest(url, request))
    }
    catch (t: Throwable) {
      // Any other failure, including the mapped LobbySessionNotFoundException unless that type is
      // an IOException, is logged at warn level and swallowed, so the caller returns normally.
      logger.warn(decryptString(-176420220 - 12942, -176420220 - 6373, 35527793028185L.toInt()), t)
    }
  }

  override fun clientDisconnected(
    transport: CodeWithMeTransport,
    connectionTimeMs: Long,
    disconnectReason: String,
    connectionClientId: String,
    disconnectedClientMoniker: String?,
    disconnectedUserSubject: String?,
  ) {
    // Same contract as clientConnected: a non-host configuration throws before any network call.
    require(configuration is HostLobbyServerClientConfiguration) { decryptString(-430827090 - -11461, -430827090 - 20, 33474544287184L.toInt()) }

    try {
      val url = sessionUrl
      val request = ClientDisconnectedRequest2(
        hostFingerprint = configuration.hostFingerprint,
        sessionUpdateToken = configuration.sessionUpdateToken,
        transport = transport,
        connectionTimeMs = connectionTimeMs,
        disconnectReason = disconnectReason,
        connectionClientId = connectionClientId,
        disconnectedClientMoniker = disconnectedClientMoniker?.let { HideableString(it) },
        disconnectedUserSubject = disconnectedUserSubject?.let { HideableString(it) },
      )

      // Follows the same path as clientConnected: an IOException switches to the reduced request,
      // other failures are only logged.
      ClientDisconnected2LobbyRequest(url, request).postWithErrorResponseHandle<LobbyServerApi.EmptyResponse>()
    }
    catch (e: IOException) {
      logger.info(decryptString(-430827090 - -11458, -430827090 - -17498, 33474544287184L.toInt()), e)
      // Falls back to the older request format on I/O failure
      val url = sessionUrl
      // The reduced form keeps duration, reason and client id but drops host credentials and the
      // client's identity fields.
      val request = ClientDisconnectedRequest(
        transport = transport,
        connectionTimeMs = connectionTimeMs,
        disconnectReason = disconnectReason,
        connectionClientId = connectionClientId
      )

      jsonPostRequest<LobbyServerApi.EmptyResponse>(ClientDisconnectedLobbyRequest(url, request))
    }
    catch (t: Throwable) {
      logger.warn(decryptString(-430827090 - -11459, 430827090 - 3598, 33474544287184L.toInt()), t)
    }
  }

  override fun sessionInfo(request: SessionInfoRequest): SessionInfoResponse {
    // The response type is inferred from the return type; a 404 becomes
    // LobbySessionNotFoundException and any other failure propagates.
    return SessionInfoLobbyRequest(sessionUrl, request).postWithErrorResponseHandle()
  }

  override fun join(request: JoinRequest): JoinResponse {
    // No configuration check, so this works for host and guest configurations alike.
    return JoinSessionLobbyRequest(sessionUrl, request).postWithErrorResponseHandle<JoinResponse>()
  }

  override fun removeSession() {
    // Unlike the notification methods, removeSession does not catch anything, so network and HTTP
    // errors reach the caller.
    require(configuration is HostLobbyServerClientConfiguration) { decryptString(-305524170 - -25800, -305524170 - -5857, 119090547658077L.toInt()) }

    val request = RemoveSessionRequest(
      hostFingerprint = configuration.hostFingerprint,
      sessionUpdateToken = configuration.sessionUpdateToken
    )

    RemoveSessionLobbyRequest(sessionUrl, request).postWithErrorResponseHandle<LobbyServerApi.EmptyResponse>()
  }

  override fun getSessionToken(oneTimeToken: String): SessionAuthTokenResponse {
    require(configuration is LobbyServerSessionGuestClientConfigurationForAuthorization) { decryptString(1565369010 - 61368, 1565369010 - 50899, 133961595275615L.toInt()) }

    // Uses jsonPostRequest directly, so a 404 here is not turned into
    // LobbySessionNotFoundException.
    return jsonPostRequest<SessionAuthTokenResponse>(GetSessionTokenLobbyRequest(sessionUrl, oneTimeToken)).first
  }

  companion object {
    // Packed string table, decoded once at class initialization
    private val encryptedStrings: Array<String?>
    // Lazily filled cache of decrypted strings
    private val decryptedStrings: Array<String?>

    init {
      // Both chunks fill one array of 17 entries; the count returned by the first call is the
      // start index for the second, so their parts are stored in sequence.
      val strings = arrayOfNulls<String>(17)
      var count = unpackStrings("", 13, 94, strings, 0)
      count = unpackStrings("", 54, 105, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(17)
    }

    // Splits a packed chunk into length-prefixed parts (the first part's length is given) and unmasks each part
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      // Starting at -1 lets the increment at the top of the loop land on index 0 for the first
      // part and step over each length character on later passes.
      var position = -1
      while (true) {
        position++
        val chars = packed.substring(position, position + length).toCharArray()
        var index = 0
        do {
          // The mask cycles every 7 characters and is combined with the per-chunk key, so the same
          // character decodes differently depending on its position.
          val mask = when (index % 7) {
            0 -> 105
            1 -> 97
            2 -> 97
            3 -> 106
            4 -> 24
            5 -> 49
            else -> 106
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        }
        while (index < chars.size)
        target[count++] = String(chars).intern()
        // After this step position points at the character holding the next part's length; with
        // first length 13, the first part spans 0 to 12, its successor's length sits at 13 and
        // that part begins at 14.
        position += length
        if (position >= packed.length) {
          return count
        }
        // Each following length is read from a character's code value, so a part is at most 65535
        // characters long.
        length = packed[position].code
      }
    }

    // Decodes an entry of the string table selected by the given numbers and caches the result
    private fun decryptString(first: Int, second: Int, key: Int): String {
      // Only the low 16 bits are kept, and the result must fall within the 17 table entries or the
      // array access throws.
      val index = (first xor key xor 0x7baa) and 0xffff
      // A cached entry returns at once, so each table entry is decoded at most once per value
      // stored.
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the first encoded character selects an offset from this 256-value
      // substitution; the else branch covers 255 and any code whose low byte is not listed.
      val offset = when (chars[0].code and 0xff) {
        0 -> 32; 1 -> 156; 2 -> 12; 3 -> 150; 4 -> 9; 5 -> 57; 6 -> 113; 7 -> 230; 8 -> 1; 9 -> 73
        10 -> 90; 11 -> 174; 12 -> 130; 13 -> 98; 14 -> 208; 15 -> 153; 16 -> 28; 17 -> 91; 18 -> 85; 19 -> 211
        20 -> 26; 21 -> 251; 22 -> 157; 23 -> 67; 24 -> 129; 25 -> 224; 26 -> 213; 27 -> 70; 28 -> 64; 29 -> 236
        30 -> 199; 31 -> 35; 32 -> 49; 33 -> 201; 34 -> 128; 35 -> 47; 36 -> 245; 37 -> 191; 38 -> 88; 39 -> 50
        40 -> 228; 41 -> 247; 42 -> 165; 43 -> 142; 44 -> 63; 45 -> 103; 46 -> 207; 47 -> 4; 48 -> 233; 49 -> 45
        50 -> 139; 51 -> 52; 52 -> 79; 53 -> 195; 54 -> 87; 55 -> 136; 56 -> 181; 57 -> 190; 58 -> 234; 59 -> 109
        60 -> 220; 61 -> 189; 62 -> 110; 63 -> 210; 64 -> 178; 65 -> 223; 66 -> 75; 67 -> 163; 68 -> 58; 69 -> 227
        70 -> 61; 71 -> 95; 72 -> 54; 73 -> 117; 74 -> 56; 75 -> 192; 76 -> 24; 77 -> 238; 78 -> 219; 79 -> 34
        80 -> 203; 81 -> 101; 82 -> 8; 83 -> 71; 84 -> 242; 85 -> 53; 86 -> 82; 87 -> 254; 88 -> 209; 89 -> 252
        90 -> 141; 91 -> 10; 92 -> 124; 93 -> 104; 94 -> 240; 95 -> 137; 96 -> 155; 97 -> 145; 98 -> 214; 99 -> 97
        100 -> 118; 101 -> 114; 102 -> 200; 103 -> 172; 104 -> 7; 105 -> 198; 106 -> 14; 107 -> 40; 108 -> 125; 109 -> 83
        110 -> 249; 111 -> 36; 112 -> 173; 113 -> 84; 114 -> 99; 115 -> 59; 116 -> 5; 117 -> 48; 118 -> 6; 119 -> 37
        120 -> 248; 121 -> 175; 122 -> 140; 123 -> 154; 124 -> 127; 125 -> 2; 126 -> 13; 127 -> 212; 128 -> 15; 129 -> 30
        130 -> 196; 131 -> 65; 132 -> 167; 133 -> 229; 134 -> 216; 135 -> 161; 136 -> 184; 137 -> 55; 138 -> 217; 139 -> 121
        140 -> 243; 141 -> 171; 142 -> 221; 143 -> 134; 144 -> 194; 145 -> 133; 146 -> 25; 147 -> 158; 148 -> 202; 149 -> 162
        150 -> 69; 151 -> 102; 152 -> 78; 153 -> 18; 154 -> 205; 155 -> 152; 156 -> 151; 157 -> 159; 158 -> 188; 159 -> 146
        160 -> 147; 161 -> 226; 162 -> 60; 163 -> 255; 164 -> 111; 165 -> 116; 166 -> 176; 167 -> 39; 168 -> 11; 169 -> 76
        170 -> 17; 171 -> 246; 172 -> 96; 173 -> 148; 174 -> 66; 175 -> 239; 176 -> 244; 177 -> 225; 178 -> 231; 179 -> 107
        180 -> 179; 181 -> 135; 182 -> 31; 183 -> 33; 184 -> 100; 185 -> 204; 186 -> 16; 187 -> 51; 188 -> 160; 189 -> 105
        190 -> 27; 191 -> 253; 192 -> 93; 193 -> 215; 194 -> 94; 195 -> 183; 196 -> 177; 197 -> 74; 198 -> 38; 199 -> 143
        200 -> 108; 201 -> 166; 202 -> 72; 203 -> 22; 204 -> 206; 205 -> 80; 206 -> 43; 207 -> 170; 208 -> 182; 209 -> 29
        210 -> 0; 211 -> 186; 212 -> 3; 213 -> 187; 214 -> 122; 215 -> 241; 216 -> 126; 217 -> 89; 218 -> 42; 219 -> 144
        220 -> 62; 221 -> 23; 222 -> 138; 223 -> 21; 224 -> 19; 225 -> 237; 226 -> 41; 227 -> 77; 228 -> 115; 229 -> 250
        230 -> 149; 231 -> 131; 232 -> 235; 233 -> 46; 234 -> 123; 235 -> 193; 236 -> 222; 237 -> 86; 238 -> 169; 239 -> 20
        240 -> 132; 241 -> 44; 242 -> 92; 243 -> 168; 244 -> 112; 245 -> 218; 246 -> 119; 247 -> 81; 248 -> 197; 249 -> 164
        250 -> 106; 251 -> 120; 252 -> 180; 253 -> 185; 254 -> 232
        else -> 68
      }
      val mixed = second xor key
      // The offset is subtracted from each byte of the mixed value and wrapped into 0 to 255; for
      // example, a low byte of 10 with offset 32 gives -22, which becomes 234.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions decode with separate running keys, so each character depends on
      // every earlier decoded character of the same parity.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and then XORed with the decoded character;
          // key 1 rotates to 32 before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The interned result is stored so that later calls with the same index skip decoding and
      // return the same instance.
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }

}
