package com.intellij.codeInsight.hints.codeVision;

/** Host stand-in: the base of the providers whose hints count the implementations of a declaration. */
public abstract class InheritorsCodeVisionProvider extends CodeVisionProviderBase {
  @Override
  public String getName() {
    return "Implementations";
  }
}
