package com.intellij.structuralsearch.plugin.ui;

import com.intellij.structuralsearch.MatchOptions;

/** Host stand-in: a search template. */
public class SearchConfiguration extends Configuration {
  private final MatchOptions myMatchOptions = new MatchOptions();

  public SearchConfiguration(String name, String category) {
    super(name, category);
  }

  @Override
  public MatchOptions getMatchOptions() {
    return myMatchOptions;
  }
}
