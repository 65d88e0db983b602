package com.intellij.analysis.dialog;

import com.intellij.analysis.AnalysisScope;

/** Host stand-in: one choice of the analysis scope dialog. */
public interface ModelScopeItem {
  AnalysisScope getScope();
}
