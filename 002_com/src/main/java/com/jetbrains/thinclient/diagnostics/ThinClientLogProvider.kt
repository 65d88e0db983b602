/*
 * Supplies extra log directories to the logs uploader, splitting the per-session client log
 * folders into those tied to the current connection and all others. When a connection token
 * exists, the host's fingerprint list is fetched for the project and compared with the
 * fingerprints stored in each session folder's sessions JSON file. A folder matches if the two
 * share any fingerprint or, when there are no host fingerprints, if it is the current session
 * folder. Literal strings, such as the folder-name pattern and the entry names, are stored encoded
 * in the companion object, and decryptString decodes each one on first use and caches it.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import java.nio.file.Path
import kotlin.io.path.name

class ThinClientLogProvider : LogProvider {
  override fun getAdditionalLogFiles(project: Project?): List<LogProvider.LogsEntry> {
    val seed = 46345014119718L
    // A non-null connection token marks the client as connected, and every fingerprint lookup and
    // directory filter below depends on this flag.
    val isConnected = ThinClientConnectionState.token() != null
    val thinClientFilterSessionRegex = Regex(decryptString(1977977370 - 18822, 1977977370 - 15998, seed.toInt()))
    val logsDir = PathManager.getLogDir()
    // This is kept only when not connected, or when the log directory's own name fits the session
    // pattern, meaning it is one session folder among siblings; otherwise it is null.
    var currentSessionLogsDir = logsDir.takeIf { !isConnected || it.name.matches(thinClientFilterSessionRegex) }
    // With a session folder in hand, its parent is scanned so that sibling sessions are found; for
    // example, a connected client whose folder name matches scans the parent, while a connected
    // client whose folder name does not match scans the log directory itself.
    val logRootDir = if (currentSessionLogsDir != null) logsDir.parent else logsDir
    try {
      // Fetching host fingerprints blocks the calling thread but can still be cancelled; it is
      // skipped when disconnected or when there is no project, which leaves the value null.
      val clientFingerprints: FingerprintsData? =
        if (isConnected && project != null) runBlockingCancellable(ThinClientLogProviderGetAdditionalLogFilesFingerprintsDataClosure1x1(project)) else null
      val thinClientDownFingerprints = if (isConnected && clientFingerprints != null) clientFingerprints.fingerprints else null
      val matchedLogDirectories = mutableListOf<Path>()
      val otherLogDirectories = mutableListOf<Path>()

      val fileList = logRootDir.toFile().listFiles().let {
        if (isConnected && it == null) {
          // The logs root could not be listed, so hand it over as a whole
          return listOf(LogProvider.LogsEntry("", listOf(logRootDir)))
        }
        else return@let it
      }

      // When not connected this condition is never true, so both returned entries hold empty
      // lists.
      fileList.forEach {
        if (isConnected && it.isDirectory && it.name.matches(thinClientFilterSessionRegex)) {
          val sessionJson = it.resolve(FingerprintJsonManager.SESSIONS_JSON)
          // A folder without the sessions file contributes no fingerprints, so it can only be
          // selected through the current-session fallback.
          val clientSessionFingerprints =
            if (sessionJson.exists()) FingerprintJsonManager().getFingerprints(sessionJson.toPath(), false) else emptyList()

          // Without host fingerprints, only the current session's directory counts as selected
          val isSelected = hasMatchingFp(clientSessionFingerprints, thinClientDownFingerprints) || (
                  thinClientDownFingerprints == null && (it.name == currentSessionLogsDir?.name))
          // For example, a host list of [a, b] and a session file containing b puts the folder in
          // the matched group, while an empty (not null) host list sends every folder to the other
          // group.
          if (isSelected) matchedLogDirectories.add(it.toPath())
          else otherLogDirectories.add(it.toPath())
        }
      }
      // Entry names are decoded from the companion's table, and the matched group comes first in
      // the returned list.
      val matchedConnectionsEntry = LogProvider.LogsEntry(decryptString(1977977370 - 18820, 1977977370 - 25637, seed.toInt()), matchedLogDirectories)
      val otherConnectionsEntry = LogProvider.LogsEntry(decryptString(1977977370 - 18819, -1977977370 - -20357, seed.toInt()), otherLogDirectories)
      return listOf(matchedConnectionsEntry, otherConnectionsEntry)
    }
    catch (e: Exception) {
      // Any exception from the fingerprint lookup, the directory listing or the JSON reading is
      // logged and yields no extra entries instead of propagating.
      LOG.error(decryptString(1977977370 - 18826, -1977977370 - -16186, seed.toInt()), e)
      return emptyList()
    }
  }

  /**
   * A null or empty host list, or a null client list, gives false; otherwise the result is true as
   * soon as one client fingerprint string is found in the host list.
   */
  private fun hasMatchingFp(clientFingerprints: List<Fingerprint>?, hostFingerprints: List<String>?): Boolean {
    if (hostFingerprints.isNullOrEmpty()) return false
    return clientFingerprints?.any { it.fingerprint in hostFingerprints } == true
  }

  companion object {
    const val GET_FINGERPRINTS_TIMEOUT = 10

    /**
     * Holds the encoded string segments, filled once by the init block in the order they are read.
     */
    private val encryptedStrings: Array<String?>

    /**
     * Lazily filled cache with the same five slots as encryptedStrings, where a null slot means
     * that string has not been decoded yet.
     */
    private val decodedStrings: Array<String?>

    /**
     * Splits the encoded blobs into segments, unmasks each one and stores them by order into the
     * five slots.
     */
    init {
      val strings = arrayOfNulls<String>(5)
      var arrayIndex = 0

      // Two blobs of length-prefixed segments; the first segment of each blob has a fixed length
      var encrypted = ""
      var isSecondBlob = false
      var mask = 33
      var start = 0
      var segmentLength = '5'.code
      while (true) {
        val chars = encrypted.substring(start, start + segmentLength).toCharArray()
        var index = 0
        do {
          // Each char is XORed with the blob's mask combined with a key that repeats every seven
          // positions, so index 7 reuses the key of index 0.
          val key = when (index % 7) {
            0 -> 56
            1 -> 126
            2 -> 110
            3 -> 48
            4 -> 22
            5 -> 85
            else -> 111
          }
          chars[index] = (chars[index].code xor (mask xor key)).toChar()
          index++
        } while (index < chars.size)
        // The order of arrayIndex fixes each segment's slot, and a sixth segment would overrun the
        // five-slot array.
        strings[arrayIndex++] = String(chars).intern()

        val next = start + segmentLength
        if (next < encrypted.length) {
          // the char after a segment holds the next segment's length
          segmentLength = encrypted[next].code
          start = next + 1
        }
        else if (!isSecondBlob) {
          isSecondBlob = true
          encrypted = ""
          mask = 2
          segmentLength = 5
          start = 0
        }
        else break
      }

      encryptedStrings = strings
      decodedStrings = arrayOfNulls(5)
    }
  }

  private fun decryptString(idx: Int, key: Int, seed: Int): String {
    // XOR with the seed and a constant, then masking to 16 bits, yields the slot index, which must
    // fall within 0..4 or the array access throws.
    val currentStringId = (idx xor seed xor 0xffffcdb2.toInt()) and 0xFFFF

    // Decoding runs only once per slot, and later calls return the cached interned string.
    if (decodedStrings[currentStringId] == null) {
      val chars = encryptedStrings[currentStringId]!!.toCharArray()
      // the first char selects the offset subtracted from both keys
      val offset = when (chars[0].code and 0xff) {
        0 -> 36; 1 -> 34; 2 -> 132; 3 -> 103; 4 -> 144; 5 -> 168; 6 -> 185; 7 -> 190; 8 -> 192; 9 -> 85
        10 -> 135; 11 -> 51; 12 -> 149; 13 -> 113; 14 -> 37; 15 -> 207; 16 -> 96; 17 -> 213; 18 -> 11; 19 -> 130
        20 -> 157; 21 -> 111; 22 -> 181; 23 -> 80; 24 -> 74; 25 -> 122; 26 -> 129; 27 -> 14; 28 -> 2; 29 -> 43
        30 -> 21; 31 -> 230; 32 -> 164; 33 -> 82; 34 -> 254; 35 -> 166; 36 -> 101; 37 -> 4; 38 -> 171; 39 -> 77
        40 -> 237; 41 -> 252; 42 -> 186; 43 -> 139; 44 -> 223; 45 -> 68; 46 -> 32; 47 -> 117; 48 -> 41; 49 -> 126
        50 -> 56; 51 -> 244; 52 -> 180; 53 -> 172; 54 -> 30; 55 -> 138; 56 -> 17; 57 -> 0; 58 -> 29; 59 -> 83
        60 -> 128; 61 -> 214; 62 -> 236; 63 -> 18; 64 -> 251; 65 -> 210; 66 -> 92; 67 -> 194; 68 -> 178; 69 -> 79
        70 -> 16; 71 -> 187; 72 -> 58; 73 -> 173; 74 -> 8; 75 -> 148; 76 -> 107; 77 -> 78; 78 -> 1; 79 -> 23
        80 -> 147; 81 -> 87; 82 -> 188; 83 -> 191; 84 -> 94; 85 -> 121; 86 -> 86; 87 -> 49; 88 -> 229; 89 -> 151
        90 -> 134; 91 -> 6; 92 -> 170; 93 -> 73; 94 -> 110; 95 -> 153; 96 -> 26; 97 -> 212; 98 -> 174; 99 -> 90
        100 -> 182; 101 -> 217; 102 -> 12; 103 -> 199; 104 -> 169; 105 -> 203; 106 -> 50; 107 -> 61; 108 -> 48; 109 -> 242
        110 -> 97; 111 -> 57; 112 -> 52; 113 -> 232; 114 -> 72; 115 -> 161; 116 -> 28; 117 -> 227; 118 -> 193; 119 -> 165
        120 -> 59; 121 -> 100; 122 -> 176; 123 -> 119; 124 -> 60; 125 -> 141; 126 -> 44; 127 -> 104; 128 -> 114; 129 -> 136
        130 -> 159; 131 -> 241; 132 -> 248; 133 -> 124; 134 -> 222; 135 -> 224; 136 -> 245; 137 -> 133; 138 -> 143; 139 -> 206
        140 -> 116; 141 -> 81; 142 -> 66; 143 -> 221; 144 -> 211; 145 -> 175; 146 -> 15; 147 -> 216; 148 -> 238; 149 -> 46
        150 -> 156; 151 -> 55; 152 -> 27; 153 -> 219; 154 -> 246; 155 -> 145; 156 -> 253; 157 -> 63; 158 -> 118; 159 -> 13
        160 -> 150; 161 -> 137; 162 -> 197; 163 -> 105; 164 -> 220; 165 -> 208; 166 -> 20; 167 -> 120; 168 -> 106; 169 -> 33
        170 -> 75; 171 -> 65; 172 -> 10; 173 -> 35; 174 -> 196; 175 -> 228; 176 -> 84; 177 -> 167; 178 -> 131; 179 -> 5
        180 -> 62; 181 -> 99; 182 -> 69; 183 -> 108; 184 -> 240; 185 -> 47; 186 -> 22; 187 -> 125; 188 -> 9; 189 -> 38
        190 -> 250; 191 -> 142; 192 -> 158; 193 -> 24; 194 -> 200; 195 -> 112; 196 -> 140; 197 -> 179; 198 -> 40; 199 -> 127
        200 -> 152; 201 -> 235; 202 -> 198; 203 -> 209; 204 -> 89; 205 -> 53; 206 -> 115; 207 -> 95; 208 -> 7; 209 -> 204
        210 -> 146; 211 -> 205; 212 -> 234; 213 -> 177; 214 -> 71; 215 -> 91; 216 -> 255; 217 -> 231; 218 -> 201; 219 -> 249
        220 -> 233; 221 -> 70; 222 -> 162; 223 -> 64; 224 -> 218; 225 -> 154; 226 -> 184; 227 -> 195; 228 -> 25; 229 -> 155
        230 -> 76; 231 -> 189; 232 -> 42; 233 -> 226; 234 -> 98; 235 -> 93; 236 -> 3; 237 -> 67; 238 -> 88; 239 -> 163
        240 -> 183; 241 -> 109; 242 -> 215; 243 -> 202; 244 -> 31; 245 -> 45; 246 -> 123; 247 -> 39; 248 -> 225; 249 -> 102
        250 -> 160; 251 -> 243; 252 -> 54; 253 -> 239; 254 -> 19
        else -> 247
      }

      // The low byte of key xor seed starts the even-position key and the next byte starts the
      // odd-position key, each minus the offset and wrapped into 0..255; for example, a low byte
      // of 10 with offset 36 gives -26, which wraps to 230.
      val mixed = key xor seed
      var string1RandKey = (mixed and 0xff) - offset
      if (string1RandKey < 0) string1RandKey += 256
      var string2RandKey = ((mixed and 0xffff) ushr 8) - offset
      if (string2RandKey < 0) string2RandKey += 256

      // even and odd chars use separate keys, each rolled forward with the decrypted char
      for (index in chars.indices) {
        if (index % 2 == 0) {
          chars[index] = (chars[index].code xor string1RandKey).toChar()
          // The update rotates the 8-bit key right by three and XORs in the decoded char, so each
          // later char of the same parity depends on all earlier ones; for example, a key of 1
          // rotates to 32.
          string1RandKey = (((string1RandKey ushr 3) or (string1RandKey shl 5)) xor chars[index].code) and 0xff
        }
        else {
          chars[index] = (chars[index].code xor string2RandKey).toChar()
          string2RandKey = (((string2RandKey ushr 3) or (string2RandKey shl 5)) xor chars[index].code) and 0xff
        }
      }
      decodedStrings[currentStringId] = String(chars).intern()
    }
    // This slot is non-null here because it was either just filled or already cached.
    return decodedStrings[currentStringId]!!
  }
}
