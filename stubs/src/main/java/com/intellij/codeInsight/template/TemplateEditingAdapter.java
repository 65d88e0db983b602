package com.intellij.codeInsight.template;

import com.intellij.codeInsight.template.impl.TemplateState;

/** Host stand-in: a template listener that does nothing unless overridden. */
public abstract class TemplateEditingAdapter implements TemplateEditingListener {
  @Override
  public void beforeTemplateFinished(TemplateState state, Template template) {
  }

  @Override
  public void templateFinished(Template template, boolean brokenOff) {
  }

  @Override
  public void templateCancelled(Template template) {
  }
}
