/*
 * Picks the fast code-completion task client for cloud completion when the fast code-completion
 * task with the default tag is supported and the same task with the "alibaba-code-completion" tag
 * is not. isApplicable computes that decision through the inherited isSupported check. When a
 * registry flag is on, it also logs the profiles, region, available tasks and the decision.
 * resolveClient returns the same fast client whatever the request.
 */
package com.intellij.ml.llm.completion.cloud.client.selection

import ai.grazie.gen.tasks.code.complete.llm.fast.CodeCompleteFastTaskDescriptor
import ai.grazie.model.llm.profile.LLMProfileID
import ai.grazie.model.task.id.TaskID
import ai.grazie.model.task.id.TaskTag
import ai.grazie.model.task.id.taskId
import ai.grazie.model.task.library.v2.Default
import com.intellij.ide.RegionSettings
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionLogger
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.client.CloudCompletionClient
import com.intellij.ml.llm.completion.cloud.client.mainEditor.CodeCompleteTaskClient
import com.intellij.ml.llm.core.models.LlmProfileService
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.registry.Registry
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.VisibleForTesting

@VisibleForTesting
@ApiStatus.Internal
internal class CodeCompleteInChina : TaskBackedClientStrategy() {
  /**
   * Built anew on each access from the fast code-completion descriptor and the default tag.
   */
  override val taskID: TaskID
    get() = CodeCompleteFastTaskDescriptor.taskId(Default.tag)

  /**
   * Read from the registry on every access, so a change to the key affects the next isApplicable
   * call.
   */
  private val extensiveLoggingEnabled
    get() = Registry.get("completion.cloud.loggingForAvailability").asBoolean()

  override suspend fun isApplicable(request: CloudCompletionRequest, profiles: List<LLMProfileID>): Boolean {
    // copy keeps the task identity and swaps only the tag, giving the variant whose support blocks
    // this strategy.
    val stagingPrivateTask = taskID.copy(tag = TaskTag("alibaba-code-completion"))
    // Both tasks supported gives false; default only gives true; default unsupported gives false.
    val result = isSupported(taskID) && !isSupported(stagingPrivateTask)

    // The decision is fixed before any logging, so the logging branch never changes the result.
    if (!extensiveLoggingEnabled) return result

    val logger = MLCompletionLogger(logger<CodeCompleteInChina>())
    logger.info("Available profiles: ${profiles.joinToString(", ")}")
    logger.info("Region: ${RegionSettings.getRegion()}")

    // The profile service is looked up only on the logging path.
    val service = service<LlmProfileService>()
    val tasks = service.getAvailableTasks()
    logger.info("Available tasks:${tasks.joinToString("\n")}")
    logger.info("Task to check: $taskID, decision: $result")

    return result
  }

  /**
   * request and profiles are ignored; every call yields the fast client.
   */
  override suspend fun resolveClient(request: CloudCompletionRequest, profiles: List<LLMProfileID>): CloudCompletionClient<*> {
    return CodeCompleteTaskClient.getFast()
  }
}
