package com.selradex.intentions;

import com.selradex.psi.GoFile;
import com.selradex.psi.GoSpecType;
import com.selradex.psi.GoTypeSpec;
import com.selradex.refactor.GoImplementMethodsHandler;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Where the intentions that add methods to a type apply: on a type declaration that can take methods. */
public final class GoImplementInterfaceIntention {
  private GoImplementInterfaceIntention() {
  }

  public static boolean isAvailable(@NotNull PsiElement element) {
    return element.getContainingFile() instanceof GoFile && findTypeSpec(element) != null;
  }

  /** The spec type of the type declared at the element, if methods can be added to it. */
  public static @Nullable GoSpecType findTypeSpec(@NotNull PsiElement element) {
    GoTypeSpec typeSpec = PsiTreeUtil.getParentOfType(element, GoTypeSpec.class, false);
    return GoImplementMethodsHandler.isValidTypeSpec(typeSpec) ? typeSpec.getSpecType() : null;
  }
}
