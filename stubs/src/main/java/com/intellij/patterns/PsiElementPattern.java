package com.intellij.patterns;

import com.intellij.psi.PsiElement;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in: a pattern of PSI elements, met when the object is an element and every added condition holds. */
public class PsiElementPattern implements ElementPattern<PsiElement> {
  private final List<PatternCondition<? super PsiElement>> conditions;

  PsiElementPattern(List<PatternCondition<? super PsiElement>> conditions) {
    this.conditions = conditions;
  }

  public PsiElementPattern with(PatternCondition<? super PsiElement> condition) {
    List<PatternCondition<? super PsiElement>> more = new ArrayList<>(conditions);
    more.add(condition);
    return new PsiElementPattern(more);
  }

  @Override
  public boolean accepts(Object o, ProcessingContext context) {
    if (!(o instanceof PsiElement element)) return false;
    for (PatternCondition<? super PsiElement> condition : conditions) {
      if (!condition.accepts(element, context)) return false;
    }
    return true;
  }
}
