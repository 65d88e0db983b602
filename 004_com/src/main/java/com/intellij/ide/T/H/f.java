package com.intellij.ide.T.H;

/** A feature of the licence dialog whose use is counted. */
public class f {
}
