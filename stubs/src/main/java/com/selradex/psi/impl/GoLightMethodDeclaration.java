package com.selradex.psi.impl;

import com.selradex.psi.GoFile;
import com.selradex.psi.GoMethodDeclaration;
import com.selradex.psi.GoReceiver;

/**
 * Go front end stand-in: a method found in a file's text (the stand-in's trees hold no declarations): its file, name
 * and the offset of the name; its receiver is not known.
 */
public final class GoLightMethodDeclaration extends GoLightFunctionOrMethodDeclaration implements GoMethodDeclaration {
  public GoLightMethodDeclaration(GoFile file, String name, int offset) {
    super(file, name, offset);
  }

  @Override
  public GoReceiver getReceiver() {
    return null;
  }

  @Override
  public String toString() {
    return "GoLightMethodDeclaration:" + getName();
  }
}
