package com.selradex.quickfix;

import com.intellij.codeInspection.LocalQuickFixAndIntentionActionOnPsiElement;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Deletes the elements from the start element to the end element, both included (siblings under one parent). */
public class GoDeleteRangeQuickFix extends LocalQuickFixAndIntentionActionOnPsiElement {
  private final String myName;

  public GoDeleteRangeQuickFix(@NotNull PsiElement startElement, @NotNull PsiElement endElement, @NotNull String name) {
    super(startElement, endElement);
    myName = name;
  }

  @Override
  public @NotNull String getText() {
    return myName;
  }

  @Override
  public @NotNull String getFamilyName() {
    return myName;
  }

  @Override
  public void invoke(@NotNull Project project, @NotNull PsiFile psiFile, @Nullable Editor editor,
                     @NotNull PsiElement startElement, @NotNull PsiElement endElement) {
    deleteRange(startElement, endElement);
  }

  public static void deleteRange(@NotNull PsiElement startElement, @NotNull PsiElement endElement) {
    PsiElement parent = startElement.getParent();
    if (parent != null && parent == endElement.getParent()) {
      parent.deleteChildRange(startElement, endElement);
    }
  }
}
