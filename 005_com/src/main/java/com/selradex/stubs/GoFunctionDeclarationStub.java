/*
 * Stub for a Go function declaration, keeping its example code, example output and a new-like flag
 * next to the name, visibility and deprecation data held by the base stub. Values are stored as
 * given and returned without change.
 */
package com.selradex.stubs;

import com.selradex.psi.GoFunctionDeclaration;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.stubs.StubElement;

import org.jetbrains.annotations.Nullable;

public class GoFunctionDeclarationStub extends GoFunctionOrMethodDeclarationStub<GoFunctionDeclaration> {
  /**
   * Null when the declaration has no example code; the output field below follows the same rule.
   */
  private final String myExampleCode;
  private final String myExampleOutput;
  /**
   * Set by whoever builds the stub; this class does not compute it.
   */
  private final boolean myIsNewLike;

  public GoFunctionDeclarationStub(StubElement parent,
                                   IStubElementType elementType,
                                   String name,
                                   boolean isPublic,
                                   boolean isDeprecated,
                                   @Nullable String exampleCode,
                                   @Nullable String exampleOutput,
                                   boolean isNewLike) {
    super(parent, elementType, name, isPublic, isDeprecated);
    myExampleCode = exampleCode;
    myExampleOutput = exampleOutput;
    myIsNewLike = isNewLike;
  }

  @Nullable
  public String getExampleCode() {
    return myExampleCode;
  }

  @Nullable
  public String getExampleOutput() {
    return myExampleOutput;
  }

  public boolean isNewLike() {
    return myIsNewLike;
  }
}
