package com.intellij.ide.T.H;

/** The state of the licence dialog when one of its options is used. */
public class s {
}
