package com.intellij.psi.search.searches;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiRecursiveElementWalkingVisitor;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.LocalSearchScope;
import com.intellij.psi.search.SearchScope;
import com.intellij.util.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * Host stand-in: the references to an element. The stand-in keeps no word index: it walks the elements of a local
 * scope, or the element's own file for any other scope.
 */
public final class ReferencesSearch {
  private ReferencesSearch() {
  }

  public static Query<PsiReference> search(PsiElement element) {
    return search(element, element.getUseScope());
  }

  public static Query<PsiReference> search(PsiElement element, SearchScope scope) {
    List<PsiReference> result = new ArrayList<>();
    PsiElement[] roots;
    if (scope instanceof LocalSearchScope local) roots = local.getScope();
    else {
      PsiFile file = element.getContainingFile();
      roots = file == null ? new PsiElement[0] : new PsiElement[]{file};
    }
    for (PsiElement root : roots) {
      root.accept(new PsiRecursiveElementWalkingVisitor() {
        @Override
        public void visitElement(PsiElement e) {
          for (PsiReference reference : e.getReferences()) if (reference.isReferenceTo(element)) result.add(reference);
          super.visitElement(e);
        }
      });
    }
    return Query.of(result);
  }
}
