// Host stand-in (remote session platform): keeps the fingerprint of the last session in a JSON file of the config folder.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.intellij.openapi.application.PathManager
import kotlinx.serialization.json.Json
import java.nio.file.Files
import java.nio.file.Path

class FingerprintJsonManager(private val file: Path = PathManager.getConfigDir().resolve("sessionFingerprint.json")) {
  /** The fingerprints kept in a sessions file (a JSON list of objects with a "fingerprint"); none if unreadable, unless [strict]. */
  fun getFingerprints(sessionsFile: Path, strict: Boolean): List<Fingerprint> = try {
    Json { ignoreUnknownKeys = true }.decodeFromString(kotlinx.serialization.builtins.ListSerializer(Fingerprint.serializer()), Files.readString(sessionsFile))
  }
  catch (e: Exception) {
    if (strict) throw e else emptyList()
  }

  companion object {
    /** The name of the file in a session's log folder that lists its fingerprints. */
    const val SESSIONS_JSON: String = "sessions.json"
  }

  fun writeSessionFingerprint(fingerprint: ClientFingerprint) {
    Files.createDirectories(file.parent)
    Files.writeString(file, Json.encodeToString(ClientFingerprint.serializer(), fingerprint))
  }
}
