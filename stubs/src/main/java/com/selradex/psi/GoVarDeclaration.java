package com.selradex.psi;

/** Go front end stand-in: GoVarDeclaration, one kind of Go element (only the members the parts call). */
public interface GoVarDeclaration extends GoVarOrConstDeclaration<GoVarSpec> {
  default @org.jetbrains.annotations.NotNull java.util.List<GoVarSpec> getVarSpecList() { return com.intellij.psi.util.PsiTreeUtil.getChildrenOfTypeAsList(this, GoVarSpec.class); }
}
