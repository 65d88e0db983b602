package com.intellij.codeInsight.template;

/** Host stand-in: a text value of a template expression. */
public class TextResult implements Result {
  private final String myText;

  public TextResult(String text) {
    myText = text;
  }

  public String getText() {
    return myText;
  }

  @Override
  public String toString() {
    return myText;
  }
}
