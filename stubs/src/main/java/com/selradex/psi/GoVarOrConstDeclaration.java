package com.selradex.psi;

import com.intellij.psi.PsiElement;
import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoVarOrConstDeclaration, one kind of Go element (only the members the parts call). */
public interface GoVarOrConstDeclaration<T extends GoVarOrConstSpec<?>> extends GoTopLevelDeclaration {
  @Nullable PsiElement getLparen();

  @Nullable PsiElement getRparen();

  @NotNull List<T> getSpecList();
  /** Deletes one spec; the last spec takes the declaration with it. */
  default void deleteSpec(GoVarOrConstSpec<?> spec) {
    if (getSpecList().size() <= 1) delete();
    else spec.delete();
  }
}
