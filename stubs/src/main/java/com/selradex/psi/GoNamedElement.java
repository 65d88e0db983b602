package com.selradex.psi;

import com.intellij.psi.NavigatablePsiElement;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNameIdentifierOwner;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoNamedElement, one kind of Go element (only the members the parts call). */
public interface GoNamedElement extends GoCompositeElement, GoTypeOwner, PsiNameIdentifierOwner, NavigatablePsiElement {
  boolean isPublic();

  @Nullable PsiElement getIdentifier();

  @Nullable String getQualifiedName();

  @Nullable GoType findSiblingType();

  boolean isBlank();
  /** Whether the comment before the declaration has a paragraph that starts "Deprecated:", as Go marks it. */
  default boolean isDeprecated() {
    for (PsiElement owner = this; owner != null && !(owner instanceof com.intellij.psi.PsiFile); owner = owner.getParent()) {
      PsiElement previous = com.intellij.psi.util.PsiTreeUtil.skipWhitespacesBackward(owner);
      if (previous instanceof com.intellij.psi.PsiComment) {
        for (String line : previous.getText().split("\n")) {
          if (line.replaceFirst("^\\s*(//|/\\*)?\\s*", "").startsWith("Deprecated:")) return true;
        }
        return false;
      }
      if (previous != null) return false;
    }
    return false;
  }
}
