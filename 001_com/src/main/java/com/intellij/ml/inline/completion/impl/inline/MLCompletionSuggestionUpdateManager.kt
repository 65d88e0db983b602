package com.intellij.ml.inline.completion.impl.inline

import com.intellij.codeInsight.inline.completion.InlineCompletion
import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.codeInsight.inline.completion.InlineCompletionProviderID
import com.intellij.codeInsight.inline.completion.TypingEvent
import com.intellij.codeInsight.inline.completion.TypingEvent.OneSymbol
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionElementManipulator
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionSkipTextElement
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionTextElement
import com.intellij.codeInsight.inline.completion.logs.InlineCompletionLogsContainer
import com.intellij.codeInsight.inline.completion.session.InlineCompletionSession
import com.intellij.codeInsight.inline.completion.suggestion.InlineCompletionSuggestionUpdateManager
import com.intellij.codeInsight.inline.completion.suggestion.InlineCompletionSuggestionUpdateManager.UpdateResult
import com.intellij.codeInsight.inline.completion.suggestion.InlineCompletionVariant
import com.intellij.codeWithMe.ClientId
import com.intellij.idea.AppMode
import com.intellij.lang.Language
import com.intellij.ml.inline.completion.impl.MLCompletionUxMode
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.impl.cache.LightweightCacheKey
import com.intellij.ml.inline.completion.impl.cache.MLInlineCompletionCache
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionSettings
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionSessionEventsReporter
import com.intellij.ml.inline.completion.impl.inline.lookup.MLCompletionLookupElement
import com.intellij.ml.inline.completion.impl.kit.MLCompletionLanguageKit
import com.intellij.ml.inline.completion.impl.lang.MLCompletionLanguageUtils
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.enclosures
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.findUnbalancedClosed
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionProposalsContext
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.platform.project.projectIdOrNull
import com.intellij.util.application

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
abstract class MLCompletionSuggestionUpdateManager(
  private val providerId: InlineCompletionProviderID
) : InlineCompletionSuggestionUpdateManager.Default() {
  protected abstract fun getLanguageKit(language: Language): MLCompletionLanguageKit?
  protected abstract fun getCacheService(project: Project): MLInlineCompletionCache

  private fun getLanguageKit(editor: Editor): MLCompletionLanguageKit? {
    // Returns null when the editor has no active session.
    val request = InlineCompletionSession.getOrNull(editor)?.request ?: return null
    val language = MLCompletionLanguageUtils.getMostAccurateLanguage(request)
    val sessionLogger = MLCompletionSessionEventsReporter(
      request.file.project.projectIdOrNull(),
      request.requestId,
      InlineCompletionLogsContainer.get(request.editor)
    )
    sessionLogger.fire { "Language kit for ${language.id}" }
    return getLanguageKit(language)
  }

  protected fun getProposalsContext(editor: Editor, event: InlineCompletionEvent):
    MLCompletionProposalsContext? {
    val kit = getLanguageKit(editor)
    val request = event.toRequest()
    return if (kit != null && request != null) MLCompletionProposalsContext(kit, request.editor, request.endOffset, request.file) else null
  }

  override fun updateWhileNoVariants(event: InlineCompletionEvent): Boolean = when (event) {
    is InlineCompletionEvent.LookupChange -> {
      // This must agree with shouldLookupEventInvalidateSession, which applies the same mode rule.
      when (MLCompletionSettings.getInstance().uxMode) {
        MLCompletionUxMode.Independent -> super.updateWhileNoVariants(event)
        MLCompletionUxMode.LookupItemWhenCollision -> MLCompletionLookupElement.isInstance(event.event.item)
      }
    }
    else -> super.updateWhileNoVariants(event)
  }

  override fun update(
    event: InlineCompletionEvent,
    variant: InlineCompletionVariant.Snapshot
  ): InlineCompletionSuggestionUpdateManager.UpdateResult = when (val updated = super.update(event, variant)) {
    is UpdateResult.Changed -> {
      val anyMeaningfulElements = updated.snapshot.elements.any { it is InlineCompletionTextElement }
      // A result holding no text elements, only skips, is replaced by an empty variant rather than
      // kept.
      if (anyMeaningfulElements) updated else UpdateResult.Changed(variant.copy(emptyList()))
    }
    UpdateResult.Same, UpdateResult.Invalidated -> updated
  }

  override fun onDocumentChange(
    event: InlineCompletionEvent.DocumentChange,
    variant: InlineCompletionVariant.Snapshot
  ): InlineCompletionSuggestionUpdateManager.UpdateResult =
    when (val typing = event.typing) {
      is TypingEvent.PairedEnclosureInsertion -> {
        val context = getProposalsContext(event.editor, event)
        val kit = getLanguageKit(event.editor)
        // When no language kit or proposals context is available, the default document-change
        // handling applies.
        if (context == null || kit == null) {
          super.onDocumentChange(event, variant)
        }
        else {
          onPairedEnclosureInsertion(variant, typing.typed, kit, context)
        }
      }
      is TypingEvent.NewLine, is OneSymbol -> super.onDocumentChange(event, variant)
    }

  override fun onLookupEvent(
    event: InlineCompletionEvent.InlineLookupEvent,
    variant: InlineCompletionVariant.Snapshot
  ): InlineCompletionSuggestionUpdateManager.UpdateResult {
    val topLevelEditor = event.topLevelEditor
    // This check runs before any other lookup handling; in LookupItemWhenCollision mode a lookup
    // item that is not an ML element ends the session.
    if (shouldLookupEventInvalidateSession(event)) {
      return UpdateResult.Invalidated
    }

    fun fallback(): UpdateResult {
      return super.onLookupEvent(event, variant)
    }
    if (event is InlineCompletionEvent.LookupChange) {
      if (MLCompletionMultilineUtils.isMultiline(variant.elements)) {
        // Remote case: cache the full proposal and re-request it through a manual call
        if (!ClientId.isLocal(ClientId.currentOrNull) || AppMode.isRemoteDevHost()) {
          val editorKey = runReadAction { LightweightCacheKey.of(topLevelEditor) }
          val project = topLevelEditor.project ?: runReadAction { event.event.lookup.project }
          val cacheService = getCacheService(project)
          val proposal = RawMLCompletionProposal(variant.elements.joinToString("") { it.text }, 0.99)
          cacheService.cacheRaw(editorKey, proposal)
          // The manual call is queued with invokeLater instead of being sent from inside this
          // update.
          application.invokeLater {
            val newEvent = InlineCompletionEvent.ManualCall.create(topLevelEditor, providerId, MLCompletionManualCallPurpose.RemDevLookupFirstLine)
            InlineCompletion.getHandlerOrNull(topLevelEditor)?.invokeEvent(newEvent)
          }
          return UpdateResult.Invalidated
        }
        else {
          // Without first-line info or a proposals context, the default lookup handling applies.
          val firstLineModeInfo = variant.data.getUserData(MLCompletionFirstLineModeInfo.KEY) ?: return fallback()
          val context = getProposalsContext(topLevelEditor, event) ?: return fallback()
          val extractedFirstLine = MLCompletionMultilineUtils.extractFirstLine(variant.elements, context)
          val newFirstLineModeInfo = firstLineModeInfo.copy(extractedFirstLine = extractedFirstLine)
          variant.data.putUserData(MLCompletionFirstLineModeInfo.KEY, newFirstLineModeInfo)
          // The variant is cut down to its first line, so no caret shift is applied after
          // insertion.
          variant.data.putUserData(MLCompletionInsertHandler.CARET_SHIFT_AFTER_INSERTION_KEY, 0)
          return UpdateResult.Changed(variant.copy(extractedFirstLine.line))
        }
      }
    }
    return fallback()
  }

  private fun onPairedEnclosureInsertion(
    variant: InlineCompletionVariant.Snapshot,
    typing: String,
    kit: MLCompletionLanguageKit,
    context: MLCompletionProposalsContext
  ): UpdateResult {
    // A typed text that is not exactly one character cannot be matched as a single enclosure and
    // invalidates the suggestion.
    val enclosure: Char? = typing.singleOrNull()
    // Only the leading run of text elements is lexed; any skip or other element ends the run, so
    // enclosures after it are never matched.
    val elementsBeforeSkip = variant.elements.takeWhile { it is InlineCompletionTextElement }
    if (enclosure == null || elementsBeforeSkip.isEmpty()) {
      return UpdateResult.Invalidated
    }
    val lexer = kit.enclosures.lexer
    val textBeforeSkip = elementsBeforeSkip.joinToString("") { it.text }
    val lexed = lexer.accept(textBeforeSkip, context.lexedBeforeOffset.summarizedContext)
    val lexemes = enclosures(lexed.lexemes)
    val unbalanced = findUnbalancedClosed(lexemes, kit.enclosures.definition)
    val firstUnbalanced = unbalanced.firstOrNull()
    // Only the first unbalanced closer counts, and only if it is the same character the user just
    // typed; otherwise there is nothing to skip over.
    val unbalancedOffset = if (firstUnbalanced != null && firstUnbalanced.text == enclosure.toString()) firstUnbalanced.offset else null
    // An offset at or past the end of the leading text cannot be replaced by a skip element here.
    if (unbalancedOffset == null || unbalancedOffset >= textBeforeSkip.length) {
      return UpdateResult.Invalidated
    }
    // Suggestions with a newline before the first unbalanced enclosure are not handled.
    val lineBreakOffset = textBeforeSkip.indexOf('\n').takeIf { it >= 0 }
    // The newline may also sit exactly at the enclosure's offset; that case is rejected too.
    if (lineBreakOffset != null && lineBreakOffset <= unbalancedOffset) {
      return UpdateResult.Invalidated
    }
    val newElements = buildList {
      var currentOffset = 0
      for ((index, element) in elementsBeforeSkip.withIndex()) {
        // Elements that end at or before the unbalanced offset are kept whole; the one containing
        // it is split. For example, with ["foo(", "bar)baz"] and offset 7, "foo(" is kept (offset
        // becomes 4), then the second is split at 7 - 4 = 3 into "bar", a skip ")" and "baz".
        if (currentOffset + element.text.length <= unbalancedOffset) {
          add(element)
          currentOffset += element.text.length
        }
        else {
          val skipOffsetInElement = unbalancedOffset - currentOffset
          val manipulator = InlineCompletionElementManipulator.getApplicable(element)!!
          manipulator.substring(element, 0, skipOffsetInElement)?.takeIf { it.text.isNotEmpty() }?.let {
            add(it)
          }
          // Adds a skip element
          add(InlineCompletionSkipTextElement(enclosure.toString()))
          // The + 1 drops the enclosure character itself, since the skip element now stands for
          // it; empty remainders are not added.
          manipulator.substring(element, skipOffsetInElement + 1, element.text.length)?.takeIf { it.text.isNotEmpty() }?.let {
            add(it)
          }
          // elementsBeforeSkip is a prefix of variant.elements, so index + 1 resumes right after
          // the split element and keeps everything that follows unchanged.
          addAll(variant.elements.drop(index + 1))
          break
        }
      }
    }

    return UpdateResult.Changed(variant.copy(newElements))
  }

  private fun shouldLookupEventInvalidateSession(event: InlineCompletionEvent.InlineLookupEvent): Boolean {
    return when (event) {
      is InlineCompletionEvent.LookupChange -> {
        when (MLCompletionSettings.getInstance().uxMode) {
          MLCompletionUxMode.Independent -> false
          MLCompletionUxMode.LookupItemWhenCollision -> !MLCompletionLookupElement.isInstance(event.event.item)
        }
      }
      else -> false
    }
  }
}
