package com.intellij.ml.inline.completion.impl.inline.lookup

import com.intellij.codeInsight.completion.PrefixMatcher
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project

/**
 * Matches the ML item of the completion popup: the item takes its text from the cached proposal at the editor's
 * caret, and fits when that text starts with the prefix, or always while matching is forced.
 */
internal class MLCompletionPrefixMatcher(
  prefix: String,
  private val editor: Editor,
  private val topLevelEditor: Editor,
  private val project: Project,
  private val isMatchForced: () -> Boolean,
  private val onLookupItem: (MLCompletionLookupItemProvider.LookupItem?) -> Unit,
) : PrefixMatcher(prefix) {
  override fun prefixMatches(name: String): Boolean = isMatchForced() || name.startsWith(prefix)

  override fun prefixMatches(element: LookupElement): Boolean {
    val item = MLCompletionLookupItemProvider.provide(topLevelEditor, project)
    onLookupItem(item)
    return item != null && prefixMatches(item.completion)
  }

  override fun cloneWithPrefix(prefix: String): PrefixMatcher =
    MLCompletionPrefixMatcher(prefix, editor, topLevelEditor, project, isMatchForced, onLookupItem)
}
