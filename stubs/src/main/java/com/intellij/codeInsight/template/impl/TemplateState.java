package com.intellij.codeInsight.template.impl;

import com.intellij.codeInsight.template.TextResult;
import com.intellij.openapi.editor.Editor;

import java.util.Map;

/** Host stand-in: a started template with the values its variables took. */
public class TemplateState {
  private final Editor myEditor;
  private final Map<String, String> myValues;

  public TemplateState(Editor editor, Map<String, String> values) {
    myEditor = editor;
    myValues = values;
  }

  public TextResult getVariableValue(String name) {
    String value = myValues.get(name);
    return value == null ? null : new TextResult(value);
  }

  public Editor getEditor() {
    return myEditor;
  }
}
