package com.intellij.codeInsight.template;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupFocusDegree;

/** Host stand-in: a template variable's expression: its value and the choices offered. */
public abstract class Expression {
  public abstract Result calculateResult(ExpressionContext context);

  public LookupElement[] calculateLookupItems(ExpressionContext context) {
    return null;
  }

  public LookupFocusDegree getLookupFocusDegree() {
    return LookupFocusDegree.FOCUSED;
  }
}
