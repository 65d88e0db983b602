/*
 * Base class for ML inline completion providers. It decides, event by event, whether a provider
 * may run, and turns analyzed proposals into editor suggestions. isEnabled chains global settings,
 * completion mode, third-party conflict, power save, event and editor applicability, project
 * suppression, a subclass hook and a fast suppression check, and it stops at the first one that
 * fails. Subclasses supply the provider type, debounce, insert handler and update manager, and
 * they get protected hooks for start, request initialization and suggestion building. The UX mode
 * setting controls how the provider treats an open lookup popup. In Independent mode it ignores
 * lookup events. In LookupItemWhenCollision mode it proceeds only when the lookup item is an ML
 * element.
 */
package com.intellij.ml.inline.completion.impl.inline

import com.intellij.codeInsight.inline.completion.DebouncedInlineCompletionProvider
import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.codeInsight.inline.completion.editor.InlineCompletionEditorType
import com.intellij.codeInsight.inline.completion.logs.InlineCompletionLogsContainer
import com.intellij.codeInsight.inline.completion.suggestion.InlineCompletionSuggestion
import com.intellij.codeInsight.lookup.LookupManager
import com.intellij.ide.PowerSaveMode
import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.inline.completion.impl.MLCompletionUxMode
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionMode
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionPerProjectSuppressor
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionSettings
import com.intellij.ml.inline.completion.impl.configuration.ui.CloudCompletionSettingsUI
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionSessionEventsReporter
import com.intellij.ml.inline.completion.impl.inline.lookup.MLCompletionLookupElement
import com.intellij.ml.inline.completion.impl.kit.MLCompletionMultiLinePolicies
import com.intellij.ml.inline.completion.impl.lang.MLCompletionLanguageUtils
import com.intellij.ml.inline.completion.impl.lock.completionPipelineReadAction
import com.intellij.ml.inline.completion.impl.session.MLCompletionSession
import com.intellij.ml.inline.completion.impl.thirdparty.MLCompletionThirdPartyConflictSupport
import com.intellij.openapi.application.readAction
import com.intellij.openapi.application.runReadActionBlocking
import com.intellij.openapi.editor.Editor
import com.intellij.platform.project.projectIdOrNull
import com.intellij.util.application
import com.intellij.util.concurrency.annotations.RequiresReadLock
import kotlin.time.Duration
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
public abstract class MLInlineCompletionProvider : DebouncedInlineCompletionProvider() {

  /**
   * Picks which completion-mode flags isApplicableCompletionMode tests, and is passed to the fast
   * suppression check in isEnabled.
   */
  protected abstract val providerType: MLInlineCompletionProviderType

  /**
   * Source of the delay returned by getDebounceDelay.
   */
  protected abstract val debounce: MLCompletionDebounce
  abstract override val insertHandler: MLCompletionInsertHandler
  abstract override val suggestionUpdateManager: MLCompletionSuggestionUpdateManager

  /**
   * Subclass hook that runs late in isEnabled, only after a request has been built and the project
   * is not suppressed. Returning false disables the provider for this event.
   */
  protected abstract fun isEnabledAdditional(event: InlineCompletionEvent, request: InlineCompletionRequest): Boolean

  /**
   * Accepts every editor type by default.
   */
  open fun isEditorTypeSupported(editorType: InlineCompletionEditorType): Boolean = true

  /**
   * Returns false at the first failing check. An event that cannot be turned into a request also
   * disables the provider. The project-level checks, the subclass hook and the fast suppression
   * all depend on that request.
   */
  final override fun isEnabled(event: InlineCompletionEvent): Boolean {
    if (!MLCompletionSettings.getInstance().isCompletionEnabled) return false
    val settings = MLCompletionSettings.getInstance()
    // Uses the effective mode, not a raw setting, to decide whether this provider type is switched
    // on.
    if (!isApplicableCompletionMode(settings.effectiveMode.value)) return false
    if (MLCompletionThirdPartyConflictSupport.instance.conflictExists()) return false
    if (PowerSaveMode.isEnabled()) return false
    if (!isApplicableEvent(event)) return false
    val request = event.toRequest() ?: return false
    val project = request.file.project
    if (MLCompletionPerProjectSuppressor.getInstance(project).isSuppressed) return false
    if (!isEnabledAdditional(event, request)) return false
    return !MLInlineCompletionProviderSuppressor.shouldSuppressFastCheck(providerType, request)
  }

  protected final override suspend fun getDebounceDelay(request: InlineCompletionRequest): Duration {
    // providerDebounce is evaluated inside a suspending read action.
    return readAction {  debounce.providerDebounce(request) }
  }

  /**
   * Final and only delegates to super, so subclasses cannot replace the debounced suggestion flow.
   */
  final override suspend fun getSuggestion(request: InlineCompletionRequest): InlineCompletionSuggestion {
    return super.getSuggestion(request)
  }

  /**
   * Inside one read action, logs a differing caret language and then creates an ML completion
   * session for the editor if possible.
   */
  protected suspend fun onStarted(inlineRequest: InlineCompletionRequest) {
    readAction {
      logCaretLanguage(inlineRequest)
      MLCompletionSession.createIfPossible(inlineRequest.editor)
    }
  }

  /**
   * Cloud providers follow isCloudEnabled only. A local provider is allowed when FLCC is enabled.
   * Otherwise it needs cloud enabled and the first settings extension to report full line as the
   * local model. Example: FLCC off, cloud on, no extension registered gives null, which is not
   * true, so the result is false.
   */
  private fun isApplicableCompletionMode(completionMode: MLCompletionMode): Boolean {
    return when (providerType) {
      MLInlineCompletionProviderType.CLOUD_COMPLETION -> completionMode.isCloudEnabled
      MLInlineCompletionProviderType.LOCAL_COMPLETION -> {
        if (!completionMode.isFlccEnabled) {
          if (!completionMode.isCloudEnabled) return false
          if (getCloudCompletionSettingsSupport()?.isFullLineChosenAsLocalModel() != true) return false
        }
        true
      }
    }
  }

  /**
   * Returns the first registered extension, or null when none is registered.
   */
  private fun getCloudCompletionSettingsSupport(): CloudCompletionSettingsUI? {
    return CloudCompletionSettingsUI.EP_NAME.extensionList.firstOrNull()
  }

  /**
   * Reports only when the most accurate caret language differs from the file language. The
   * reporter is bound to the project id (possibly null), the request id and the editor's logs
   * container.
   */
  private fun logCaretLanguage(inlineRequest: InlineCompletionRequest) {
    val fileLanguage = inlineRequest.file.language
    val caretLanguage = MLCompletionLanguageUtils.getMostAccurateLanguage(inlineRequest)
    if (caretLanguage != fileLanguage) {
      val logsContainer = InlineCompletionLogsContainer.get(inlineRequest.editor)
      MLCompletionSessionEventsReporter(
        inlineRequest.file.project.projectIdOrNull(),
        inlineRequest.requestId,
        logsContainer
      ).fire(MLInlineCompletionProviderLogCaretLanguageClosure(caretLanguage))
    }
  }

  /**
   * Runs the request-initialization closure under a suspending read action.
   */
  protected suspend fun onRequestInitialized(request: MLCompletionRequest) {
    readAction(MLInlineCompletionProviderOnRequestInitializedClosure2(request))
  }

  /**
   * Requires both an editor chosen for this event kind and an editor type that is accepted.
   */
  private fun isApplicableEvent(event: InlineCompletionEvent): Boolean {
    val editor = getEditorIfApplicable(event)
    return editor != null && isSupportedEditor(editor)
  }

  @ApiStatus.OverrideOnly
  protected open fun getEditorIfApplicable(event: InlineCompletionEvent): Editor? {
    val triggersOnTyping = MLCompletionSettings.getInstance().triggerOnTypings
    return when (event) {
      is InlineCompletionEvent.DirectCall -> event.editor
      is InlineCompletionEvent.DocumentChange -> event.editor.takeIf { triggersOnTyping }
      is InlineCompletionEvent.SuggestionInserted -> event.editor.takeIf { triggersOnTyping }
      is InlineCompletionEvent.TemplateInserted -> event.editor.takeIf { triggersOnTyping }
      is InlineCompletionEvent.LookupChange -> when (MLCompletionSettings.getInstance().uxMode) {
        // In Independent mode, lookup selection changes never start inline completion.
        MLCompletionUxMode.Independent -> {
          null
        }

        // Triggers only when the selected lookup item is this provider's ML lookup element. It
        // then uses the top-level editor, still subject to triggerOnTypings.
        MLCompletionUxMode.LookupItemWhenCollision -> {
          MLCompletionLookupElement.isInstanceFor(event.event.item, this)
            .takeIf { it }
            ?.let { event.topLevelEditor.takeIf { triggersOnTyping } }
        }
      }

      is InlineCompletionEvent.Backspace -> when (MLCompletionSettings.getInstance().uxMode) {
        MLCompletionUxMode.Independent -> {
          null
        }

        // The closure is evaluated under a blocking read action, and its editor is then dropped if
        // typing triggers are off.
        MLCompletionUxMode.LookupItemWhenCollision -> runReadActionBlocking(
          MLInlineCompletionProviderGetEditorIfApplicableClosure5(event, this)
        ).takeIf { triggersOnTyping }
      }

      is InlineCompletionEvent.ManualCall -> when (event.getPurposeOrNull()) {
        // A manual call without an ML purpose is not handled by this provider.
        null -> null
        MLCompletionManualCallPurpose.AutoRetry -> event.editor.takeIf { triggersOnTyping }
        MLCompletionManualCallPurpose.ShowRemainingMultiline -> event.editor
        MLCompletionManualCallPurpose.RemDevLookupFirstLine -> event.editor
        MLCompletionManualCallPurpose.LookupItemInserted -> event.editor.takeIf { triggersOnTyping }
      }

      else -> null
    }
  }

  private fun isSupportedEditor(editor: Editor): Boolean {
    // Unit tests bypass the editor-type filter so that any test editor is accepted.
    if (application.isUnitTestMode) {
      return true
    }

    return when (InlineCompletionEditorType.get(editor)) {
      InlineCompletionEditorType.MAIN_EDITOR -> true // Main file editor
      // Debugger editors depend on the overridable flag below, which is false by default.
      InlineCompletionEditorType.XDEBUGGER -> isXDebuggerEditorSupported()
      InlineCompletionEditorType.COMMIT_MESSAGES -> true // Commit message editor
      InlineCompletionEditorType.AI_ASSISTANT_CHAT_INPUT -> true // AI assistant chat input
      InlineCompletionEditorType.TERMINAL -> true // Terminal
      // Editors of unknown type never get ML inline completion.
      InlineCompletionEditorType.UNKNOWN -> false
    }
  }

  protected open fun isXDebuggerEditorSupported(): Boolean {
    return false
  }

  /**
   * An incompatible UX mode logs an event and yields an Empty suggestion. Otherwise the proposal
   * is converted through MLCompletionInlineCompletionUtils with a closure that holds this
   * provider.
   */
  protected suspend fun AnalyzedMLCompletionProposal.checkUxCompatibilityAndGetSuggestion(
    request: MLCompletionRequest,
  ): InlineCompletionSuggestion {
    val editor = request.parameters.editor
    // isUxModeCompatible requires the read lock, so the check runs inside
    // completionPipelineReadAction for the editor.
    if (!completionPipelineReadAction(editor) { isUxModeCompatible(editor) }) {
      request.sessionLogger.fire(MLInlineCompletionProviderCheckUxCompatibilityAndGetSuggestionClosure2)
      return InlineCompletionSuggestion.Empty
    }

    val proposal = this
    return with(MLCompletionInlineCompletionUtils) {
      proposal.toSuggestion(
        request,
        MLInlineCompletionProviderCheckUxCompatibilityAndGetSuggestionClosure3(this@MLInlineCompletionProvider)
      )
    }
  }

  // Multiline is only allowed when no lookup is shown and the language's multiline policy accepts the request
  internal suspend fun finalMultilineAllowedCheck(request: MLCompletionRequest): Boolean {
    // Any active lookup in the project rejects multiline, whatever the UX mode.
    if (LookupManager.getInstance(request.parameters.file.project).activeLookup != null) return false
    val policies = MLCompletionMultiLinePolicies
    // The policy is built from the language kit's configured multiline policy and evaluated
    // against this request.
    val policy = policies.toPolicy(
      request.languageKit.languageSettings.multilinePolicy, request
    )
    return policy.check().isApplicable
  }

  @RequiresReadLock
  private fun isUxModeCompatible(editor: Editor): Boolean {
    return when (MLCompletionSettings.getInstance().uxMode) {
      MLCompletionUxMode.Independent -> true
      MLCompletionUxMode.LookupItemWhenCollision -> {
        val activeLookupItem = LookupManager.getActiveLookup(editor)?.currentItem
        activeLookupItem == null || MLCompletionLookupElement.isInstance(activeLookupItem)
      }
    }
  }
}
