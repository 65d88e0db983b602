package com.intellij.ml.inline.completion

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.ml.inline.completion.impl.MLCompletionParameters
import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.inline.completion.impl.configuration.RedCodePolicy
import com.intellij.ml.inline.completion.impl.control.trigger.TriggerModelState
import com.intellij.ml.inline.completion.impl.kit.MLCompletionLanguageKitBase
import com.intellij.ml.inline.completion.impl.kit.MLCompletionLanguageSettings
import com.intellij.ml.inline.completion.impl.kit.MLCompletionMultilineSupporter
import com.intellij.ml.inline.completion.impl.kit.MidLineInvocationPolicy
import com.intellij.ml.inline.completion.impl.kit.MultilinePolicyType
import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPipelineProvider
import com.intellij.ml.inline.completion.impl.relevance.FilterModelState
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.vfs.LocalFileSystem
import host.Host
import java.nio.file.Files
import java.nio.file.Path

/** A plain kit and request for tests that drive the pipeline without a model provider. */
object TestKit : MLCompletionLanguageKitBase() {
  override val languageSettings: MLCompletionLanguageSettings = object : MLCompletionLanguageSettings {
    override val filterModelState = FilterModelState.UseDefault
    override val triggerModelState = TriggerModelState.UseDefault
    override val multilinePolicy = MultilinePolicyType.SUITABLE
    override val midLineInvocationPolicy = MidLineInvocationPolicy.STRICT
    override val minLengthForNotValuableFilter = 1
    override val muteFilters = false
  }
  override val multilineSupporter: MLCompletionMultilineSupporter get() = MLCompletionMultilineSupporter.ALWAYS
}

class TestRequest(parameters: MLCompletionParameters) : MLCompletionRequest(parameters) {
  override val languageKit = TestKit
}

class TestPipelineProvider(request: MLCompletionRequest) : MLCompletionPipelineProvider(request) {
  override val redCodePolicy: RedCodePolicy get() = RedCodePolicy.PROHIBIT_CRITICAL_ERRORS
}

/** Opens the text as a file of a host project in an editor with the caret where `<caret>` stands. */
fun openEditor(dir: Path, name: String, textWithCaret: String): EditorImpl {
  val project = Host.openProject(dir)
  val offset = textWithCaret.indexOf("<caret>")
  val file = dir.resolve(name)
  Files.writeString(file, textWithCaret.replace("<caret>", ""))
  val virtualFile = LocalFileSystem.getInstance().findFileByNioFile(file)!!
  val document = FileDocumentManager.getInstance().getDocument(virtualFile)!!
  return EditorImpl(document, project, virtualFile, EditorKind.MAIN_EDITOR).also { it.caretModel.moveToOffset(offset) }
}

fun requestAt(editor: EditorImpl): TestRequest {
  val inlineRequest: InlineCompletionRequest = InlineCompletionEvent.DirectCall(editor).toRequest()!!
  return TestRequest(MLCompletionParameters.buildFrom(inlineRequest, TestKit, inlineRequest.file.language))
}
