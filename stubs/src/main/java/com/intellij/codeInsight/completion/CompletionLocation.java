package com.intellij.codeInsight.completion;

import com.intellij.openapi.util.UserDataHolderBase;

/** Host stand-in: the completion request that items are weighed for; weighers keep what they computed in its user data. */
public class CompletionLocation extends UserDataHolderBase {
  private final CompletionParameters myParameters;

  public CompletionLocation(CompletionParameters parameters) {
    myParameters = parameters;
  }

  public CompletionParameters getBaseCompletionParameters() {
    return myParameters;
  }

  public com.intellij.openapi.project.Project getProject() {
    return myParameters.getPosition().getProject();
  }
}
