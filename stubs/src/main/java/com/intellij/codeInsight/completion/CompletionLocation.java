package com.intellij.codeInsight.completion;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;

/** Host stand-in: the completion a weigher ranks items for; it keeps data for one completion. */
public class CompletionLocation extends UserDataHolderBase {
  private final CompletionParameters parameters;

  public CompletionLocation(CompletionParameters parameters) {
    this.parameters = parameters;
  }

  public CompletionParameters getBaseCompletionParameters() {
    return parameters;
  }

  public Project getProject() {
    return parameters.getPosition().getProject();
  }
}
