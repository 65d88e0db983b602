package com.selradex.psi.impl;

import com.selradex.psi.GoFile;
import com.selradex.psi.GoFunctionDeclaration;

/**
 * Go front end stand-in: a top-level function found in a file's text (the stand-in's trees hold no declarations): its
 * file, name and the offset of the name.
 */
public final class GoLightFunctionDeclaration extends GoLightFunctionOrMethodDeclaration implements GoFunctionDeclaration {
  public GoLightFunctionDeclaration(GoFile file, String name, int offset) {
    super(file, name, offset);
  }

  @Override
  public String getExampleCode() {
    return null;
  }

  @Override
  public String getExampleOutput() {
    return null;
  }

  @Override
  public boolean isNewLike() {
    return false;
  }

  @Override
  public String toString() {
    return "GoLightFunctionDeclaration:" + getName();
  }
}
