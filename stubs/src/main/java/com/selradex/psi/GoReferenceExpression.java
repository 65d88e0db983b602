package com.selradex.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.ResolveState;
import com.selradex.psi.impl.GoResolveResult;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoReferenceExpression, one kind of Go element (only the members the parts call). */
public interface GoReferenceExpression extends GoExpression, GoReferenceExpressionBase, GoQualifier {
  default @Nullable GoResolveResult getGoResolveResult(@Nullable ResolveState state) { PsiElement target = resolve(); return target == null ? null : new GoResolveResult(target); }
  /** The qualifier when it is an expression (x in x.f), else null. */
  default @Nullable GoExpression getExpressionQualifier() { return getQualifier() instanceof GoExpression expression ? expression : null; }
}
