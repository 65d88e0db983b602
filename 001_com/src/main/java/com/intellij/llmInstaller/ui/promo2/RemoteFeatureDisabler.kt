/*
 * Decides whether the Junie or promo feature is on for the running IDE product by reading a list
 * of product codes, either over HTTP or from a local override directory. Both public functions
 * build a list URL and pass it to isFeatureRemotelyDisabled. That function picks the source, maps
 * any read failure to AccessError, and otherwise returns Enabled only when a line matches the
 * product code.
 */
package com.intellij.llmInstaller.ui.promo2

import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import java.nio.file.Path
import java.nio.file.Paths

private val log = Logger.getInstance(RemoteFeatureDisabler::class.java)

// The registry key llmi.remote.config.url names the server of the lists (default https://config.example/llm-config/v2).
private val remoteConfigUrl: String get() = Registry.stringValue("llmi.remote.config.url").trimEnd('/')

suspend fun junieRemoteRestrictionVerdict(): RemoteFeatureDisablerVerdict {
  return isFeatureRemotelyDisabled("$remoteConfigUrl/products-junie.txt")
}

suspend fun promoRemoteRestrictionVerdict(): RemoteFeatureDisablerVerdict {
  return isFeatureRemotelyDisabled("$remoteConfigUrl/products-promo.txt")
}

private suspend fun isFeatureRemotelyDisabled(url: String): RemoteFeatureDisablerVerdict {
  // When this property is set, the list is read from a local directory instead of the network.
  val overrideDir: String? = System.getProperty("llmi.remote.disable.override.dir")
  val fileContents: Result<String> = if (overrideDir != null) {
    getFileContents(url, overrideDir)
  }
  else {
    getRemoteContents(url)
  }

  // A missing override file, a thrown HTTP error or a non-2xx status all land here as AccessError,
  // which is distinct from Disabled.
  if (fileContents.isFailure) {
    log.warn("Failed to get contents", fileContents.exceptionOrNull())
    return RemoteFeatureDisablerVerdict.AccessError
  }

  val remoteContents = fileContents.getOrThrow()
  log.debug("Remote contents: $remoteContents")

  // The feature is enabled only for product codes listed in the file.
  val found = remoteContents.split("\n").any {
    it.trim().equals(ApplicationInfo.getInstance().build.productCode, ignoreCase = true)
  }
  val verdict = if (found) RemoteFeatureDisablerVerdict.Enabled else RemoteFeatureDisablerVerdict.Disabled
  log.info("Verdict: $verdict")
  return verdict
}

private fun getFileContents(url: String, overrideDir: String?): Result<String> {
  overrideDir ?: return Result.failure(IllegalStateException("Override dir is not set"))

  // Only the last path segment is kept, so ".../products-promo.txt" is read from the override
  // directory as "products-promo.txt".
  val fileName = url.split("/").last()
  val path: Path = Paths.get(overrideDir, fileName)

  return runCatching {
    if (!path.toFile().exists()) {
      throw IllegalStateException("File not found: $path")
    }
    path.toFile().readText()
  }
}

private suspend fun getRemoteContents(url: String): Result<String> {
  return runCatching {
    val client = HttpClient()
    val response: HttpResponse = client.get(url)
    // Throwing inside runCatching turns a bad status into a failed Result.
    if (!response.status.isSuccess()) {
      throw IllegalStateException("Unexpected status: ${response.status}")
    }
    response.bodyAsText()
  }
}
