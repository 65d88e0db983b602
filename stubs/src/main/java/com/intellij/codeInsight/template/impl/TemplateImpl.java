package com.intellij.codeInsight.template.impl;

import com.intellij.codeInsight.template.Template;

/** Host stand-in: a template made by code, under a key and a group. */
public class TemplateImpl extends Template {
  private final String myKey;
  private final String myGroup;

  public TemplateImpl(String key, String group) {
    myKey = key;
    myGroup = group;
  }

  public String getKey() {
    return myKey;
  }
}
