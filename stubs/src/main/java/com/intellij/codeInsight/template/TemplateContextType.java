package com.intellij.codeInsight.template;

/** Host stand-in: a kind of place live templates apply to (extension point com.intellij.liveTemplateContext). */
public abstract class TemplateContextType {
  private final String myPresentableName;

  protected TemplateContextType(String presentableName) {
    myPresentableName = presentableName;
  }

  public String getPresentableName() {
    return myPresentableName;
  }

  public abstract boolean isInContext(TemplateActionContext templateActionContext);
}
