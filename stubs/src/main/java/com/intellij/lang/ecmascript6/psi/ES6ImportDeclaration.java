package com.intellij.lang.ecmascript6.psi;

import com.intellij.lang.javascript.psi.JSElement;

/** Host stand-in (JavaScript front end, not rebuilt: no file has these elements here): an import declaration. */
public interface ES6ImportDeclaration extends JSElement {
  ES6FromClause getFromClause();
}
