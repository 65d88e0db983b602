package com.selradex.psi;

import com.intellij.psi.PsiElement;
import java.util.List;
import org.jetbrains.annotations.NotNull;

/** Go front end stand-in: GoConstDeclaration, one kind of Go element (only the members the parts call). */
public interface GoConstDeclaration extends GoVarOrConstDeclaration<GoConstSpec> {
  @NotNull List<GoConstSpec> getConstSpecList();

  @NotNull PsiElement getConst();
}
