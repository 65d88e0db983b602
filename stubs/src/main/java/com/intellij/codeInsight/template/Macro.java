package com.intellij.codeInsight.template;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupFocusDegree;

/** Host stand-in: a function live templates call by name (extension point com.intellij.liveTemplateMacro). */
public abstract class Macro {
  public abstract String getName();

  public String getPresentableName() {
    return getName() + "()";
  }

  public abstract Result calculateResult(Expression[] params, ExpressionContext context);

  public LookupElement[] calculateLookupItems(Expression[] params, ExpressionContext context) {
    return null;
  }

  public boolean isAcceptableInContext(TemplateContextType context) {
    return true;
  }

  public LookupFocusDegree getLookupFocusDegree() {
    return LookupFocusDegree.FOCUSED;
  }
}
