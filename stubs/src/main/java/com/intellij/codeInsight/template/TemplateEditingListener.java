package com.intellij.codeInsight.template;

import com.intellij.codeInsight.template.impl.TemplateState;

/** Host stand-in: hears how a started template goes. */
public interface TemplateEditingListener {
  void beforeTemplateFinished(TemplateState state, Template template);

  void templateFinished(Template template, boolean brokenOff);

  void templateCancelled(Template template);
}
