package com.selradex.go;

import com.selradex.psi.GoMethodDeclaration;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeSpec;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

/** Shows Go methods in target popups as Type.Method: the receiver's type, or the interface that declares the method. */
public final class GoMethodRenderer implements GoPopupItemPresentationProvider {
  private final GoDefaultRenderer myDefault;

  private GoMethodRenderer(@NotNull PsiElement context) {
    myDefault = GoDefaultRenderer.fromContext(context);
  }

  public static @NotNull GoMethodRenderer fromContext(@NotNull PsiElement context) {
    return new GoMethodRenderer(context);
  }

  @Override
  public @NotNull String getElementText(@NotNull PsiElement element) {
    String name = myDefault.getElementText(element);
    String owner = null;
    if (element instanceof GoMethodDeclaration method) {
      GoType receiver = method.getReceiverType();
      if (receiver != null) owner = receiver.getText().replaceFirst("^\\*", "").trim();
    }
    else {
      GoTypeSpec spec = PsiTreeUtil.getParentOfType(element, GoTypeSpec.class);
      if (spec != null) owner = spec.getName();
    }
    return owner == null || owner.isEmpty() ? name : owner + "." + name;
  }

  @Override
  public @NotNull Comparator<PsiElement> getItemWithPresentationComparator() {
    return Comparator.<PsiElement, Boolean>comparing(element -> element.getContainingFile() != myDefault.getContext())
      .thenComparing(this::getElementText);
  }
}
