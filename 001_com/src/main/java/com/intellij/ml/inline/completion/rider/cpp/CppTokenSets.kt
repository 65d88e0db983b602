package com.intellij.ml.inline.completion.rider.cpp

import com.intellij.psi.tree.TokenSet
import com.jetbrains.rider.cpp.fileType.lexer.CppTokenTypes
import com.jetbrains.rider.cpp.fileType.psi.CppElementsTypes

/** The tokens and nodes of C++ string-like literals. */
internal val STRING_ELEMENTS: TokenSet = TokenSet.create(
  CppTokenTypes.STRING_LITERAL, CppTokenTypes.CHARACTER_LITERAL, CppTokenTypes.RAW_STRING_LITERAL,
  CppTokenTypes.WRONG_RAW_STRING_LITERAL, CppElementsTypes.STRING_LITERAL_EXPRESSION,
)
