package com.intellij.lang.javascript;

import com.intellij.lang.javascript.psi.JSReferenceExpression;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;

import java.util.List;

/** Host stand-in: what a JavaScript reference points at. */
public final class JSTargetElementEvaluator {
  private JSTargetElementEvaluator() {}

  /** The reference's target, or none. */
  public static List<PsiElement> resolveAndAdjustTarget(JSReferenceExpression expression) {
    PsiReference reference = expression.getReference();
    PsiElement target = reference == null ? null : reference.resolve();
    return target == null ? List.of() : List.of(target);
  }
}
