package com.selradex.psi;

import com.intellij.psi.PsiElement;
import com.selradex.GoTypes;
import com.selradex.psi.impl.GoPsiImplUtil;
import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoBlock, one kind of Go element (only the members the parts call). */
public interface GoBlock extends GoStatementsHolder {
  default @NotNull PsiElement getLbrace() { return GoPsiImplUtil.findChildByType(this, GoTypes.LBRACE); }

  default @Nullable PsiElement getRbrace() { return GoPsiImplUtil.findChildByType(this, GoTypes.RBRACE); }

  @NotNull List<GoStatement> getStatementList();
}
