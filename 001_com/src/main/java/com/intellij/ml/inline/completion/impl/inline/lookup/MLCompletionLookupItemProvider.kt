/*
 * Turns a cached, analyzed ML inline completion proposal into an item for the editor's completion
 * lookup. The companion searches the registered extension-point providers. Each provider's
 * `provide` first checks that the editor type supports lookup completion. It then checks that its
 * matching inline completion provider is enabled for a synthetic newline typing event. Only then
 * does it read the cache, using a key built from the editor. The item shows only the first line of
 * the proposal, and it carries a predicate that recognizes the matching inline provider.
 */
package com.intellij.ml.inline.completion.impl.inline.lookup

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.codeInsight.inline.completion.InlineCompletionProvider
import com.intellij.codeInsight.inline.completion.TypingEvent
import com.intellij.codeInsight.inline.completion.editor.InlineCompletionEditorType
import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.cache.LightweightCacheKey
import com.intellij.ml.inline.completion.impl.cache.MLInlineCompletionCache
import com.intellij.ml.inline.completion.impl.inline.MLInlineCompletionProvider
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange

import javax.swing.Icon

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
abstract class MLCompletionLookupItemProvider {
  /**
   * @param icon lookup item icon
   * @param isApplicableProvider function which determines if given inline completion provider has the same type
   * as **this lookup provider**.
   */
  data class LookupItem(
    val completion: String, val icon: Icon,
    val isApplicableProvider: (MLInlineCompletionProvider) -> Boolean
  )

  companion object {
    private val EP_NAME = ExtensionPointName<MLCompletionLookupItemProvider>("com.intellij.ml.inline.completion.lookupItemProvider")
    fun getForInlineProvider(provider: InlineCompletionProvider): MLCompletionLookupItemProvider? {
      // Picks the first registered extension whose `isApplicableInlineProvider` accepts the given
      // provider, or null when none does.
      return EP_NAME.extensionList.firstOrNull { it.isApplicableInlineProvider(provider) }
    }

    fun any(): MLCompletionLookupItemProvider? {
      // Ignores applicability and returns the first registered extension, or null when none is
      // registered.
      return EP_NAME.extensionList.firstOrNull()
    }

    fun provide(topLevelEditor: Editor, project: Project): LookupItem? {
      for (provider in EP_NAME.extensionList) {
        // The elvis-with-continue skips extensions that yield null, so this returns the first
        // non-null item in registration order.
        return provider.provide(topLevelEditor, project) ?: continue
      }
      return null
    }
  }

  abstract val icon: Icon
  protected abstract fun isApplicableInlineProvider(provider: InlineCompletionProvider): Boolean
  protected abstract fun getCacheService(project: Project): MLInlineCompletionCache

  fun provide(topLevelEditor: Editor, project: Project): LookupItem? {
    // The cheap editor-type check runs before the enablement check, and both run before any cache
    // access; failing either gives no item.
    if (!isApplicable(topLevelEditor) ||
        !isEnabled(topLevelEditor)) return null
    val cacheService = getCacheService(project)
    // The cache key is computed inside a read action; a cache miss on the next line means no item.
    val key = runReadAction { LightweightCacheKey.of(topLevelEditor) }
    val proposal = cacheService.getAnalyzed(key) ?: return null
    // The predicate delegates to this provider's own `isApplicableInlineProvider`, so the item
    // matches the same inline providers as this lookup provider.
    return LookupItem(firstLine(proposal), icon) { isApplicableInlineProvider(it) }
  }

  private fun isEnabled(topLevelEditor: Editor): Boolean {
    // Uses the first inline completion provider extension this lookup provider claims; if none
    // matches, the lookup path counts as disabled.
    InlineCompletionProvider.extensions().find { isApplicableInlineProvider(it) }?.let {
      return it.isEnabled(getFakeTypingEvent(topLevelEditor))
    }
    return false
  }

  private fun getFakeTypingEvent(editor: Editor): InlineCompletionEvent.DocumentChange {
      // A one-character range at the caret, as if a newline were typed there; with the caret at
      // offset 120 the range is 120..121.
      val typedRange = TextRange.from(editor.caretModel.offset, 1)
      return InlineCompletionEvent.DocumentChange(TypingEvent.NewLine("\n", typedRange), editor)

  }

  private fun firstLine(proposal: AnalyzedMLCompletionProposal): String {
    // Suggestion "foo(" plus suffix presentation ")\nbar" gives "foo()"; with no newline anywhere,
    // the whole concatenation is kept.
    return (proposal.suggestion + proposal.suffix.presentation).takeWhile { it != '\n' }
  }

  private fun isApplicable(editor: Editor): Boolean {
    return InlineCompletionEditorType.get(editor).supportsLookupCompletion()
  }
}
