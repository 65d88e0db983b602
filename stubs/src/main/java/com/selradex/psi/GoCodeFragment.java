package com.selradex.psi;

import com.intellij.psi.FileViewProvider;

/** Go front end stand-in: a piece of Go code typed outside a file, such as an expression to evaluate. */
public class GoCodeFragment extends GoFile {
  private boolean myIgnoreVisibilityRules;

  public GoCodeFragment(FileViewProvider viewProvider) {
    super(viewProvider);
  }

  private GoFile myContextFile;

  /** The file the fragment is typed for. */
  public GoFile getContextFile() {
    return myContextFile;
  }

  public void setContextFile(GoFile file) {
    myContextFile = file;
  }

  public boolean isIgnoreVisibilityRules() {
    return myIgnoreVisibilityRules;
  }

  public void setIgnoreVisibilityRules(boolean ignore) {
    myIgnoreVisibilityRules = ignore;
  }
}
