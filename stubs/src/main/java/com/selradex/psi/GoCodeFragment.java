package com.selradex.psi;

import com.intellij.psi.FileViewProvider;

/** Go front end stand-in: a piece of Go code typed outside a file, such as an expression to evaluate. */
public class GoCodeFragment extends GoFile {
  private boolean myIgnoreVisibilityRules;

  public GoCodeFragment(FileViewProvider viewProvider) {
    super(viewProvider);
  }

  public boolean isIgnoreVisibilityRules() {
    return myIgnoreVisibilityRules;
  }

  public void setIgnoreVisibilityRules(boolean ignore) {
    myIgnoreVisibilityRules = ignore;
  }
}
