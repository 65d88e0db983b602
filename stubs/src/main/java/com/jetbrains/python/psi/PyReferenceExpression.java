package com.jetbrains.python.psi;

import com.intellij.psi.PsiReference;
import com.jetbrains.python.psi.resolve.PyResolveContext;

/** Host stand-in (Python front end, not rebuilt: no file has these elements here): a reference to a name. */
public interface PyReferenceExpression extends PyQualifiedExpression {
  /** The reference resolved with the given context. */
  PsiReference getReference(PyResolveContext context);
}
