package com.selradex.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.LocalSearchScope;
import com.intellij.psi.search.SearchScope;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * Go front end stand-in: finds the references to a Go element. It looks in the elements of a local scope, by
 * resolving every Go reference there; a scope of files holds no Go elements in the stand-in.
 */
public final class GoReferencesSearch {
  private GoReferencesSearch() {
  }

  public static Query<PsiReference> search(PsiElement element, SearchScope scope) {
    return search(element, scope, false);
  }

  public static Query<PsiReference> search(PsiElement element, SearchScope scope, boolean ignoreAccessScope) {
    List<PsiReference> result = new ArrayList<>();
    if (!(scope instanceof LocalSearchScope local)) return Query.of(result);
    for (PsiElement root : local.getScope()) {
      for (GoReferenceExpressionBase reference : PsiTreeUtil.findChildrenOfType(root, GoReferenceExpressionBase.class)) {
        PsiReference psiReference = reference.getReference();
        if (psiReference != null && psiReference.isReferenceTo(element)) result.add(psiReference);
      }
    }
    return Query.of(result);
  }

  /** The references to the element in the Go files of its project. */
  public static Query<PsiReference> search(PsiElement element) {
    com.intellij.openapi.project.Project project = element.getProject();
    com.intellij.psi.PsiManager manager = com.intellij.psi.PsiManager.getInstance(project);
    List<PsiElement> files = new ArrayList<>();
    for (com.intellij.openapi.vfs.VirtualFile file : com.intellij.psi.search.FileTypeIndex.getFiles(
      com.selradex.GoFileType.INSTANCE, com.intellij.psi.search.GlobalSearchScope.projectScope(project))) {
      com.intellij.psi.PsiFile psiFile = manager.findFile(file);
      if (psiFile != null) files.add(psiFile);
    }
    return search(element, new LocalSearchScope(files.toArray(PsiElement.EMPTY_ARRAY)));
  }
}
