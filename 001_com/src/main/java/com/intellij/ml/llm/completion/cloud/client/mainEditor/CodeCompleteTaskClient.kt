package com.intellij.ml.llm.completion.cloud.client.mainEditor

import ai.grazie.gen.tasks.code.complete.llm.fast.CodeCompleteFastTaskDescriptor
import ai.grazie.model.task.data.v3.TaskStreamText
import ai.grazie.model.task.id.TaskID
import ai.grazie.model.task.id.TaskTag
import ai.grazie.model.task.id.taskId
import ai.grazie.model.task.library.v2.Default
import com.intellij.ml.inline.completion.impl.StreamingProposal
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.context.mainEditor.CloudCompletionContext
import com.intellij.ml.llm.completion.cloud.context.mainEditor.TokenizerAwareContextComposer
import com.intellij.ml.llm.completion.cloud.context.mainEditor.toCloudContext
import com.intellij.ml.llm.core.clients.AiaLlmProviderClient
import com.intellij.ml.llm.grazie.adapters.tasksFacade.TaskCallData
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Completes code through a completion task of the service: the trimmed text around the caret and the file's path
 * are the task's parameters; the streamed text is the proposal.
 */
class CodeCompleteTaskClient(private val taskId: TaskID, override val name: String) : MainEditorCloudCompletionClient {
  override suspend fun composeContext(request: CloudCompletionRequest): CloudCompletionContext {
    val (data, snapshot) = TokenizerAwareContextComposer().compose(request)
    return data.toCloudContext(snapshot)
  }

  override suspend fun getVariants(context: CloudCompletionContext): List<StreamingProposal> {
    val parameters = buildJsonObject {
      put("prefix", context.prefix.string)
      put("suffix", context.suffix.string)
      put("filepath", context.filepath.string)
      put("language", context.requestSnapshot.languageKit.languageSettings.language.id)
    }
    val answer = AiaLlmProviderClient.client.sendTaskCallDataRequest(context.requestSnapshot.project, TaskCallData(taskId, parameters))
                 ?: return emptyList()
    return listOf(StreamingProposal(answer.filterIsInstance<TaskStreamText>().map { StreamingProposal.Data(it.content) }))
  }

  companion object {
    /** The completion model of the service's region in China. */
    val alibaba: CodeCompleteTaskClient = CodeCompleteTaskClient(CodeCompleteFastTaskDescriptor.taskId(TaskTag("alibaba-code-completion")), "Alibaba")

    private val fast = CodeCompleteTaskClient(CodeCompleteFastTaskDescriptor.taskId(Default.tag), "Fast code completion")

    /** The fast completion task's client. */
    fun getFast(): CodeCompleteTaskClient = fast
  }
}
