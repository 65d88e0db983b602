package com.intellij.lang.javascript.psi.ecmal4;

import com.intellij.lang.javascript.psi.JSElement;

/** Host stand-in (JavaScript front end, not rebuilt: no file has these elements here): a class. */
public interface JSClass extends JSElement {
}
