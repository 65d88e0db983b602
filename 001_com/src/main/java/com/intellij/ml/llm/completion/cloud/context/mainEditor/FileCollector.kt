package com.intellij.ml.llm.completion.cloud.context.mainEditor

import com.intellij.ml.inline.completion.api.PStringEx
import com.intellij.ml.inline.completion.impl.lock.completionPipelineReadAction
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.impl.CloudPrivacyImpl
import com.intellij.openapi.util.TextRange

/** The text of the completed file around the caret. */
data class FileContext(val prefix: PStringEx, val suffix: PStringEx)

/**
 * Reads the completed file's text around the caret for a request.
 */
interface FileCollector {
  suspend fun collect(request: CloudCompletionRequest): FileContext

  companion object {
    /** The whole text before and after the caret. */
    val PLAIN: FileCollector = object : FileCollector {
      override suspend fun collect(request: CloudCompletionRequest): FileContext = completionPipelineReadAction(request.parameters.editor) {
        val document = request.parameters.editor.document
        val offset = request.parameters.offset
        FileContext(
          CloudPrivacyImpl.toPString(document, request.project, TextRange(0, offset)),
          CloudPrivacyImpl.toPString(document, request.project, TextRange(offset, document.textLength)),
        )
      }
    }
  }
}
