package com.intellij.ml.llm.completion.cloud.execution

import com.intellij.ml.inline.completion.impl.cache.MLInlineCompletionCache
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** The proposals of cloud completion in a project, raw and analyzed. */
@Service(Service.Level.PROJECT)
class CloudCompletionCache : MLInlineCompletionCache() {
  companion object {
    fun getInstance(project: Project): CloudCompletionCache = project.service()
  }
}
