package com.selradex.refactor.changeSignature;

import com.selradex.psi.GoType;
import com.intellij.refactoring.changeSignature.ParameterInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A parameter or result of a Go signature being changed: its name (empty when unnamed), its type and the type's text
 * (`...T` for a variadic one), the value calls pass when it is new, and its index in the old signature.
 */
public class GoParameterInfo implements ParameterInfo {
  private final int myOldIndex;
  private String myName;
  private GoType myType;
  private String myTypeText;
  private String myDefaultValue;

  public GoParameterInfo(int oldIndex, @NotNull String name, @Nullable GoType type, @NotNull String typeText, @NotNull String defaultValue) {
    myOldIndex = oldIndex;
    myName = name;
    myType = type;
    myTypeText = typeText;
    myDefaultValue = defaultValue;
  }

  @Override
  public @NotNull String getName() {
    return myName;
  }

  @Override
  public void setName(String name) {
    myName = name == null ? "" : name;
  }

  @Override
  public int getOldIndex() {
    return myOldIndex;
  }

  public @Nullable GoType getType() {
    return myType;
  }

  @Override
  public @NotNull String getTypeText() {
    return myTypeText;
  }

  @Override
  public @NotNull String getDefaultValue() {
    return myDefaultValue;
  }

  /** Takes the type, its text and the default value as the dialog's row now holds them. */
  void update(@Nullable GoType type, @NotNull String typeText, @NotNull String defaultValue) {
    myType = type;
    myTypeText = typeText;
    myDefaultValue = defaultValue;
  }

  public boolean isVariadic() {
    return myTypeText.startsWith("...");
  }
}
