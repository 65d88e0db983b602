package com.selradex.psi;

import com.intellij.psi.PsiElement;
import com.selradex.GoTypes;
import com.selradex.psi.impl.GoPsiImplUtil;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoTypeSwitchGuard, one kind of Go element (only the members the parts call). */
public interface GoTypeSwitchGuard extends GoCompositeElement {
  default @Nullable PsiElement getVarAssign() { return GoPsiImplUtil.findChildByType(this, GoTypes.VAR_ASSIGN); }
  /** The symbol declared by `v := x.(type)`, or null. */
  default @Nullable GoVarDefinition getVarDefinition() { return com.intellij.psi.util.PsiTreeUtil.getChildOfType(this, GoVarDefinition.class); }
}
