package com.intellij.platform.frontend.split.daemon

import com.jetbrains.codeWithMe.model.SyntaxHighlighterModel
import com.jetbrains.rd.ide.model.DefaultHighlighterModel
import com.jetbrains.rd.ide.model.HighlighterModel

/**
 * Detects whether this [HighlighterModel] represents a highlighting segment coming from language injection.
 */
internal val HighlighterModel.isFromInjection: Boolean
  get() {
    if (this is SyntaxHighlighterModel && isFromInjection) return true
    if (this is DefaultHighlighterModel && info?.isFromInjection == true) return true
    return false
  }
