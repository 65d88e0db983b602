package com.intellij.ide.T.n.T;

/** An option of the licence dialog's options page, shown as a check box. */
public class Q {
}
