package com.jetbrains.python.psi;

import com.intellij.psi.util.QualifiedName;

/** Host stand-in (Python front end, not rebuilt: no file has these elements here): a from-import statement. */
public interface PyFromImportStatement extends PyStatement {
  /** The module imported from, or null when unnamed. */
  QualifiedName getImportSourceQName();
}
