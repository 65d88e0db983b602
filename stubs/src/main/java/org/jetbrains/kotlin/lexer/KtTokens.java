package org.jetbrains.kotlin.lexer;

import com.intellij.psi.tree.IElementType;

/** Host stand-in: token types of the Kotlin lexer that callers name (the lexer is not rebuilt). */
public interface KtTokens {
  IElementType EXCLEXCL = new IElementType("EXCLEXCL", null);
}
