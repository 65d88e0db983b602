package com.intellij.ide.fileTemplates;

/** Host stand-in: a file or code template: its name and text. */
public class FileTemplate {
  private final String name;
  private String text;

  public FileTemplate(String name, String text) {
    this.name = name;
    this.text = text;
  }

  public String getName() {
    return name;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }
}
