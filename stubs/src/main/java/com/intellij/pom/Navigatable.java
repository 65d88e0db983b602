package com.intellij.pom;

/** Host stand-in: something the user can be taken to. */
public interface Navigatable {
  void navigate(boolean requestFocus);

  boolean canNavigate();

  boolean canNavigateToSource();
}
