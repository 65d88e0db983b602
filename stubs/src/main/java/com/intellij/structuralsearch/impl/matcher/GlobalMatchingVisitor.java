package com.intellij.structuralsearch.impl.matcher;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.structuralsearch.StructuralSearchProfile;

import java.util.function.Function;

/**
 * Host stand-in: matches a compiled pattern's elements against code with a language's matching visitor: the code
 * element a pattern element is matched with, and the result the visitor sets.
 */
public class GlobalMatchingVisitor {
  private final CompiledPattern myPattern;
  private final PsiElementVisitor myLanguageVisitor;
  private PsiElement myElement;
  private boolean myResult;

  public GlobalMatchingVisitor(CompiledPattern pattern, StructuralSearchProfile profile) {
    myPattern = pattern;
    myLanguageVisitor = profile.createMatchingVisitor(this);
  }

  public CompiledPattern getPattern() {
    return myPattern;
  }

  /** The code element the visited pattern element is matched with. */
  public PsiElement getElement() {
    return myElement;
  }

  public boolean getResult() {
    return myResult;
  }

  public void setResult(boolean result) {
    myResult = result;
  }

  /** Whether the code element matches the pattern element (a template variable matches any element). */
  public boolean match(PsiElement patternElement, PsiElement element) {
    if (patternElement == null || element == null) return patternElement == element;
    if (myPattern.isTypedVar(patternElement.getText())) return true;
    PsiElement saved = myElement;
    myElement = element;
    myResult = false;
    try {
      patternElement.accept(myLanguageVisitor);
      return myResult;
    }
    finally {
      myElement = saved;
    }
  }

  /** Whether the code elements match the pattern elements one by one, the skipped ones (by the strategy) left out. */
  public boolean matchSequentially(PsiElement[] patternElements, PsiElement[] elements) {
    Function<PsiElement[], java.util.List<PsiElement>> kept = array -> java.util.Arrays.stream(array)
      .filter(e -> myPattern.getStrategy() == null || !myPattern.getStrategy().shouldSkip(e, null)).toList();
    java.util.List<PsiElement> patternList = kept.apply(patternElements);
    java.util.List<PsiElement> codeList = kept.apply(elements);
    if (patternList.size() != codeList.size()) return false;
    for (int i = 0; i < patternList.size(); i++) if (!match(patternList.get(i), codeList.get(i))) return false;
    return true;
  }
}
