package com.intellij.ide.T.n.T;

/** The model of the licence dialog's options page. */
public class TE {
}
