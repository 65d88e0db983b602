/*
 * Defines the lookup element that stands for an ML inline completion inside the regular completion
 * popup. createCompletionResult builds the bare element, wraps it in priority, proximity, grouping
 * and top-priority decorators, and pairs it with a prefix matcher. The item's text and icon come
 * from a LookupItem set later through setLookupItem. Accepting the element hands the insertion to
 * the editor's inline completion handler, and the companion helpers unwrap decorators to recognize
 * the element and check it against a provider.
 */
package com.intellij.ml.inline.completion.impl.inline.lookup

import com.intellij.codeInsight.completion.CodeCompletionHandlerBase
import com.intellij.codeInsight.completion.CompletionResult
import com.intellij.codeInsight.completion.CompletionSorter
import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.codeInsight.completion.PrioritizedLookupElement
import com.intellij.codeInsight.completion.impl.TopPriorityLookupElement
import com.intellij.codeInsight.completion.ml.MLRankingIgnorable
import com.intellij.codeInsight.inline.completion.InlineCompletion
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementDecorator
import com.intellij.codeInsight.lookup.LookupElementPresentation
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionSettings
import com.intellij.ml.inline.completion.impl.inline.MLInlineCompletionProvider
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.impl.source.tree.injected.InjectedLanguageEditorUtil
import com.intellij.util.application
import java.util.concurrent.atomic.AtomicBoolean

internal class MLCompletionLookupElement private constructor() : LookupElement(), MLRankingIgnorable {

  private var myLookupItem: MLCompletionLookupItemProvider.LookupItem? = null

  init {
    putUserData(CodeCompletionHandlerBase.DIRECT_INSERTION, true)
  }

  /**
   * Empty until a lookup item is set.
   */
  override fun getLookupString(): String = myLookupItem?.completion ?: ""

  fun setLookupItem(lookupItem: MLCompletionLookupItemProvider.LookupItem?) {
    myLookupItem = lookupItem
  }

  /**
   * False when no lookup item is set.
   */
  fun isApplicableForInlineProvider(provider: MLInlineCompletionProvider): Boolean = myLookupItem?.isApplicableProvider?.invoke(provider) ?: false

  override fun renderElement(presentation: LookupElementPresentation) {
    myLookupItem?.let {
      presentation.itemText = it.completion
      presentation.icon = it.icon
    }
  }

  /**
   * Does nothing when the editor has no inline completion handler; otherwise the handler inserts
   * inside a write action.
   */
  override fun handleInsert(context: InsertionContext) {
    InlineCompletion.getHandlerOrNull(context.editor)?.let {
      application.runWriteAction {
        it.insert()
      }
    }
  }

  data class MLCompletionResult(val result: CompletionResult, val unForcePrefixMatch: () -> Unit)

  companion object {
    fun isInstance(element: LookupElement?): Boolean = element?.getInnerMlElement() != null

    fun isInstanceFor(element: LookupElement?, provider: MLInlineCompletionProvider): Boolean {
      return element?.getInnerMlElement()?.isApplicableForInlineProvider(provider) ?: false
    }

    fun createCompletionResult(prefix: String, editor: Editor, project: Project, defaultSorter: CompletionSorter): MLCompletionResult? {
      val element = create()
      // The !! relies on every wrapper added by create being a LookupElementDecorator that
      // getInnerMlElement can unwrap.
      val mlElement = element.getInnerMlElement()!!

      // Starts true and is shared by the matcher's first closure and the returned
      // unForcePrefixMatch callback.
      val forceMatchHolder = AtomicBoolean(true)
      val topLevelEditor = InjectedLanguageEditorUtil.getTopLevelEditor(editor)

      val matcher = MLCompletionPrefixMatcher(
        prefix,
        editor,
        topLevelEditor,
        project,
        MLCompletionLookupElementCompanionCreateCompletionResultPrefixMatcherClosure(forceMatchHolder),
        MLCompletionLookupElementCompanionCreateCompletionResultPrefixMatcherClosure2(mlElement),
      )

      // Returns null when wrap yields no result.
      return CompletionResult.wrap(element, matcher, defaultSorter)?.let {
        MLCompletionResult(it, MLCompletionLookupElementCompanionCreateCompletionResultClosure1x1(forceMatchHolder))
      }
    }

    private fun create(): LookupElement {
      return withHighestPriority(MLCompletionLookupElement()).forceToTop()
    }

    private fun LookupElement.forceToTop(): LookupElement {
      // The flag passed is the inverse of the autoselect setting: with autoselect on, false is
      // passed.
      return TopPriorityLookupElement.prioritizeToTop(this, !MLCompletionSettings.getInstance().isAutoselectLookupItem)
    }

    private fun LookupElement.getInnerMlElement(): MLCompletionLookupElement? {
      var le: LookupElement = this
      // For example, grouping around proximity around priority around the ML element unwraps in
      // three steps; a non-decorator element that is not ML gives null.
      while (le is LookupElementDecorator<*>) {
        le = le.delegate
      }

      return le as? MLCompletionLookupElement
    }

    /**
     * Priority is Double.MAX_VALUE and both proximity and grouping are one below Int.MAX_VALUE.
     */
    private fun withHighestPriority(lookupElement: LookupElement): LookupElement =
      PrioritizedLookupElement.withGrouping(
        PrioritizedLookupElement.withExplicitProximity(
          PrioritizedLookupElement.withPriority(lookupElement, Double.MAX_VALUE),
          2147483646
        ),
        2147483646
      )
  }
}
