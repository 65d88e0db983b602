package com.intellij.codeInsight.folding;

import com.intellij.openapi.application.ApplicationManager;

/** Host stand-in: which regions the editor folds when it opens a file. */
public class CodeFoldingSettings {
  public boolean COLLAPSE_IMPORTS = true;
  public boolean COLLAPSE_METHODS = false;

  public static CodeFoldingSettings getInstance() {
    return ApplicationManager.getApplication().getService(CodeFoldingSettings.class);
  }
}
