/*
 * Downloads an SDK archive, verifies it, unpacks it into the SDK home directory and then points
 * open projects at the resulting local SDK. Control runs from downloadSdk to scheduleDownloading,
 * which launches a coroutine in cs that calls wrapDownload under a progress indicator and then
 * passes the result to scheduleDownloadingBody. Two concurrent collections hold the shared state.
 * One is the set of SDKs with a download in flight, which blocks a second start for an equal SDK.
 * The other is a cache of verified archives keyed by OS, architecture and version. Subclasses
 * supply the transfer, the checksum check and the SDK registration.
 */
package com.selradex.sdk.download

import com.selradex.GoNotifications
import com.selradex.execution.GoWslUtil
import com.selradex.i18n.GoBundle
import com.selradex.log.logger
import com.selradex.sdk.GoBasedSdk
import com.selradex.sdk.GoSdk
import com.selradex.sdk.GoSdkAccessor
import com.selradex.util.GoUtil
import com.intellij.execution.ExecutionException
import com.intellij.execution.wsl.WSLCommandLineOptions
import com.intellij.execution.wsl.WSLDistribution
import com.intellij.notification.NotificationAction
import com.intellij.notification.NotificationType
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.WriteAction
import com.intellij.openapi.application.edtWriteAction
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.progress.coroutineToIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.platform.templates.github.ZipUtil
import com.intellij.refactoring.RefactoringBundle
import com.intellij.util.PathUtil
import com.intellij.util.io.Decompressor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.IOException
import java.io.UncheckedIOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import java.util.concurrent.ConcurrentHashMap
import java.util.function.Predicate

private val LOG = logger("#go-project-model", GoSdkDownloader::class.java)

/**
 * Base class for downloading an SDK archive into a temp directory and unpacking it into the SDK home directory.
 */
abstract class GoSdkDownloader<Sdk: GoBasedSdk, DownloadingSdk: GoBasedDownloadingSdk<Sdk>>(
    private val cs: CoroutineScope,
    private val mySdkAccessor: (project: Project) -> GoSdkAccessor<Sdk>,
    internal val myNullSdk: Sdk,
    internal val myStrings: GoDownloadUnpackSdkStrings
) {
    // SDKs whose download is in progress
    private val myDownloadingSdks = ConcurrentHashMap.newKeySet<DownloadingSdk>()

    // OS + ARCH + sdkVersion => downloaded sdk file
    private val myDownloadedArchives: MutableMap<GoSdkProperties, Path> = ConcurrentHashMap<GoSdkProperties, Path>()

    // Returns the live in-flight set, not a copy, so subclasses that change it change what
    // downloadSdk sees.
    protected fun getMyDownloadingSdks(): MutableSet<DownloadingSdk> {
        return myDownloadingSdks
    }

    // An equal SDK already in the in-flight set is not downloaded again. If that SDK is already
    // marked downloaded, only the project replacement runs again.
    fun downloadSdk(
        project: Project,
        sdk: DownloadingSdk,
    ) {
        LOG.debug("Downloading Go SDK: ", sdk)
        // add returns false when an equal SDK is already pending, which is what keeps one download
        // per SDK.
        if (myDownloadingSdks.add(sdk)) {
            notifyDownloadStarted(sdk.version)
            scheduleDownloading(project, sdk)
        } else if (sdk.isDownloaded) {
            val localSdk = sdk.toLocalSdk()
            replaceDownloadedSdkWithLocal(sdk, localSdk)
        }
    }

    // A null version sends no event, so listeners only see versioned SDKs. syncPublisher delivers
    // on the calling thread.
    private fun notifyDownloadStarted(version: String?) {
        if (version == null) return
        val messageBus = ApplicationManager.getApplication().getMessageBus()
        val sdkDownloadListener = messageBus.syncPublisher<SdkDownloadListener>(GoDownloadSdkService.SDK_DOWNLOAD_TOPIC)
        sdkDownloadListener.downloadStarted(version)
    }

    internal fun notifyDownloadFinished(version: String?, downloadedSdk: GoBasedSdk?) {
        if (version == null) return
        val messageBus = ApplicationManager.getApplication().getMessageBus()
        val sdkDownloadListener = messageBus.syncPublisher<SdkDownloadListener>(GoDownloadSdkService.SDK_DOWNLOAD_TOPIC)
        // Only GoSdk results reach listeners; any other GoBasedSdk is reported as null, the same
        // as a failure.
        sdkDownloadListener.downloadFinished(version, if (downloadedSdk is GoSdk) downloadedSdk else null)
    }

    private fun scheduleDownloading(
        project: Project,
        sdk: DownloadingSdk,
    ): Job {
        // coroutineToIndicator binds an indicator to the running thread, which is why
        // getGlobalProgressIndicator is expected to be non-null. A null result from wrapDownload
        // becomes the myNullSdk sentinel.
        return cs.launch {
            val downloadedSdk = coroutineToIndicator {
                wrapDownload(project, ProgressManager.getGlobalProgressIndicator()!!, sdk)
            } ?: myNullSdk
            scheduleDownloadingBody(project, sdk, downloadedSdk)
        }
    }

    private suspend fun scheduleDownloadingBody(
        project: Project,
        sdk: DownloadingSdk,
        downloadedSdk: Sdk,
    ) {
        // Removing the SDK first lets the retry action in the error notification add it again and
        // start a new download.
        myDownloadingSdks.remove(sdk)
        // Identity check against the sentinel. Every failure in wrapDownload (download, checksum
        // or unpack) ends here.
        if (downloadedSdk === myNullSdk) {
            notifyDownloadFinished(sdk.version, null)
            error(project, sdk, GoBundle.message("go.settings.sdk.download.unpacked.sdk.is.corrupted.error"), null, "Home url: ${sdk.homeUrl}")
            return
        }

        // Set before the replacement so that the retry action in the error notification does
        // nothing for an SDK that is already installed.
        sdk.isDownloaded = true
        // Registration and project replacement run together in one write action on the EDT.
        edtWriteAction {
            registerDownloadedSdk(downloadedSdk)
            replaceDownloadedSdkWithLocal(sdk, downloadedSdk)
        }

        notifyDownloadFinished(sdk.version, downloadedSdk)

        GoNotifications.getGeneralGroup()
            .createNotification(
                GoBundle.message("go.settings.sdk.download.installed.notification.title", myStrings.sdkName, downloadedSdk.version),
                NotificationType.INFORMATION
            )
            .notify(project)
    }

    // When the home path lies inside WSL, a Linux archive is chosen while the architecture comes
    // from the host. Returns null on any failure.
    internal fun wrapDownload(project: Project, indicator: ProgressIndicator, sdk: DownloadingSdk): Sdk? {
        val wsl = GoWslUtil.getWsl(VfsUtilCore.urlToPath(sdk.homeUrl))
        val os = if (wsl != null) "linux" else GoUtil.systemOS()
        val arch = GoUtil.systemArch()
        indicator.setIndeterminate(false)

        // sdk.version must be non-null here. It is the third part of the cache key, so each
        // OS/arch/version triple maps to at most one archive.
        val archiveKey = GoSdkProperties(os, arch, sdk.version!!)
        var downloadedArchive = myDownloadedArchives[archiveKey]
        val fileName = myStrings.getFileName(sdk.version, os, arch)

        // A cached archive is reused only if a silent checksum check passes. Otherwise a fresh
        // temp file is downloaded.
        if (downloadedArchive == null || !verifyChecksum(project, sdk, indicator, archiveKey, downloadedArchive, true)) {
            try {
                downloadedArchive = Files.createTempFile("for-actual-downloading-", myStrings.getFileExtension(os))

                doDownload(project, fileName!!, downloadedArchive!!, indicator)
            } catch (e: IOException) {
                LOG.info("Failed to download $fileName", e)
                return null
            }

            // Clears the per-file detail text that the download left on the indicator.
            indicator.setText2("")
            // This check is not silent, so a mismatch on a freshly downloaded archive is reported
            // by the subclass.
            if (!verifyChecksum(project, sdk, indicator, archiveKey, downloadedArchive!!, false)) {
                return null
            }
            // Only archives that passed verification enter the cache.
            myDownloadedArchives[archiveKey] = downloadedArchive
        }

        val targetPath = VfsUtilCore.urlToPath(sdk.homeUrl)

        // Unpack failures are reported inside unpackSdk as notifications, and the download then
        // ends with null.
        if (!unpackSdk(project, indicator, wsl, sdk, downloadedArchive!!, targetPath)) return null

        return sdk.toLocalSdk()
    }

    // Returns false after reporting the error through a notification. IOException and
    // ExecutionException are both caught and turned into that result.
    private fun unpackSdk(project: Project, indicator: ProgressIndicator, wsl: WSLDistribution?, sdk: DownloadingSdk, archive: Path, targetPath: String): Boolean {
        indicator.setIndeterminate(true)
        indicator.setText(GoBundle.message("go.settings.sdk.download.progress.unpacking.status"))

        try {
            if (wsl != null) {
                // Unpack inside WSL with the native tar
                val options = WSLCommandLineOptions()
                val targetDir = Path.of(targetPath)
                // Creates the target first so that its parent exists and can be mapped to a WSL
                // path for the working directory.
                Files.createDirectories(targetDir)
                // tar runs in the parent of the target directory
                options.remoteWorkingDirectory = wsl.getWslPath(targetDir.parent)
                // With --one-top-level set to the target's name and one path component stripped,
                // an archive entry such as go/bin/go lands at <target>/bin/go.
                val cmd = listOf(
                    "tar", "xzf", wsl.getWslPath(archive),
                    "--one-top-level=${targetDir.fileName}",
                    // Strip the archive's top-level directory
                    "--strip-components", "1"
                )
                // The timeout is 5 * 60 * 1000 = 300000 ms, which is five minutes.
                val output = wsl.executeOnWsl(cmd, options, 5 * 60 * 1000, null)
                if (output.exitCode != 0) {
                    LOG.warn(
                        """
                        Unpack command '${StringUtil.join(cmd, " ")}' failed
                        exit code: ${output.exitCode}
                        stdout: ${output.stdout}
                        stderr: ${output.stderr}
                        """.trimIndent()
                    )
                    // Thrown here so that the catch below reports it like any other unpack
                    // failure.
                    throw IOException(GoBundle.message("go.wsl.sdk.unpack.error", output.exitCode))
                }
                LocalFileSystem.getInstance().refreshNioFiles(setOf(targetDir))
                // Refreshes through the VFS under a write action so the new home is visible to the
                // IDE before returning.
                WriteAction.runAndWait<RuntimeException> {
                    VirtualFileManager.getInstance().refreshAndFindFileByUrl(VfsUtilCore.pathToUrl(targetPath))
                }
            }
            else {
                val tempDirectory = Files.createTempDirectory("downloaded-sdk-")
                // The archive format is chosen by file extension. Anything other than .zip is
                // handled as tar.
                if ("zip" == PathUtil.getFileExtension(archive.fileName.toString())) {
                    ZipUtil.unzip(indicator, tempDirectory.toFile(), archive.toFile(), null, null, false)
                } else {
                    val fileSystem = tempDirectory.fileSystem
                    // Entries whose names cannot form a path on this file system are skipped with
                    // a warning instead of failing the whole extraction.
                    val validEntryNameFilter = Predicate { entry: Decompressor.Entry ->
                        runCatching { fileSystem.getPath(entry.name) }.onFailure { LOG.warn("Skipping entry ${entry.name} during unpacking", it) }
                            .isSuccess
                    }
                    val decompressor = Decompressor.Tar(archive).entryFilter(validEntryNameFilter)
                    decompressor.extract(tempDirectory)
                }

                // The archive must contain this top-level directory. If it is missing, the unpack
                // fails with its own notification.
                val unpacked = tempDirectory.resolve(myStrings.unpackedDirectoryName())
                if (!Files.exists(unpacked) || !Files.isDirectory(unpacked)) {
                    error(project, sdk, GoBundle.message("go.settings.sdk.download.could.not.find.go.directory.in.downloaded.file.error"), null, null)
                    return false
                }

                val targetDir: Path = Files.createDirectories(Paths.get(targetPath))
                // Contents are copied from the temp directory into the home, so an existing home
                // directory is reused and its files are overwritten.
                if (!copyDir(project, sdk, unpacked, targetDir, indicator)) return false
                LocalFileSystem.getInstance().refreshNioFiles(setOf(targetDir))
                // Only the unpacked subtree is deleted, in the background, after the copy.
                FileUtil.asyncDelete(unpacked.toFile())
            }
        } catch (e: IOException) {
            error(project, sdk, GoBundle.message("go.settings.sdk.download.could.not.unpack.downloaded.file.error"), e, null)
            return false
        } catch (e: ExecutionException) {
            error(project, sdk, GoBundle.message("go.settings.sdk.download.could.not.unpack.downloaded.file.error"), e, null)
            return false
        }
        return true
    }

    // Files.walk visits each parent before its children, so directories are created before the
    // files inside them. The root maps to an empty relative path and therefore onto to itself.
    @Throws(IOException::class)
    private fun copyDir(project: Project, sdk: DownloadingSdk, from: Path, to: Path, indicator: ProgressIndicator): Boolean {
        indicator.setIndeterminate(true)
        indicator.setText(GoBundle.message("go.settings.sdk.download.progress.copying.status"))
        try {
            Files.walk(from).use {
                // The lambda cannot throw IOException, so copyDirEntry wraps it as
                // UncheckedIOException, and this method catches it and returns false.
                it.forEach { f -> copyDirEntry(indicator, from, to, f) }
            }
        } catch (e: UncheckedIOException) {
            error(project, sdk, GoBundle.message("go.settings.sdk.download.could.not.copy.unpacked.sdk.error"), e, null)
            return false
        }
        return true
    }

    private fun copyDirEntry(indicator: ProgressIndicator, from: Path, to: Path, f: Path) {
        try {
            // A cancellation thrown here is not an IOException, so it passes through both catches
            // unchanged.
            indicator.checkCanceled()
            val relativePath = from.relativize(f)
            indicator.setText2(GoBundle.message("go.settings.sdk.download.progress.copying.detailed.status", relativePath.toString()))
            val targetPath = to.resolve(relativePath)
            Files.copy(f, targetPath, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES)
        } catch (e: IOException) {
            throw UncheckedIOException(e.message, e)
        }
    }

    // Must write the archive for fileName into downloadedFile. An IOException makes wrapDownload
    // return null.
    @Throws(IOException::class)
    protected abstract fun doDownload(project: Project, fileName: String, downloadedFile: Path, indicator: ProgressIndicator)

    // silent is true when a cached archive is being rechecked, and false right after a new
    // download.
    protected abstract fun verifyChecksum(project: Project, sdk: DownloadingSdk, indicator: ProgressIndicator, properties: GoSdkProperties, downloadedFile: Path, silent: Boolean): Boolean

    // Each open project whose current SDK equals the downloading SDK is switched to the local one.
    // Other projects are left as they are.
    internal fun replaceDownloadedSdkWithLocal(sdk: DownloadingSdk, localSdk: Sdk) {
        LOG.debug("Replace downloaded SDK: ", sdk, " -> ", localSdk)
        for (project in ProjectManager.getInstance().getOpenProjects()) {
            if (sdk == mySdkAccessor.invoke(project).getSdk(null)) {
                mySdkAccessor(project).setSdk(localSdk)
            }
        }
        LOG.debug("Replace downloaded SDK: done")
    }

    // Called inside the EDT write action, just before the projects are switched.
    protected abstract fun registerDownloadedSdk(downloadedSdk: Sdk)

    // The notification is shown without a project. Its retry action restarts the download only
    // while the SDK is not yet marked downloaded.
    protected fun error(project: Project, sdk: DownloadingSdk, message: String?, e: Exception?, details: String?) {
        GoNotifications.getGeneralGroup()
            .createNotification(
                GoBundle.message("go.settings.sdk.download.failed.to.download.notification.title"),
                message ?: "",
                NotificationType.ERROR
            )
            .addAction(NotificationAction.createSimpleExpiring(RefactoringBundle.message("retry.command")) { if (!sdk.isDownloaded) downloadSdk(project, sdk) })
            .notify(null)

        LOG.info("$message. ${details ?: ""}", e)
    }
}
