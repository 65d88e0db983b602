package com.intellij.codeInsight;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;

import java.util.Collection;
import java.util.List;

/** Host stand-in: finds what a reference points at. */
public class TargetElementUtil {
  private static final TargetElementUtil INSTANCE = new TargetElementUtil();

  public static TargetElementUtil getInstance() {
    return INSTANCE;
  }

  /** The elements the reference resolves to: its one target, or none. */
  public Collection<PsiElement> getTargetCandidates(PsiReference reference) {
    PsiElement target = reference.resolve();
    return target == null ? List.of() : List.of(target);
  }
}
