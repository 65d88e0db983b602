package org.jetbrains.completion.full.line.impl.platform.inline

import com.intellij.codeInsight.inline.completion.InlineCompletionProviderPresentation
import com.intellij.openapi.project.Project
import javax.swing.JComponent
import javax.swing.JLabel

/** Names local completion in the tooltip of its suggestions. */
internal class FullLineInlineCompletionProviderPresentation : InlineCompletionProviderPresentation {
  override fun getTooltip(project: Project?): JComponent = JLabel("Full Line code completion (local model)")
}
