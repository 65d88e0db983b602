/*
 * Gathers up to five recently viewed project files as context items for a cloud completion
 * request. Inside one read action it walks the document history's back places newest first. It
 * drops unwanted files, removes duplicate paths and reads each remaining file through the
 * privacy-safe reader. Files whose text comes back as the redaction message are discarded, and the
 * list is returned as a flow.
 */
package com.intellij.ml.llm.completion.cloud.context.mainEditor

import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.projectFilePath
import com.intellij.ml.llm.completion.cloud.projectFilePathOrNull
import com.intellij.ml.llm.completion.cloud.privacy.CompletionPrivacyUtils
import com.intellij.ml.llm.privacy.extensions.privacySafe
import com.intellij.ml.llm.privacy.fileContentReaders.ContentsRedactor
import com.intellij.openapi.application.readAction
import com.intellij.openapi.fileEditor.ex.IdeDocumentHistory
import com.intellij.openapi.fileEditor.impl.IdeDocumentHistoryImpl
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlin.time.Duration.Companion.milliseconds

/**
 * Recently viewed files longer than this are skipped, since their whole content is sent
 */
private const val MAX_FILE_SIZE = 50 * 1024

internal class RecentlyViewedContextCollectorCollectClosure2(
  private val request: CloudCompletionRequest
) : suspend (CoroutineScope) -> Flow<ContextItem> {
  override suspend fun invoke(scope: CoroutineScope): Flow<ContextItem> {
    val items = readAction {
      val projectIndex = ProjectFileIndex.getInstance(request.project)
      // Sorting newest first before distinctBy keeps the most recent entry for each path, so the
      // later take(5) yields the five latest files.
      val recentFiles = IdeDocumentHistory.getInstance(request.project).backPlaces
        .sortedByDescending { it.timeStamp }
        .mapNotNull<IdeDocumentHistoryImpl.PlaceInfo, VirtualFile> {
          val currentTime = System.currentTimeMillis()
          val timePassed = (currentTime - it.timeStamp).milliseconds
          // A place is rejected by the first matching rule: older than HISTORY_TIME_LIMIT, the
          // same file being completed, over 51200 bytes (exactly 51200 passes), outside project
          // content, or ignored by privacy settings.
          return@mapNotNull if (timePassed > RecentlyViewedContextCollector.HISTORY_TIME_LIMIT) null
          else if (it.file.projectFilePath(request.project) == request.parameters.file.projectFilePathOrNull()) null
          else if (it.file.length > MAX_FILE_SIZE) null
          else if (!projectIndex.isInContent(it.file)) null
          else if (CompletionPrivacyUtils.isIgnored(it.file, request.project)) null
          else it.file
        }.distinctBy { it.path }

      val redactedFiles = recentFiles.mapNotNull { file ->
        val content = file.privacySafe(request.project).readText().unwrap()

        // A file whose whole content is replaced by the privacy message carries nothing usable, so
        // it yields no item.
        if (content == ContentsRedactor.PRIVACY_MESSAGE.unwrap()) {
          null
        } else {
          ContextItem(
            origin = "Recent",
            name = "File",
            filepath = file.projectFilePath(request.project).string,
            content = content
          )
        }
      }

      redactedFiles
        .take(5)
    }

    return items.asFlow()
  }
}
