/*
 * Decides which actions to drop when a keystroke maps to both the inline insert action and the
 * lookup choose action. suppress walks a chain of checks, and each failed check returns an empty
 * list, which suppresses nothing. Only when all checks pass does it return the inline insert
 * action, so that the lookup choice is taken instead.
 */
package com.intellij.ml.inline.completion.impl.inline.lookup

import com.intellij.codeInsight.inline.completion.InsertInlineCompletionAction
import com.intellij.codeInsight.inline.completion.session.InlineCompletionSession
import com.intellij.codeInsight.lookup.impl.actions.ChooseItemAction
import com.intellij.ml.inline.completion.impl.MLCompletionUxMode
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionSettings
import com.intellij.ml.inline.completion.impl.inline.MLInlineCompletionProvider
import com.intellij.openapi.actionSystem.ActionPromoter
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.application.runReadAction
import com.intellij.psi.impl.source.tree.injected.InjectedLanguageEditorUtil

/**
 * Suppresses the inline insert action while an ML inline session is active,
 * the lookup has a current item and a lookup choose action is available
 */
internal class MLCompletionLookupActionPromoter : ActionPromoter {

  override fun suppress(actions: List<AnAction>, context: DataContext): List<AnAction> {
    val editor = CommonDataKeys.EDITOR.getData(context) ?: return emptyList()
    if (MLCompletionSettings.getInstance().uxMode == MLCompletionUxMode.Independent) return emptyList()

    // Sessions are looked up on the top-level editor because the context editor may belong to
    // injected-language text.
    val topLevelEditor = InjectedLanguageEditorUtil.getTopLevelEditor(editor)
    val currentSession = InlineCompletionSession.getOrNull(topLevelEditor) ?: return emptyList()
    if (currentSession.provider !is MLInlineCompletionProvider) {
      return emptyList()
    }

    // The closure runs under a read action; a null result leaves all actions in place.
    runReadAction(MLCompletionLookupActionPromoterSuppressCurrentItemClosure(editor)) ?: return emptyList()
    actions.find<ChooseItemAction>() ?: return emptyList()
    val action = actions.find<InsertInlineCompletionAction>() ?: return emptyList()
    return listOf(action)
  }

  /**
   * Returns the first element that is a T, or null when none is.
   */
  private inline fun <reified T : Any> List<Any>.find(): T? {
    return this.firstNotNullOfOrNull { it as? T }
  }
}
