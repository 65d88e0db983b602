package com.intellij.ide.T.n.T;

/** The value of an option of the licence dialog. */
public class Ts {
}
