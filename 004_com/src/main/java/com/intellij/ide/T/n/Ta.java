package com.intellij.ide.T.n;

/** The context the licence server page is opened in. */
public class Ta {
}
