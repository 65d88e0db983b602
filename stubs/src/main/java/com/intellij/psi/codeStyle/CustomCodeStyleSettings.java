package com.intellij.psi.codeStyle;

/** Host stand-in: a language's own code style options, kept inside the project's code style. */
public abstract class CustomCodeStyleSettings {
  private final String tagName;
  private final CodeStyleSettings container;

  protected CustomCodeStyleSettings(String tagName, CodeStyleSettings container) {
    this.tagName = tagName;
    this.container = container;
  }

  public String getTagName() {
    return tagName;
  }

  public CodeStyleSettings getContainer() {
    return container;
  }
}
