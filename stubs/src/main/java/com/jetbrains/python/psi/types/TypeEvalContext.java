package com.jetbrains.python.psi.types;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyTypedElement;

/**
 * Host stand-in: the context of Python type inference. The type engine of the Python plug-in is not rebuilt, so no
 * element's type is known.
 */
public final class TypeEvalContext {
  private TypeEvalContext() {}

  public static TypeEvalContext codeInsightFallback(Project project) {
    return new TypeEvalContext();
  }

  public static TypeEvalContext codeCompletion(Project project, PsiFile file) {
    return new TypeEvalContext();
  }

  public PyType getType(PyTypedElement element) {
    return null;
  }

  public PyType getReturnType(PyFunction function) {
    return null;
  }
}
