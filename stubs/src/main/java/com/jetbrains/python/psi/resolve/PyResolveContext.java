package com.jetbrains.python.psi.resolve;

import com.jetbrains.python.psi.types.TypeEvalContext;

/** Host stand-in: how Python references resolve: with a type context. */
public final class PyResolveContext {
  private final TypeEvalContext typeEvalContext;

  private PyResolveContext(TypeEvalContext typeEvalContext) {
    this.typeEvalContext = typeEvalContext;
  }

  public static PyResolveContext defaultContext(TypeEvalContext context) {
    return new PyResolveContext(context);
  }

  public TypeEvalContext getTypeEvalContext() {
    return typeEvalContext;
  }
}
