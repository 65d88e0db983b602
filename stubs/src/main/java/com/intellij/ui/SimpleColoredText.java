package com.intellij.ui;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in: text fragments with their styles. */
public class SimpleColoredText {
  private final List<String> texts = new ArrayList<>();
  private final List<SimpleTextAttributes> attributes = new ArrayList<>();

  public void append(String fragment, SimpleTextAttributes attributes) {
    texts.add(fragment);
    this.attributes.add(attributes);
  }

  public List<String> getTexts() { return texts; }

  public List<SimpleTextAttributes> getAttributes() { return attributes; }

  @Override
  public String toString() {
    return String.join("", texts);
  }
}
