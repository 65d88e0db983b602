package com.intellij.xdebugger.frame.presentation;

/** Host stand-in: how a value is shown: its type and the parts of its text. */
public abstract class XValuePresentation {
  protected static final String DEFAULT_SEPARATOR = " = ";

  public String getType() {
    return null;
  }

  public String getSeparator() {
    return DEFAULT_SEPARATOR;
  }

  public boolean isShowName() {
    return true;
  }

  public abstract void renderValue(XValueTextRenderer renderer);

  /** Receives the parts of a value's text. */
  public interface XValueTextRenderer {
    void renderValue(String value);

    default void renderStringValue(String value) {
      renderValue("\"" + value + "\"");
    }

    default void renderNumericValue(String value) {
      renderValue(value);
    }

    default void renderKeywordValue(String value) {
      renderValue(value);
    }

    default void renderComment(String comment) {
      renderValue(" " + comment);
    }

    default void renderSpecialSymbol(String symbol) {
      renderValue(symbol);
    }

    default void renderError(String error) {
      renderValue(error);
    }
  }
}
