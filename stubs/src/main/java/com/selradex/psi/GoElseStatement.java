package com.selradex.psi;

import com.intellij.psi.PsiElement;
import com.selradex.GoTypes;
import com.selradex.psi.impl.GoPsiImplUtil;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoElseStatement, one kind of Go element (only the members the parts call). */
public interface GoElseStatement extends GoStatement {
  @Nullable GoBlock getBlock();

  @Nullable GoIfStatement getIfStatement();

  default @NotNull PsiElement getElse() { return GoPsiImplUtil.findChildByType(this, GoTypes.ELSE); }
}
