/*
 * Answers the platform's questions about the inline completion shortcut hint: whether to show it
 * and whether to offer the shortcut choice. Choice tracking delegates to
 * `InlineShortcutChoiceComponentState`. Hiding depends on whether the client is local and on the
 * configured UX mode. Disabling depends on a setting and on the onboarding tooltip.
 */
package com.intellij.ml.inline.completion.impl.inline.shortcut

import com.intellij.codeInsight.inline.completion.shortcut.InlineCompletionShortcutHintListener
import com.intellij.codeInsight.inline.completion.tooltip.onboarding.InlineCompletionOnboardingComponent
import com.intellij.codeWithMe.ClientId
import com.intellij.idea.AppMode
import com.intellij.ml.inline.completion.impl.MLCompletionUxMode
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionSettings
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.editor.Editor
import com.intellij.codeInsight.lookup.LookupManager

internal class InlineCompletionShortcutHintListenerImpl : InlineCompletionShortcutHintListener {

  /**
   * The getter fetches the instance on every access instead of holding it in a field.
   */
  private val choiceState: InlineShortcutChoiceComponentState
    get() = InlineShortcutChoiceComponentState.getInstance()

  override fun choiceMade() = choiceState.choiceMade()

  override fun choiceShown() = choiceState.choiceShown()

  override fun shouldShowChoice(): Boolean = choiceState.shouldShowChoice()

  override fun shouldHideHint(editor: Editor): Boolean {
    // For non-local clients or a remote dev host the hint is hidden regardless of UX mode.
    if (!ClientId.isLocal(ClientId.currentOrNull) || AppMode.isRemoteDevHost()) return true
    return when (MLCompletionSettings.getInstance().uxMode) {
      // In this mode the hint is hidden only while the editor has an active lookup with at least
      // one item; the lookup is read under a read action.
      MLCompletionUxMode.LookupItemWhenCollision -> {
        runReadAction {
          LookupManager.getActiveLookup(editor)?.items?.isNotEmpty() == true
        }
      }
      // The hint is never hidden because of a lookup here.
      MLCompletionUxMode.Independent -> false
    }
  }

  override fun isHintDisabled(): Boolean {
    // The hint is disabled when settings turn rendering off or when onboarding wants to show its
    // tooltip explicitly.
    return !MLCompletionSettings.getInstance().shouldRenderInlineHint
        || InlineCompletionOnboardingComponent.getInstance().shouldExplicitlyDisplayTooltip()
  }
}
