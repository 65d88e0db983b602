package com.intellij.util;

import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.ui.EditorTextField;

/**
 * Host stand-in: completion in an editor text field. apply sets the field's text and keeps the provider on the field;
 * the stand-in has no completion popup in fields, so nothing asks it for variants here.
 */
public abstract class TextFieldCompletionProvider {
  protected abstract void addCompletionVariants(String text, int offset, String prefix, CompletionResultSet result);

  public void apply(EditorTextField field, String text) {
    field.setText(text);
    field.putClientProperty(TextFieldCompletionProvider.class, this);
  }
}
