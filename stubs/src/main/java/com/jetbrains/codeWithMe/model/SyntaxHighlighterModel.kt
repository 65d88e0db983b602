package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.HighlighterModel

/** Host stand-in: a syntax highlighter of the protocol, which may come from a language injection. */
class SyntaxHighlighterModel(start: Int, end: Int, val isFromInjection: Boolean) : HighlighterModel(start, end)
