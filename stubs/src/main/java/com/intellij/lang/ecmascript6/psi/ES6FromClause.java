package com.intellij.lang.ecmascript6.psi;

import com.intellij.lang.javascript.psi.JSElement;

/** Host stand-in (JavaScript front end, not rebuilt: no file has these elements here): the from part of an import. */
public interface ES6FromClause extends JSElement {
  /** The module as written, quotes included. */
  String getReferenceText();
}
