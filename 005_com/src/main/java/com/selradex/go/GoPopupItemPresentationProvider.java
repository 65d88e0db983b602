package com.selradex.go;

import com.intellij.psi.PsiElement;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

/** How a Go navigation popup shows its items and in which order. */
public interface GoPopupItemPresentationProvider {
  @NotNull String getElementText(@NotNull PsiElement element);

  @NotNull Comparator<PsiElement> getItemWithPresentationComparator();
}
