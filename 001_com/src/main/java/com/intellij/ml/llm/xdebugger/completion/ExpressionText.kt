package com.intellij.ml.llm.xdebugger.completion

import com.intellij.ml.inline.completion.api.PStringEx
import com.intellij.ml.llm.completion.impl.CloudPrivacyImpl
import com.intellij.openapi.application.readAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange

/** The document's text before and after [offset], each privacy-checked. */
internal suspend fun extractText(project: Project, document: Document, offset: Int): Pair<PStringEx, PStringEx> = readAction {
  CloudPrivacyImpl.toPString(document, project, TextRange(0, offset)) to
    CloudPrivacyImpl.toPString(document, project, TextRange(offset, document.textLength))
}
