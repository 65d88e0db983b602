package com.selradex.psi;

import com.intellij.psi.util.PsiTreeUtil;
import java.util.List;
import org.jetbrains.annotations.NotNull;

/** Go front end stand-in: GoTypeDeclaration, one kind of Go element (only the members the parts call). */
public interface GoTypeDeclaration extends GoTopLevelDeclaration {
  default @NotNull List<GoTypeSpec> getTypeSpecList() { return PsiTreeUtil.getChildrenOfTypeAsList(this, GoTypeSpec.class); }
  default @org.jetbrains.annotations.Nullable com.intellij.psi.PsiElement getLparen() { return com.selradex.psi.impl.GoPsiImplUtil.findChildByType(this, com.selradex.GoTypes.LPAREN); }
  default @org.jetbrains.annotations.Nullable com.intellij.psi.PsiElement getRparen() { return com.selradex.psi.impl.GoPsiImplUtil.findChildByType(this, com.selradex.GoTypes.RPAREN); }
  /** Deletes one type spec; the last spec takes the declaration with it. */
  default void deleteTypeSpec(GoTypeSpec spec) {
    if (getTypeSpecList().size() <= 1) delete();
    else spec.delete();
  }
}
