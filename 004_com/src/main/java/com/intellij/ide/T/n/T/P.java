package com.intellij.ide.T.n.T;

/** A part of the licence dialog's options page. */
public class P {
}
