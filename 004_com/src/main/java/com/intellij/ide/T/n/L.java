package com.intellij.ide.T.n;

/** The list of the licence servers that the licence server page shows. */
public class L {
}
