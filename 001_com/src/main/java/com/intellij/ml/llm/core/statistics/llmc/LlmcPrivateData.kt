package com.intellij.ml.llm.core.statistics.llmc

import com.intellij.internal.statistic.eventLog.events.PrimitiveEventField

/**
 * A text field of a request log that only the detailed completion logs may carry.
 */
class RequestPrivateData(override val name: String) : PrimitiveEventField<String>() {
  override val validationRule: List<String> get() = listOf("{regexp:.*}")

  override fun addData(fuData: com.intellij.internal.statistic.eventLog.FeatureUsageData, value: String) {
    fuData.addData(name, value)
  }
}

/**
 * A text field holding file content; [checkFileContentForLogging] decides first whether the content may be logged.
 */
class CheckedFilePrivateData(override val name: String) : PrimitiveEventField<String>() {
  override val validationRule: List<String> get() = listOf("{regexp:.*}")

  override fun addData(fuData: com.intellij.internal.statistic.eventLog.FeatureUsageData, value: String) {
    fuData.addData(name, value)
  }
}

private val DANGEROUS_NAMES = setOf(".env", ".netrc", ".npmrc", ".pypirc", "credentials", "id_rsa", "id_dsa", "id_ecdsa", "id_ed25519")
private val DANGEROUS_EXTENSIONS = setOf("pem", "key", "p12", "pfx", "jks", "keystore", "kdbx", "crt", "der")

/**
 * True for files that commonly hold secrets: keys, certificates, credential and environment files.
 */
fun isDangerousFileForLogging(path: String): Boolean {
  val name = path.substringAfterLast('/').substringAfterLast('\\').lowercase()
  if (name in DANGEROUS_NAMES || name.startsWith(".env.")) return true
  val extension = name.substringAfterLast('.', "")
  return extension in DANGEROUS_EXTENSIONS || "secret" in name || "password" in name
}

/**
 * The content when it may be logged, else null: not for a file that may hold secrets, nor without content.
 */
fun checkFileContentForLogging(filepath: String?, content: String?): String? {
  if (content == null) return null
  if (filepath != null && isDangerousFileForLogging(filepath)) return null
  return content
}
