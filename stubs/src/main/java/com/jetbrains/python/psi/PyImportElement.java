package com.jetbrains.python.psi;

import com.intellij.psi.util.QualifiedName;

/** Host stand-in (Python front end, not rebuilt: no file has these elements here): one imported name. */
public interface PyImportElement extends PyElement {
  QualifiedName getImportedQName();

  PyReferenceExpression getImportReferenceExpression();
}
