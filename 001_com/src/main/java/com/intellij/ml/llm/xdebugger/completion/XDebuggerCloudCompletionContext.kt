/*
 * Builds the context for inline completion in a debugger expression editor: the text before and
 * after the cursor in the expression, the text before and after the paused execution point in its
 * source file, that file's project path, a snapshot of the request and the variables visible in
 * the current session. composeFrom reads the debugger's current session and position, resolves the
 * PSI file and its document, then splits both documents at their own offsets with extractText.
 */
package com.intellij.ml.llm.xdebugger.completion

import com.intellij.ml.inline.completion.api.PStringEx
import com.intellij.ml.inline.completion.execution.MLCompletionContext
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.projectFilePathOrNull
import com.intellij.ml.llm.completion.cloud.privacy.PString
import com.intellij.ml.llm.context.runtime.collectCurrentVariables
import com.intellij.ml.llm.privacy.PSString
import com.intellij.ml.llm.privacy.isAiIgnoreBlocked
import com.intellij.openapi.application.readAction
import com.intellij.psi.PsiManager
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.impl.XDebugSessionImpl

data class XDebuggerCloudCompletionContext(
  val expressionPrefix: PStringEx,
  val expressionSuffix: PStringEx,
  val filePrefix: PStringEx,
  val fileSuffix: PStringEx,
  val filepath: PStringEx,
  override val requestSnapshot: CloudCompletionRequest.Snapshot,
  val visibleVariables: PSString?
) : MLCompletionContext() {
  companion object {
    /**
     * Returns null when there is no current session or position, the file is AI-ignore blocked, or
     * it has no PSI file, document or project-relative path.
     */
    suspend fun composeFrom(request: CloudCompletionRequest): XDebuggerCloudCompletionContext? {
      val project = request.project

      val xDebuggerManager = XDebuggerManager.getInstance(project)
      val currentSession = xDebuggerManager.currentSession ?: return null
      val debuggerPosition = currentSession.currentPosition ?: return null
      if (isAiIgnoreBlocked(project, debuggerPosition.file)) {
        return null
      }
      // PSI lookup runs inside readAction because it needs read access; a file with no PSI ends
      // the composition with null.
      val psiDocumentFile = readAction {
        PsiManager.getInstance(project).findFile(debuggerPosition.file)
      } ?: return null
      val fileDocument = psiDocumentFile.viewProvider.document ?: return null
      // The source file is split at the paused position's offset, while the expression below is
      // split at the completion request's own editor offset.
      val (filePrefix, fileSuffix) = extractText(project, fileDocument, debuggerPosition.offset)

      val (expressionPrefix, expressionSuffix) = extractText(project, request.parameters.editor.document, request.parameters.offset)

      // Variables are collected only when the session is an XDebugSessionImpl; otherwise
      // visibleVariables stays null and the context is still returned.
      val visibleVariables = (currentSession as? XDebugSessionImpl)?.collectCurrentVariables()
      return XDebuggerCloudCompletionContext(
        expressionPrefix = expressionPrefix,
        expressionSuffix = expressionSuffix,
        filePrefix = filePrefix,
        fileSuffix = fileSuffix,
        filepath = psiDocumentFile.projectFilePathOrNull() ?: return null,
        requestSnapshot = request.snapshot(),
        visibleVariables = visibleVariables
      )
    }
  }

}
