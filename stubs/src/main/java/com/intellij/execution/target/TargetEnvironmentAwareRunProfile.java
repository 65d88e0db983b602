package com.intellij.execution.target;

/** Host stand-in: a run profile that may name the run target it runs on. */
public interface TargetEnvironmentAwareRunProfile {
  String getDefaultTargetName();

  void setDefaultTargetName(String targetName);

  default boolean canRunOn(TargetEnvironmentConfiguration target) {
    return true;
  }

  default LanguageRuntimeType<?> getDefaultLanguageRuntimeType() {
    return null;
  }
}
