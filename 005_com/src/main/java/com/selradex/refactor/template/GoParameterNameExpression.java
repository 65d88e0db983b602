/*
 * Suggests parameter names for a template variable and renames any suggestion that clashes with a
 * name already declared in the enclosing signature. getNames first commits documents so the PSI
 * matches the text typed so far. It then finds the element at the template's start offset and
 * collects names from the signature scope, leaving out the parameter being edited. Each candidate
 * name is then made unique against that set.
 */
package com.selradex.refactor.template;

import com.selradex.inspections.GoDuplicatesSearch;
import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoSignatureOwner;
import com.intellij.codeInsight.intention.preview.IntentionPreviewUtils;
import com.intellij.codeInsight.lookup.LookupFocusDegree;
import com.intellij.codeInsight.template.ExpressionContext;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.text.UniqueNameGenerator;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

class GoParameterNameExpression extends GoLookupExpression {
  GoParameterNameExpression(@NotNull Set<String> names) {
    super(names, LookupFocusDegree.UNFOCUSED);
  }

  @Override
  @NotNull
  protected Set<String> getNames(ExpressionContext context) {
    int offset = context.getStartOffset();
    Project project = context.getProject();

    PsiFile file = context.getPsiFile();
    assert file != null;

    Document document = file.getFileDocument();
    PsiDocumentManager psiDocumentManager = PsiDocumentManager.getInstance(project);
    // During intention preview only this file's document is committed; otherwise every pending
    // document is committed before the PSI is read.
    if (IntentionPreviewUtils.isIntentionPreviewActive()) {
      psiDocumentManager.commitDocument(document);
    } else {
      psiDocumentManager.commitAllDocuments();
    }
    PsiElement element = file.findElementAt(offset);

    Set<String> usedNames = new HashSet<>();
    GoSignatureOwner signatureOwner = PsiTreeUtil.getParentOfType(element, GoSignatureOwner.class);
    GoNamedElement parameter = PsiTreeUtil.getParentOfType(element, GoNamedElement.class);
    new GoDuplicatesSearch.SignatureScopeSearch().processAllElements(signatureOwner,
      (name, duplicate) -> {
        // The parameter under the caret is skipped, so its own current name does not count as
        // taken and the suggestion is not renamed against itself.
        if (parameter != duplicate.duplicatedElement) usedNames.add(name);
        return true;
      });

    // A LinkedHashSet keeps the candidates in their given order, and two candidates that end up
    // with the same unique name collapse into one entry.
    Set<String> set = new LinkedHashSet<>();
    for (String name : myNames) {
      set.add(UniqueNameGenerator.generateUniqueName(name, usedNames));
    }
    return set;
  }
}
