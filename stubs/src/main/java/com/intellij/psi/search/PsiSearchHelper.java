package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

/** Host stand-in: how costly a search is; the stand-in keeps no word index, so every search counts as cheap. */
public class PsiSearchHelper {
  /** How many places a search would look at. */
  public enum SearchCostResult { ZERO_OCCURRENCES, FEW_OCCURRENCES, TOO_MANY_OCCURRENCES }

  private static final PsiSearchHelper INSTANCE = new PsiSearchHelper();

  public static PsiSearchHelper getInstance(Project project) {
    return INSTANCE;
  }

  public SearchScope getUseScope(PsiElement element) {
    return element.getUseScope();
  }

  public SearchCostResult isCheapEnoughToSearch(String name, GlobalSearchScope scope, PsiFile fileToIgnoreOccurrencesIn) {
    return SearchCostResult.FEW_OCCURRENCES;
  }
}
