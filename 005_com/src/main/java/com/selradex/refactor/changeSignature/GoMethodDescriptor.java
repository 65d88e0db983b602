package com.selradex.refactor.changeSignature;

import com.selradex.psi.GoNamedSignatureOwner;
import com.selradex.psi.GoParamDefinition;
import com.selradex.psi.GoParameterDeclaration;
import com.selradex.psi.GoParameters;
import com.selradex.psi.GoResult;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoType;
import com.intellij.refactoring.changeSignature.MethodDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A Go function, method or interface method as the change-signature dialog starts from it: its parameters and results
 * (each name of `a, b int` its own parameter), whether their lists end with a comma, and whether parameters of the
 * same type are written as a group.
 */
public class GoMethodDescriptor implements MethodDescriptor<GoParameterInfo, Void> {
  private final GoNamedSignatureOwner myMethod;
  private final List<GoParameterInfo> myParameters = new ArrayList<>();
  private final List<GoParameterInfo> myResultParameters = new ArrayList<>();
  private final boolean myParameterTrailingComma;
  private final boolean myResultParameterTrailingComma;
  private boolean myReuseTypes;

  public GoMethodDescriptor(@NotNull GoNamedSignatureOwner method) {
    myMethod = method;
    GoSignature signature = method.getSignature();
    GoParameters parameters = signature == null ? null : signature.getParameters();
    GoResult result = signature == null ? null : signature.getResult();
    GoParameters resultParameters = result == null ? null : result.getParameters();
    myParameterTrailingComma = addParameters(parameters, myParameters);
    myResultParameterTrailingComma = addParameters(resultParameters, myResultParameters);
    GoType resultType = result == null || resultParameters != null ? null : result.getType();
    if (resultType != null) myResultParameters.add(new GoParameterInfo(0, "", resultType, resultType.getText(), ""));
  }

  /** Adds the parameters of the list; true when it ends with a comma. */
  private boolean addParameters(@Nullable GoParameters parameters, List<GoParameterInfo> to) {
    if (parameters == null) return false;
    for (GoParameterDeclaration declaration : parameters.getParameterDeclarationList()) {
      GoType type = declaration.getType();
      String typeText = type == null ? "" : type.getText();
      if (declaration.getText().contains("...") && !typeText.startsWith("...")) typeText = "..." + typeText;
      List<GoParamDefinition> definitions = declaration.getParamDefinitionList();
      if (definitions.size() > 1) myReuseTypes = true;
      if (definitions.isEmpty()) to.add(new GoParameterInfo(to.size(), "", type, typeText, ""));
      for (GoParamDefinition definition : definitions) {
        String name = definition.getName();
        to.add(new GoParameterInfo(to.size(), name == null ? "" : name, type, typeText, ""));
      }
    }
    return parameters.getText().matches("(?s).*,\\s*\\)$");
  }

  @Override
  public String getName() {
    return myMethod.getName();
  }

  @Override
  public List<GoParameterInfo> getParameters() {
    return myParameters;
  }

  public @NotNull List<GoParameterInfo> getResultParameters() {
    return myResultParameters;
  }

  @Override
  public int getParametersCount() {
    return myParameters.size();
  }

  @Override
  public Void getVisibility() {
    return null;
  }

  @Override
  public @NotNull GoNamedSignatureOwner getMethod() {
    return myMethod;
  }

  @Override
  public boolean canChangeVisibility() {
    return false;
  }

  @Override
  public boolean canChangeParameters() {
    return true;
  }

  @Override
  public boolean canChangeName() {
    return true;
  }

  /** Results are rows of their own tab, not one return type. */
  @Override
  public ReadWriteOption canChangeReturnType() {
    return ReadWriteOption.None;
  }

  public boolean isReuseTypes() {
    return myReuseTypes;
  }

  public void setReuseTypes(boolean reuseTypes) {
    myReuseTypes = reuseTypes;
  }

  public boolean hasParameterTrailingComma() {
    return myParameterTrailingComma;
  }

  public boolean hasResultParameterTrailingComma() {
    return myResultParameterTrailingComma;
  }
}
