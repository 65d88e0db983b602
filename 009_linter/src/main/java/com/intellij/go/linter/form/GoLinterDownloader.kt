package com.intellij.go.linter.form

import com.intellij.go.linter.logger
import com.intellij.go.linter.platform.Platform
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream

/** Downloads the latest golangci-lint release for this machine from its GitHub releases and unpacks the executable. */
internal object GoLinterDownloader {
  private const val LATEST_RELEASE_URL = "https://api.github.com/repos/golangci/golangci-lint/releases/latest"

  private val client: HttpClient = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build()

  /** The executable unpacked into [folder]; fails when the release has no archive for this machine. */
  fun downloadLatest(folder: Path, platform: Platform): Path {
    val release = Json.parseToJsonElement(get(LATEST_RELEASE_URL).readAllBytes().decodeToString()).jsonObject
    val version = release.getValue("tag_name").jsonPrimitive.content.removePrefix("v")
    val assetName = "golangci-lint-$version-${platform.osName}-${arch()}.${platform.archiveExtension}"
    val url = release.getValue("assets").jsonArray
      .map { it.jsonObject }
      .firstOrNull { it.getValue("name").jsonPrimitive.content == assetName }
      ?.getValue("browser_download_url")?.jsonPrimitive?.content
      ?: throw IOException("The latest golangci-lint release has no $assetName")
    logger.info("Downloading $url to $folder")
    val target = folder.resolve(platform.executableName)
    get(url).use { stream ->
      val found = if (platform.archiveExtension == "zip") unzip(stream, platform.executableName, target)
      else untar(GZIPInputStream(stream), platform.executableName, target)
      if (!found) throw IOException("$assetName holds no ${platform.executableName}")
    }
    target.toFile().setExecutable(true)
    return target
  }

  private fun get(url: String): InputStream {
    val response = client.send(HttpRequest.newBuilder(URI(url)).build(), HttpResponse.BodyHandlers.ofInputStream())
    if (response.statusCode() != 200) {
      response.body().close()
      throw IOException("GET $url answered ${response.statusCode()}")
    }
    return response.body()
  }

  private fun arch(): String = when (val arch = System.getProperty("os.arch")) {
    "amd64", "x86_64" -> "amd64"
    "aarch64", "arm64" -> "arm64"
    "x86", "i386" -> "386"
    else -> arch
  }

  private fun unzip(stream: InputStream, name: String, target: Path): Boolean {
    val zip = ZipInputStream(stream)
    while (true) {
      val entry = zip.nextEntry ?: return false
      if (!entry.isDirectory && entry.name.substringAfterLast('/') == name) {
        Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING)
        return true
      }
    }
  }

  /** Reads a tar stream: 512-byte headers (name at 0, octal size at 124, ustar prefix at 345), data padded to 512. */
  private fun untar(stream: InputStream, name: String, target: Path): Boolean {
    val header = ByteArray(512)
    while (true) {
      if (stream.readNBytes(header, 0, 512) < 512 || header.all { it == 0.toByte() }) return false
      val entryName = field(header, 345, 155).let { if (it.isEmpty()) "" else "$it/" } + field(header, 0, 100)
      val size = field(header, 124, 12).trim().ifEmpty { "0" }.toLong(8)
      val padded = (size + 511) / 512 * 512
      if (header[156] != '5'.code.toByte() && entryName.substringAfterLast('/') == name) {
        Files.copy(BoundedStream(stream, size), target, StandardCopyOption.REPLACE_EXISTING)
        return true
      }
      stream.skipNBytes(padded)
    }
  }

  private fun field(header: ByteArray, offset: Int, length: Int): String =
    String(header, offset, length, Charsets.US_ASCII).substringBefore('\u0000')

  private class BoundedStream(private val stream: InputStream, private var left: Long) : InputStream() {
    override fun read(): Int = if (left <= 0) -1 else stream.read().also { if (it >= 0) left-- }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
      if (left <= 0) return -1
      return stream.read(b, off, minOf(len.toLong(), left).toInt()).also { if (it > 0) left -= it }
    }
  }
}
