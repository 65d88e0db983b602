package com.intellij.psi;

/** Host stand-in: a parsed file. */
public interface PsiFile {
}
