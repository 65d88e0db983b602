package com.selradex.go;

import com.intellij.navigation.NavigationItem;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

/** Shows Go elements in target popups by name, with the file they are in. */
public final class GoDefaultRenderer implements GoPopupItemPresentationProvider {
  private final PsiFile myContext;

  private GoDefaultRenderer(PsiFile context) {
    myContext = context;
  }

  public static @NotNull GoDefaultRenderer fromContext(@NotNull PsiFile context) {
    return new GoDefaultRenderer(context);
  }

  /** A renderer whose context is the file of the element. */
  public static @NotNull GoDefaultRenderer fromContext(@NotNull PsiElement context) {
    return new GoDefaultRenderer(context.getContainingFile());
  }

  PsiFile getContext() {
    return myContext;
  }

  @Override
  public @NotNull String getElementText(@NotNull PsiElement element) {
    String name = element instanceof NavigationItem item ? item.getName() : null;
    return name != null ? name : element.getText();
  }

  /** Orders items by their text, those of the context file first. */
  @Override
  public @NotNull Comparator<PsiElement> getItemWithPresentationComparator() {
    return Comparator.<PsiElement, Boolean>comparing(element -> element.getContainingFile() != myContext)
      .thenComparing(this::getElementText);
  }
}
