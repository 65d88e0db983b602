package com.intellij.refactoring.changeSignature;

/** Host stand-in: one parameter of a signature being changed: its name, type text, default value and old place. */
public interface ParameterInfo {
  /** The old index of a parameter that the change adds. */
  int NEW_PARAMETER = -1;

  String getName();

  void setName(String name);

  /** The parameter's index in the old signature, or NEW_PARAMETER. */
  int getOldIndex();

  String getTypeText();

  /** The value that calls pass for a new parameter. */
  String getDefaultValue();
}
