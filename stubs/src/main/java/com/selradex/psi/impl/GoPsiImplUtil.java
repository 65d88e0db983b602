package com.selradex.psi.impl;

import com.selradex.psi.GoFunctionOrMethodDeclaration;
import com.selradex.psi.GoParameters;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoSignatureOwner;

/**
 * Go front end stand-in: helpers over Go elements. Without the parser and type inference, answers that need
 * types are unknown (null), and the rest are read from the elements.
 */
public final class GoPsiImplUtil {
  private GoPsiImplUtil() {
  }

  /** The number of parameters the function declares, or -1 without a signature. */
  public static int getArity(GoSignatureOwner owner) {
    GoSignature signature = owner.getSignature();
    if (signature == null) return -1;
    GoParameters parameters = signature.getParameters();
    return parameters.getDefinitionList().size();
  }
}
