/*
 * Serves cloud-based inline code completion. It first decides whether an event should be handled,
 * then fetches a suggestion and logs the session. getEditorIfApplicable filters events.
 * isEnabledAdditional then checks, in order: service availability, language kit settings,
 * backspace removal history, authentication, file privacy and local-model mode.
 * getSuggestionDebounced builds a CloudCompletionRequest, picks a client through getClient and
 * runs it with CloudCompletionRequestExecutor while a progress indicator is shown, reporting
 * session events throughout. When no client can be found, the failure is reported to the same
 * availability service that isEnabledAdditional checks first.
 */
package com.intellij.ml.llm.completion.cloud.inline

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.codeInsight.inline.completion.InlineCompletionProviderID
import com.intellij.codeInsight.inline.completion.InlineCompletionProviderPresentation
import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.codeInsight.inline.completion.logs.InlineCompletionLogsContainer
import com.intellij.codeInsight.inline.completion.suggestion.InlineCompletionSuggestion
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.lang.Language
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionSettings
import com.intellij.ml.inline.completion.impl.diagnostic.ClientSelected
import com.intellij.ml.inline.completion.impl.diagnostic.CompletionInvoked
import com.intellij.ml.inline.completion.impl.diagnostic.InlineCompletionFinished
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionSessionEventsReporter
import com.intellij.ml.inline.completion.impl.diagnostic.ResultProposals
import com.intellij.ml.inline.completion.impl.inline.MLCompletionDebounce
import com.intellij.ml.inline.completion.impl.inline.MLCompletionInsertHandler
import com.intellij.ml.inline.completion.impl.inline.MLCompletionSuggestionUpdateManager
import com.intellij.ml.inline.completion.impl.inline.MLInlineCompletionProvider
import com.intellij.ml.inline.completion.impl.inline.MLInlineCompletionProviderType
import com.intellij.ml.inline.completion.impl.lang.MLCompletionLanguageUtils
import com.intellij.ml.llm.completion.cloud.CloudCompletionLocalModelUtils
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.client.CloudCompletionClient
import com.intellij.ml.llm.completion.cloud.execution.CloudCompletionAvailabilityService
import com.intellij.ml.llm.completion.cloud.execution.CloudCompletionRequestExecutor
import com.intellij.ml.llm.completion.cloud.experiments.AIAExperimentFetcher
import com.intellij.ml.llm.completion.cloud.inline.debounce.CloudCompletionDebounce
import com.intellij.ml.llm.completion.cloud.inline.removals.CloudCompletionOnRemovalTrigger
import com.intellij.ml.llm.completion.cloud.inline.removals.EditorRemovalsHistory
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKit
import com.intellij.ml.llm.completion.cloud.logs.CloudSpecificLogs
import com.intellij.ml.llm.completion.cloud.privacy.CompletionPrivacyUtils
import com.intellij.ml.llm.core.isAssistantAllowed
import com.intellij.ml.llm.core.providers.LlmLocalModeManager
import com.intellij.ml.llm.grazie.auth.GrazieAuthFacade
import com.intellij.ml.llm.grazie.auth.GrazieAuthState
import com.intellij.openapi.application.runReadActionBlocking
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.util.registry.Registry
import com.intellij.platform.project.projectIdOrNull
import com.intellij.util.getApplication
import java.time.Instant
import java.util.concurrent.CancellationException
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class CloudInlineCompletionProvider : MLInlineCompletionProvider() {
  /**
   * The id is the class's simple name, so renaming the class changes it; the same id is handed to
   * the insert handler and the update manager.
   */
  override val id: InlineCompletionProviderID = InlineCompletionProviderID(CloudInlineCompletionProvider::class.java.simpleName)
  override val providerPresentation: InlineCompletionProviderPresentation = CloudInlineCompletionProviderPresentation
  override val insertHandler: MLCompletionInsertHandler = CloudInlineCompletionInsertHandler(id)
  override val suggestionUpdateManager: MLCompletionSuggestionUpdateManager = CloudSuggestionUpdateManager(id)
  override val debounce: MLCompletionDebounce = CloudCompletionDebounce
  override val providerType: MLInlineCompletionProviderType = MLInlineCompletionProviderType.CLOUD_COMPLETION

  override fun isEnabledAdditional(event: InlineCompletionEvent, request: InlineCompletionRequest): Boolean {
    // Checked before any language, editor or auth lookup, so an unavailable service rejects every
    // event.
    if (CloudCompletionAvailabilityService.getInstance().isUnavailable) {
      return false
    }

    val language = MLCompletionLanguageUtils.getMostAccurateLanguage(request)
    val kit = CloudCompletionLanguageKit.get(language, request.getFileExtension())
    // Requires a kit for the most accurate language (or, for a file with an extension, the universal
    // kit) with settings explicitly enabled; a null languageSettings counts as disabled.
    if (kit == null || kit.languageSettings?.isEnabled != true) {
      return false
    }

    // Backspace events go ahead only when the editor's removal history says the last removed line
    // should trigger completion.
    if (event is InlineCompletionEvent.Backspace && !isApplicableBackspaceEvent(event.editor, language)) {
      return false
    }

    // Under test mocking, the auth, privacy and local-mode checks below are skipped entirely.
    if (CloudCompletionClient.isMockedByTests()) {
      return true
    }

    // A file without a virtual file skips the privacy check and counts as allowed.
    val completionAllowed = request.file.project.isAssistantAllowed &&
                            isAuthenticated &&
                            (request.file.virtualFile == null || !CompletionPrivacyUtils.isIgnored(request.file))

    // The branches run in order: a Full Line local model rules out everything else. For example,
    // with a signed-in user, a file that is not ignored, no local model and local mode off, the
    // result is true for a normal kit and false for an experimental one.
    return if (CloudCompletionLocalModelUtils.isSelectedLocalModelFullLine()) {
      // Cloud completion stays off while a Full Line local model is selected
      false
    }
    else if (!CloudCompletionLocalModelUtils.isLocalModelSelected() && LlmLocalModeManager.isLocalMode()) {
      // If Local Model is not selected, but Local Mode is enabled, disable completions
      return false
    }
    else completionAllowed && !kit.isExperimental
  }

  override fun isXDebuggerEditorSupported(): Boolean {
    // Both conditions must hold: an EAP build and the registry flag set.
    return getApplication().isEAP && Registry.`is`("completion.cloud.allowInXDebugger")
  }

  override fun getEditorIfApplicable(event: InlineCompletionEvent): Editor? {
    // Inserted suggestions never start a new request, and backspaces only do so when typing
    // triggers are on in the settings; every other event falls back to the base class.
    return when (event) {
      is InlineCompletionEvent.SuggestionInserted -> null
      is InlineCompletionEvent.Backspace -> {
        val editor = event.editor
        if (MLCompletionSettings.getInstance().triggerOnTypings) editor else null
      }
      else -> super.getEditorIfApplicable(event)
    }
  }

  override suspend fun getSuggestionDebounced(request: InlineCompletionRequest): InlineCompletionSuggestion {
    onStarted(request)

    val logsContainer = InlineCompletionLogsContainer.get(request.editor)
    // The container may be null; the reporter below then gets null as well.
    logsContainer?.setCloudLogsShare()
    val sessionLogger = MLCompletionSessionEventsReporter(request.file.project.projectIdOrNull(), request.requestId, logsContainer)
    try {
      // The experiment number is looked up for the file's language and is null when there is no
      // fetcher instance.
      sessionLogger.fire { CompletionInvoked(request, Instant.now(), AIAExperimentFetcher.getInstance()?.getExperimentNumber(request.file.language)) }
      
      // If no cloud request can be built, an empty proposal list is logged before returning Empty;
      // the finally block still reports the finish.
      val cloudRequest = CloudCompletionRequest.of(request) ?: run {
        sessionLogger.fire { ResultProposals(emptyList(), Instant.now()) }
        return InlineCompletionSuggestion.Empty
      }
      onRequestInitialized(cloudRequest)

      val indicator = CloudInlineProgressIndicator(cloudRequest)
      // The block yields null when there is no client or no proposal, or when the UX compatibility
      // check returns null.
      val suggestion = indicator.displayDuring {
        val client = getClient(cloudRequest) ?: return@displayDuring null
        val proposal = CloudCompletionRequestExecutor(client).run(cloudRequest) ?: return@displayDuring null
        proposal.checkUxCompatibilityAndGetSuggestion(cloudRequest)
      }

      // Every null outcome logs an empty proposal list, so each request ends with a proposals
      // event.
      return suggestion ?: run {
        sessionLogger.fire { ResultProposals(emptyList(), Instant.now()) }
        InlineCompletionSuggestion.Empty
      }
    }
    catch (e: CancellationException) {
      // Cancellation logs empty proposals and is then rethrown, so the coroutine still sees it as
      // cancelled.
      sessionLogger.fire { ResultProposals(emptyList(), Instant.now()) }
      throw e
    }
    finally {
      // Runs on every exit path (success, empty, cancellation or another exception), so each call
      // reports InlineCompletionFinished exactly once.
      sessionLogger.fire { InlineCompletionFinished }
    }
  }

  /**
   * Read fresh on each access; any auth state other than Authenticated counts as signed out.
   */
  private val isAuthenticated: Boolean
    get() = GrazieAuthFacade.getInstance().authState.value is GrazieAuthState.Authenticated

  /**
   * Logs the selected client's name, or null when there is none. A found client also adds its
   * class and the plugin version to the logs; a missing one is reported as a failure to the
   * availability service.
   */
  private suspend fun getClient(request: CloudCompletionRequest): CloudCompletionClient<*>? {
    val client = CloudCompletionClient.get(request)

    request.sessionLogger.fire { ClientSelected(client?.name) }
    return client?.also { 
      request.logsContainer?.add(CloudSpecificLogs.ModelExecution.COMPLETION_CLIENT.with(it.javaClass))
      // The version is logged only when the plugin is found and reports a version.
      PluginManagerCore.getPlugin(PluginId.getId("com.intellij.ml.llm"))?.version?.let { 
        request.logsContainer?.add(CloudSpecificLogs.ModelExecution.LLM_PLUGIN_VERSION.with(it))
      }
    } ?: run {
      CloudCompletionAvailabilityService.getInstance().registerFailed()
      null
    }
  }

  private fun isApplicableBackspaceEvent(editor: Editor, language: Language): Boolean {
    // The removal history is read inside a read action; a missing history or no removed line makes
    // the backspace not applicable.
    val removedLastLine = runReadActionBlocking {
      EditorRemovalsHistory.get(editor)?.lastRemovedLine
    } ?: return false

    return CloudCompletionOnRemovalTrigger.shouldTriggerOnRemoval(language, removedLastLine)
  }
}
