package com.selradex.sdk.download

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.intellij.openapi.components.Service
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import java.io.File
import java.io.IOException
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Files
import java.nio.file.StandardCopyOption

/**
 * Asks the Go download server (the registry key go.sdk.download.url) for its releases and
 * archives: the release list is JSON (?mode=json&include=all), an archive is its file name below
 * the same address.
 */
@Service(Service.Level.APP)
class GoDownloadSdkQueryService {
  private val client: HttpClient = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build()

  private val baseUrl: String
    get() = Registry.stringValue("go.sdk.download.url").trimEnd('/') + "/"

  /** A release of the download server's list. */
  class Release(val version: String = "", val stable: Boolean = false, val files: List<ReleaseFile> = emptyList())

  class ReleaseFile(
    val filename: String = "",
    val os: String = "",
    val arch: String = "",
    val version: String = "",
    @SerializedName("sha256") val sha256: String = "",
    val kind: String = "",
  )

  inner class QueryExecutor(private val project: Project?, private val indicator: ProgressIndicator) {
    /** Every release the server lists. */
    @Throws(IOException::class)
    fun getReleases(): List<Release> {
      indicator.checkCanceled()
      val request = HttpRequest.newBuilder(URI.create(baseUrl + "?mode=json&include=all")).GET().build()
      val response = client.send(request, HttpResponse.BodyHandlers.ofString())
      if (response.statusCode() != 200) throw IOException("${request.uri()}: HTTP ${response.statusCode()}")
      return Gson().fromJson<List<Release>>(response.body(), object : TypeToken<List<Release>>() {}.type) ?: emptyList()
    }

    /** The SHA-256 of the archive of the version, OS and architecture; null when the server lists none. */
    @Throws(IOException::class)
    fun getChecksum(properties: GoSdkProperties): String? {
      val version = "go" + properties.version.removePrefix("go")
      return getReleases().firstOrNull { it.version == version }
        ?.files?.firstOrNull { it.os == properties.os && it.arch == properties.arch && it.kind == "archive" }
        ?.sha256?.takeIf { it.isNotEmpty() }
    }

    @Throws(IOException::class)
    fun downloadGoSdkArchive(fileName: String, target: File) {
      indicator.text2 = fileName
      val request = HttpRequest.newBuilder(URI.create(baseUrl + fileName)).GET().build()
      val response = client.send(request, HttpResponse.BodyHandlers.ofInputStream())
      if (response.statusCode() != 200) {
        response.body().close()
        throw IOException("${request.uri()}: HTTP ${response.statusCode()}")
      }
      response.body().use { Files.copy(it, target.toPath(), StandardCopyOption.REPLACE_EXISTING) }
      indicator.checkCanceled()
    }
  }
}
