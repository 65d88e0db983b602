package com.intellij.lang.javascript.psi;

/** Host stand-in (JavaScript front end, not rebuilt: no file has these elements here): an element of a JavaScript file. */
public interface JSElement extends com.intellij.psi.PsiElement {
}
