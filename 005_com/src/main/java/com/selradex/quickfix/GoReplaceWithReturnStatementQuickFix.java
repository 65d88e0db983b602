package com.selradex.quickfix;

import com.selradex.i18n.GoBundle;
import com.selradex.psi.GoReturnStatement;
import com.selradex.psi.GoStatement;
import com.selradex.psi.impl.GoElementFactory;
import com.intellij.codeInspection.LocalQuickFixAndIntentionActionOnPsiElement;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Replaces a statement that has nothing to act on, such as a break or continue outside any loop, with a bare return. */
public class GoReplaceWithReturnStatementQuickFix extends LocalQuickFixAndIntentionActionOnPsiElement {
  public GoReplaceWithReturnStatementQuickFix(@NotNull GoStatement statement) {
    super(statement);
  }

  @Override
  public @NotNull String getText() {
    return GoBundle.message("go.fix.replace.with.return.statement");
  }

  @Override
  public @NotNull String getFamilyName() {
    return getText();
  }

  @Override
  public void invoke(@NotNull Project project, @NotNull PsiFile psiFile, @Nullable Editor editor,
                     @NotNull PsiElement startElement, @NotNull PsiElement endElement) {
    startElement.replace(GoElementFactory.createElement(project, "package main\nfunc main() {\n\treturn\n}", GoReturnStatement.class));
  }
}
