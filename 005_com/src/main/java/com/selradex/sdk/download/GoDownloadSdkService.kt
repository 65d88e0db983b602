/*
 * Plugs Go-specific steps into the generic SDK downloader as one application-wide service:
 * fetching a distribution archive, checking it against a published SHA-256 checksum, and adding
 * the result to the global SDK list. The base class receives three things: a function that maps a
 * project to its SDK accessor, GoSdk.NULL, and the archive naming rules. The base class drives
 * these overrides. Both network steps create a new query executor bound to the given project and
 * progress indicator.
 */
package com.selradex.sdk.download

import com.selradex.i18n.GoBundle
import com.selradex.sdk.GoSdk
import com.selradex.sdk.GoSdkAccessor
import com.selradex.sdk.GoSdkService
import com.selradex.sdk.combobox.GoSdkList
import com.google.gson.JsonSyntaxException
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.util.io.sha256Hex
import com.intellij.util.messages.Topic
import java.io.IOException
import java.nio.file.Path
import java.util.Collections
import kotlinx.coroutines.CoroutineScope

@Service(Service.Level.APP)
class GoDownloadSdkService(cs: CoroutineScope) : GoSdkDownloader<GoSdk, GoDownloadingSdk>(
    cs, GoDownloadSdkServiceClosure, GoSdk.NULL, MyDownloadUnpackSdkStrings()
) {
    companion object {
        /**
         * Listeners subscribe on the application message bus, and with BroadcastDirection.NONE
         * messages are not relayed to other buses.
         */
        @Topic.AppLevel
        val SDK_DOWNLOAD_TOPIC: Topic<SdkDownloadListener> = Topic(SdkDownloadListener::class.java, Topic.BroadcastDirection.NONE)

        @JvmStatic
        val instance: GoDownloadSdkService
            get() = service<GoDownloadSdkService>()
    }


    @Throws(IOException::class)
    override fun doDownload(project: Project, fileName: String, downloadedFile: Path, indicator: ProgressIndicator) {
        // Any IOException from the transfer reaches the caller, as the @Throws declares.
        val queryExecutor = service<GoDownloadSdkQueryService>().QueryExecutor(project, indicator)
        queryExecutor.downloadGoSdkArchive(fileName, downloadedFile.toFile())
    }

    override fun verifyChecksum(
        project: Project,
        sdk: GoDownloadingSdk,
        indicator: ProgressIndicator,
        properties: GoSdkProperties,
        downloadedFile: Path,
        silent: Boolean
    ): Boolean {
        indicator.text = GoBundle.message("go.settings.sdk.download.progress.verifying.status")
        indicator.isIndeterminate = true
        return try {
            val queryExecutor = service<GoDownloadSdkQueryService>().QueryExecutor(project, indicator)
            // A missing checksum fails the check without reporting anything, even when silent is
            // false.
            val checksum = queryExecutor.getChecksum(properties) ?: return false
            val actualChecksum = sha256Hex(downloadedFile)
            // The comparison is exact string equality, so the two hex strings must match in case
            // as well.
            if (checksum != actualChecksum) {
                if (!silent) error(
                    project, sdk,
                    GoBundle.message("go.settings.sdk.download.checksum.of.downloaded.file.mismatched.error"),
                    null,
                    String.format("Expected: %s. Actual: %s", checksum, actualChecksum)
                )
                return false
            }
            true
        }
        catch (ex: Exception) {
            // Only I/O and JSON parse failures are reported and turned into false. Any other
            // exception is rethrown unchanged.
            when (ex) {
                is IOException, is JsonSyntaxException -> {
                    if (!silent) error(
                        project, sdk,
                        GoBundle.message("go.settings.sdk.download.could.not.get.checksum.error", downloadedFile.toString()), ex, null
                    )
                    return false
                }
                else -> throw ex
            }
        }
    }

    override fun registerDownloadedSdk(downloadedSdk: GoSdk) {
        GoSdkList.getInstance().addSdk(downloadedSdk)
    }

    /**
     * A read-only wrapper over the base class's set, not a copy, so later changes to that set show
     * through.
     */
    val downloadingSdks: Set<GoDownloadingSdk>
        get() = Collections.unmodifiableSet(getMyDownloadingSdks())
}

/** The Go SDK of a project, as the downloader reads and changes it. */
internal object GoDownloadSdkServiceClosure : (Project) -> GoSdkAccessor<GoSdk> {
  override fun invoke(project: Project): GoSdkAccessor<GoSdk> = GoSdkService.getInstance(project)
}

/** The Go distribution archives: go1.21.0.linux-amd64.tar.gz, a zip on Windows, unpacking to "go". */
internal class MyDownloadUnpackSdkStrings : GoDownloadUnpackSdkStrings {
  override val sdkName: String get() = "Go"

  /**
   * For version V, os "windows" and arch "amd64", this gives "goV.windows-amd64.zip". A null
   * version yields no name at all.
   */
  override fun getFileName(version: String?, os: String, arch: String): String? =
    if (version == null) null else "go$version.$os-$arch${getFileExtension(os)}"

  /**
   * Only the exact string "windows" selects a zip. Every other os value gets ".tar.gz".
   */
  override fun getFileExtension(os: String): String = if (os == "windows") ".zip" else ".tar.gz"

  override fun unpackedDirectoryName(): String = "go"
}
