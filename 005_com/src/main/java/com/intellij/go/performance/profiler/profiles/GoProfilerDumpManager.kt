/*
 * Builds timestamped paths for new pprof snapshots, lets the user pick a snapshot file, and opens
 * snapshots as tabs in the "Go Performance Optimization" tool window. openDump first looks for a
 * tab whose stored real path matches the file and selects it. Otherwise it parses the file in the
 * profiler service's coroutine scope with background progress. Then, on the EDT, it registers the
 * file in history, builds the tab and links performance hints to the tab's disposable. Each tab
 * stores its real path, parsed profile, source and kind as user data, and findExistingContent
 * reads the path back to avoid duplicate tabs.
 */
package com.intellij.go.performance.profiler.profiles

import com.intellij.codeWithMe.ClientId
import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.GoProfilerProfileKind
import com.intellij.go.performance.profiler.GoProfilerSnapshotSource
import com.intellij.go.performance.profiler.main.GoProfilerService
import com.intellij.go.performance.profiler.main.settings.GoLandProfilerSettings
import com.intellij.go.performance.profiler.parser.GoPprofParseException
import com.intellij.go.performance.profiler.parser.GoPprofParser
import com.intellij.go.performance.profiler.parser.Profile
import com.intellij.icons.AllIcons
import com.intellij.notification.NotificationGroupManager
import com.intellij.notification.NotificationType
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.fileChooser.FileChooser
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.profiler.PerformanceHintsManager
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentFactory
import com.intellij.util.PathUtilRt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.io.path.name

object GoProfilerDumpManager {
  /**
   * Holds the real (symlink-resolved) snapshot path of a tab; findExistingContent compares against
   * it.
   */
  private val DUMP_PATH_KEY = Key.create<Path>("GO_PROFILER_DUMP_PATH")

  /**
   * Public keys let other code read a tab's parsed profile, source and kind; the last two are
   * stored only when openDump receives non-null values.
   */
  val PROFILE_KEY: Key<Profile> = Key.create("GO_PROFILER_DUMP_PROFILE")
  val SNAPSHOT_SOURCE_KEY: Key<GoProfilerSnapshotSource> = Key.create("GO_PROFILER_DUMP_SNAPSHOT_SOURCE")
  val PROFILE_KIND_KEY: Key<GoProfilerProfileKind> = Key.create("GO_PROFILER_DUMP_PROFILE_KIND")

  private fun getDefaultProfileDir(): Path {
    val application = ApplicationManager.getApplication()
    // Fails with a descriptive exception when the settings service is missing, including the
    // classloader and current client id.
    val service = application.getService(GoLandProfilerSettings::class.java) ?: throw RuntimeException("Cannot find service ${GoLandProfilerSettings::class.java.name} (classloader=${GoLandProfilerSettings::class.java.classLoader}, client=${ClientId.currentOrNull})")
    return Path.of(service.profileDirectory)
  }

  /**
   * Returns "<config>-<label>-<timestamp>.pprof" under the configured profile directory, e.g.
   * label "CPU" becomes "cpu" and the timestamp has millisecond resolution.
   */
  fun createProfilePath(
    configName: String,
    profileLabel: String
  ): Path {
    val fullTimestamp = SimpleDateFormat("yyyy-MM-dd-HHmmss-SSS").format(Date())
    val configNameCleared = PathUtilRt.suggestFileName(configName, false, false)
    var profileLabelCleared = PathUtilRt.suggestFileName(profileLabel, false, false)
    profileLabelCleared = profileLabelCleared.lowercase(Locale.ROOT)

    val fileName = "$configNameCleared-$profileLabelCleared-$fullTimestamp.pprof";

    // Creates any missing directories and does nothing if they already exist; an IOException here
    // propagates to the caller.
    Files.createDirectories(getDefaultProfileDir())

    return getDefaultProfileDir().resolve(fileName)
  }

  /**
   * Returns null when the user cancels the chooser.
   */
  fun chooseProfilerSnapshot(project: Project): VirtualFile? {
    val descriptor = FileChooserDescriptorFactory.singleFile()
    return FileChooser.chooseFile(descriptor, project, null)
  }

  /**
   * Opens a profiler snapshot from the given path in a new or an existing tab in the performance
   * tool window of the current project.
   *
   * @param project the project for the tool window to open
   * @param path path to the snapshot
   * @param isOurs whether the snapshot is marked as ours
   * @param buildAnchorMillis record timestamp of the snapshot, or null
   * @param snapshotSource registry source of this snapshot
   * @param profileKind type of the profile
   */
  fun openDump(
    project: Project,
    path: Path,
    isOurs: Boolean,
    buildAnchorMillis: Long? = null,
    snapshotSource: GoProfilerSnapshotSource? = null,
    profileKind: GoProfilerProfileKind? = null,
    onCompletion: (() -> Unit)? = null
  ) {
    // Returns silently when the tool window is not registered for the project.
    val toolWindow = getToolWindow(project) ?: return

    val existingContent = findExistingContent(toolWindow, path)
    if (existingContent != null) {
      toolWindow.contentManager.setSelectedContent(existingContent)
      toolWindow.show()
    } else {
      // Parsing runs in a coroutine, so openDump returns before the tab exists; onCompletion is
      // the only signal that registration has happened.
      GoProfilerService.getInstance(project).serviceScope.launch {
        val data = try {
          val ppProfile = withBackgroundProgress(
            project,
            GoPerformanceBundle.message("go.profiler.opening.snapshot.progress")
          ) {
            val parser = GoPprofParser()
            parser.parse(path)
          }
          ppProfile
        } catch (e: GoPprofParseException) {
          LOG.warn(e)
          NotificationGroupManager.getInstance()
            .getNotificationGroup("Go Performance Optimization")
            .createNotification(e.message ?: "", NotificationType.ERROR)
            .notify(project)
          return@launch
        }

        if (isOurs) data.markAsOurs()
        // A zero or negative anchor is not applied to the profile, but it is still passed
        // unchanged to the history below.
        if (buildAnchorMillis != null && buildAnchorMillis > 0) {
          data.setRecordTimestamp(buildAnchorMillis)
        }
        // The profile falls back to UNKNOWN, while the history receives a null type name when no
        // kind was given.
        data.profileKind = profileKind ?: GoProfilerProfileKind.UNKNOWN
        data.snapshotSource = snapshotSource
        withContext(Dispatchers.EDT) {
          // Register path in history only after successful parsing so that invalid/corrupted
          // snapshots don't get added to the history
          val realPath = path.toRealPath()
          val goProfileHistory = GoProfileHistory.getInstance(project)
          goProfileHistory.register(realPath, isOurs = isOurs, buildAnchorMillis = buildAnchorMillis, profileType = profileKind?.name)
          GoProfilerService.getInstance(project).notifySnapshotImported()

          // Call the onCompletion callback once the snapshot is registered in the history
          onCompletion?.invoke()

          // Ownership passes to the content through setDisposer, so closing the tab disposes this
          // and triggers the hints-closed callback registered below.
          val disposable = Disposer.newDisposable("ProfilerDump:" + path.fileName)
          val component = data.createTopLevelComponent(project, disposable)
          val content =
            ContentFactory.getInstance().createContent(component, path.name, false)
          content.setCloseable(true)
          content.setDisposer(disposable)
          content.putUserData(DUMP_PATH_KEY, realPath)
          content.putUserData(PROFILE_KEY, data.profile)
          snapshotSource?.let { content.putUserData(SNAPSHOT_SOURCE_KEY, it) }
          profileKind?.let { content.putUserData(PROFILE_KIND_KEY, it) }
          content.putUserData(ToolWindow.SHOW_CONTENT_ICON, true)
          content.setIcon(AllIcons.Actions.MenuOpen)

          // Hints are attached before the content is added to the tool window.
          PerformanceHintsManager.getInstance(project).onProfilerDumpOpen(data, component)

          Disposer.register(
            disposable,
            Disposable {
              PerformanceHintsManager.getInstance(project).onProfilerDumpClosed(component)
            }
          )

          // The new tab is added, selected and shown, matching what the existing-content branch
          // does for a reopened file.
          toolWindow.contentManager.addContent(content)
          toolWindow.contentManager.setSelectedContent(content)
          toolWindow.show();
        }
      }
    }
  }

  private fun getToolWindow(project: Project): ToolWindow? {
    return ToolWindowManager.getInstance(project).getToolWindow("Go Performance Optimization")
  }

  /**
   * Returns null when the path cannot be resolved, for example if the file is missing, so openDump
   * falls through to parsing; otherwise it matches tabs by equality of real paths.
   */
  private fun findExistingContent(toolWindow: ToolWindow, path: Path): Content? {
    val realPath: Path
    try {
      realPath = path.toRealPath()
    } catch (e: IOException) {
      return null
    }
    val contentManager = toolWindow.contentManager
    for (content in contentManager.contents) {
      val contentPath = content.getUserData(DUMP_PATH_KEY)
      if (contentPath == realPath) {
        return content
      }
    }
    return null
  }
}
