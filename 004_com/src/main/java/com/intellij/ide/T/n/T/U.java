package com.intellij.ide.T.n.T;

/** The model of the licence dialog's account page. */
public class U {
}
