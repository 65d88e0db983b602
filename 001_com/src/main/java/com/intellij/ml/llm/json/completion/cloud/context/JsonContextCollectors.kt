package com.intellij.ml.llm.json.completion.cloud.context

import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextCollector
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextItem
import com.intellij.ml.llm.completion.cloud.context.mainEditor.RecentlyViewedContextCollector
import com.intellij.ml.llm.completion.cloud.privacy.CompletionPrivacyUtils
import com.intellij.ml.llm.completion.cloud.projectFilePath
import com.intellij.ml.llm.privacy.extensions.privacySafe
import com.intellij.ml.llm.privacy.fileContentReaders.ContentsRedactor
import com.intellij.openapi.application.readAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow

/** The context strategies of JSON files, named by their id. */
enum class JsonContextCollectors : ContextCollector {
  /**
   * The JSON schema that the completed file names in its `$schema` property, when that is a file next to it, then the
   * files the user viewed last.
   */
  RecentWithSchema {
    override suspend fun collect(request: CloudCompletionRequest): Flow<ContextItem> {
      val schema = readAction { schemaOf(request) }
      val recent = RecentlyViewedContextCollector.collect(request)
      return if (schema == null) recent else flow {
        emit(schema)
        emitAll(recent.filter { it.filepath != schema.filepath })
      }
    }
  };

  override val id: String get() = name
}

private val SCHEMA_PROPERTY = Regex("\"\\\$schema\"\\s*:\\s*\"([^\"]+)\"")

private fun schemaOf(request: CloudCompletionRequest): ContextItem? {
  val file = request.parameters.file
  val path = SCHEMA_PROPERTY.find(file.text)?.groupValues?.get(1) ?: return null
  val schemaFile = file.virtualFile?.parent?.findFileByRelativePath(path) ?: return null
  if (schemaFile.isDirectory || CompletionPrivacyUtils.isIgnored(schemaFile, request.project)) return null
  val content = schemaFile.privacySafe(request.project).readText().unwrap()
  if (content == ContentsRedactor.PRIVACY_MESSAGE.unwrap()) return null
  return ContextItem(origin = "RecentWithSchema", name = "Schema", filepath = schemaFile.projectFilePath(request.project).string, content = content)
}
