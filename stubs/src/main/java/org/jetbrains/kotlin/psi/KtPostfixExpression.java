package org.jetbrains.kotlin.psi;

import com.intellij.psi.tree.IElementType;

/** Host stand-in (Kotlin front end, not rebuilt: no file has these elements here): a postfix operation. */
public interface KtPostfixExpression extends KtExpression {
  KtExpression getBaseExpression();

  IElementType getOperationToken();
}
