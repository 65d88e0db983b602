/*
 * Lazily builds one shared map from LLM profile id to main-editor completion client. A project
 * startup activity triggers the build. Later callers get the cached map, and a Mutex keeps
 * concurrent first calls from building it twice.
 */
package com.intellij.ml.llm.completion.cloud.client

import ai.grazie.model.llm.profile.AlibabaProfileIDs
import ai.grazie.model.llm.profile.LLMProfileID
import com.intellij.ml.llm.completion.cloud.client.mainEditor.AnthropicClient
import com.intellij.ml.llm.completion.cloud.client.mainEditor.ChatCompletionClient
import com.intellij.ml.llm.completion.cloud.client.mainEditor.CodeCompleteTaskClient
import com.intellij.ml.llm.completion.cloud.client.mainEditor.GoogleClient
import com.intellij.ml.llm.completion.cloud.client.mainEditor.MainEditorCloudCompletionClient
import com.intellij.ml.llm.completion.cloud.client.mainEditor.OpenAiClient
import com.intellij.ml.llm.core.models.LlmProfileService
import com.intellij.ml.llm.grazie.toLLMProfileID
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object ModelClients {
  /**
   * Runs at project startup, so the map is built before completion requests ask for it.
   */
  internal class Activity : ProjectActivity {
    override suspend fun execute(project: Project) {
      getClients()
    }
  }

  private var clients: Map<LLMProfileID, MainEditorCloudCompletionClient>? = null
  private val mutex = Mutex()
  suspend fun getClients(): Map<LLMProfileID, MainEditorCloudCompletionClient>? {
    // Fast path without locking, taken once the map has been built.
    clients?.let {
      return it
    }
    mutex.withLock {
      // Checked again under the lock, so callers that waited while another built the map reuse it
      // instead of rebuilding.
      clients?.let {
        return it
      }
      val clients: MutableMap<LLMProfileID, MainEditorCloudCompletionClient> = mutableMapOf()
      clients[AlibabaProfileIDs.Completion.codeCompletion] = CodeCompleteTaskClient.alibaba
      for (client in listOf<ChatCompletionClient>(GoogleClient, OpenAiClient, AnthropicClient)) {
        // putAll replaces existing keys, so a profile available to several prompt ids ends up
        // mapped to the last matching client in list order.
        clients.putAll(
          LlmProfileService.getInstance().getAvailableProfilesForPromptId(client.promptId).map { it.toLLMProfileID() }.associateWith { client }
        )
      }
      // Stored as a read-only copy and never rebuilt, so profiles that become available later are
      // not added.
      this.clients = clients.toMap()
      return this.clients
    }
  }
}
