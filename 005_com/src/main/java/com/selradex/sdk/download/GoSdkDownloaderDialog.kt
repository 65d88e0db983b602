package com.selradex.sdk.download

import com.selradex.i18n.GoBundle
import com.selradex.log.logger
import com.selradex.sdk.GoBasedSdk
import com.intellij.openapi.components.service
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.ProgressIndicator
import java.io.IOException

private val LOG = logger("#go-project-model", GoSdkDownloaderDialog::class.java)

/** What the SDK download dialog needs of a kind of SDK: its title, the versions to offer, and the SDK a choice makes. */
interface GoSdkDownloaderDialog<Sdk : GoBasedSdk> {
  fun getTitle(): String

  /** The name of the progress icon shown while versions load. */
  fun getProgressIconName(): String

  /** The SDK that will be downloaded into a folder named after the version under the target path. */
  fun createDownloadingSdk(version: String, targetPath: String): Sdk

  /**
   * Finds the versions built for the OS and architecture (the stable ones, or all when asked) and hands them to the
   * consumer as they arrive; false when they could not be loaded.
   */
  fun discoverVersions(os: String, arch: String, includeAll: Boolean, indicator: ProgressIndicator, consumer: (List<String>) -> Unit): Boolean
}

/** The Go SDKs of the download server (the registry key go.sdk.download.url), newest first. */
class GoSdkDownloaderDialogImpl : GoSdkDownloaderDialog<GoDownloadingSdk> {
  override fun getTitle(): String = GoBundle.message("go.settings.sdk.download.dialog.title")

  override fun getProgressIconName(): String = "Go SDK versions"

  override fun createDownloadingSdk(version: String, targetPath: String): GoDownloadingSdk = GoDownloadingSdk(version, targetPath)

  override fun discoverVersions(os: String, arch: String, includeAll: Boolean, indicator: ProgressIndicator,
                                consumer: (List<String>) -> Unit): Boolean {
    return try {
      val releases = service<GoDownloadSdkQueryService>().QueryExecutor(null, indicator).getReleases()
      consumer(releases
                 .filter { release -> (includeAll || release.stable) && release.files.any { it.os == os && it.arch == arch && it.kind == "archive" } }
                 .map { it.version })
      true
    }
    catch (e: ProcessCanceledException) {
      throw e
    }
    catch (e: Exception) {
      // The server cannot be reached or answers no release list: the dialog offers to load again.
      if (e !is IOException) LOG.warn("Cannot read the Go SDK releases", e) else LOG.info("Cannot load the Go SDK releases: ${e.message}")
      false
    }
  }

  companion object {
    private val VERSION = Regex("""go(\d+)(?:\.(\d+))?(?:\.(\d+))?(?:(beta|rc)(\d+))?""")

    /** Newest first: go1.22.10 before go1.22.9 before go1.22rc1 before go1.22beta1. */
    @JvmField
    val VERSION_COMPARATOR: Comparator<String> = Comparator { a, b ->
      val keyA = versionKey(a)
      val keyB = versionKey(b)
      keyA.zip(keyB).firstOrNull { (x, y) -> x != y }?.let { (x, y) -> y.compareTo(x) } ?: b.compareTo(a)
    }

    /** The numbers of a version, then its stage (beta, rc, release) and the stage's number. */
    private fun versionKey(version: String): List<Int> {
      val groups = VERSION.matchEntire(version)?.groupValues ?: return emptyList()
      val stage = when (groups[4]) {
        "beta" -> 0
        "rc" -> 1
        else -> 2
      }
      return listOf(groups[1], groups[2], groups[3]).map { it.toIntOrNull() ?: 0 } + listOf(stage, groups[5].toIntOrNull() ?: 0)
    }
  }
}
