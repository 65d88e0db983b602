package com.selradex.completion.testify;

import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.editor.Document;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoFunctionDeclaration;
import com.selradex.psi.GoParameterDeclaration;
import com.selradex.psi.GoSignature;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * After an assertion function of the testify packages is completed with its parentheses, the test's {@code t} goes in
 * as the first argument, which those functions take as their TestingT.
 */
public final class GoTestifyCompletionInsertHandler implements InsertHandler<LookupElement> {
  private static final String ASSERT = "github.com/stretchr/testify/assert";
  private static final String REQUIRE = "github.com/stretchr/testify/require";

  @Override
  public void handleInsert(@NotNull InsertionContext context, @NotNull LookupElement item) {
    PsiElement element = item.getPsiElement();
    if (!(element instanceof GoFunctionDeclaration function)) return;
    PsiFile file = function.getContainingFile();
    if (!(file instanceof GoFile goFile)) return;
    String importPath = goFile.getImportPath(false);
    if (!ASSERT.equals(importPath) && !REQUIRE.equals(importPath)) return;
    GoSignature signature = function.getSignature();
    List<GoParameterDeclaration> parameters = signature != null ? signature.getParameters().getParameterDeclarationList() : List.of();
    if (parameters.isEmpty() || parameters.get(0).getType() == null || !parameters.get(0).getType().getText().endsWith("TestingT")) return;
    int caret = context.getEditor().getCaretModel().getOffset();
    Document document = context.getDocument();
    CharSequence text = document.getImmutableCharSequence();
    if (caret == 0 || text.charAt(caret - 1) != '(') return;
    String argument = parameters.size() > 1 ? "t, " : "t";
    document.insertString(caret, argument);
    context.getEditor().getCaretModel().moveToOffset(caret + argument.length());
  }
}
