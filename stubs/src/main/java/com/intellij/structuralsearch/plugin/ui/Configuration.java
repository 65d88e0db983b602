package com.intellij.structuralsearch.plugin.ui;

import com.intellij.structuralsearch.MatchOptions;

/** Host stand-in: a saved structural search (a template): its name, category and what it searches for. */
public abstract class Configuration {
  private final String myName;
  private final String myCategory;

  protected Configuration(String name, String category) {
    myName = name;
    myCategory = category;
  }

  public String getName() {
    return myName;
  }

  public String getCategory() {
    return myCategory;
  }

  public abstract MatchOptions getMatchOptions();
}
