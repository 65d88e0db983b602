package com.intellij.lang.ecmascript6.psi;

import com.intellij.lang.javascript.psi.JSElement;
import com.intellij.psi.ResolveResult;

/** Host stand-in (JavaScript front end, not rebuilt: no file has these elements here): a default or namespace import. */
public interface ES6ImportedBinding extends JSElement {
  ES6ImportDeclaration getDeclaration();

  /** What the binding imports. */
  ResolveResult[] multiResolve(boolean incompleteCode);
}
