package com.intellij.lang.ecmascript6.psi;

import com.intellij.lang.javascript.psi.JSElement;

/** Host stand-in (JavaScript front end, not rebuilt: no file has these elements here): a name imported in braces. */
public interface ES6ImportSpecifier extends JSElement {
  ES6ImportDeclaration getDeclaration();
}
