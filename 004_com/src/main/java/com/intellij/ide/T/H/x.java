package com.intellij.ide.T.H;

/** Where in the licence dialog a use happened. */
public class x {
}
