package com.intellij.ide.T.H;

/** A group of the licence dialog's controls whose use is counted. */
public class T {
}
