// Host stand-in (remote session platform): keeps the fingerprint of the last session in a JSON file of the config folder.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.intellij.openapi.application.PathManager
import kotlinx.serialization.json.Json
import java.nio.file.Files
import java.nio.file.Path

class FingerprintJsonManager(private val file: Path = PathManager.getConfigDir().resolve("sessionFingerprint.json")) {
  fun writeSessionFingerprint(fingerprint: ClientFingerprint) {
    Files.createDirectories(file.parent)
    Files.writeString(file, Json.encodeToString(ClientFingerprint.serializer(), fingerprint))
  }
}
