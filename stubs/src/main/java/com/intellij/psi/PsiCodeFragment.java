package com.intellij.psi;

/** Host stand-in: a piece of code typed outside a file (a type or a value in a dialog), with its own document. */
public interface PsiCodeFragment extends PsiFile {
}
