package com.intellij.ml.inline.completion.java.features

import com.intellij.psi.JavaTokenType
import com.intellij.psi.tree.TokenSet

/** The tokens of Java string and character literals. */
val JAVA_STRING_TOKENS: TokenSet = TokenSet.create(JavaTokenType.STRING_LITERAL, JavaTokenType.CHARACTER_LITERAL, JavaTokenType.TEXT_BLOCK_LITERAL)
