package com.intellij.ide.T.T;

/** A licence that a page controller of the licence dialog shows. */
public class Y {
}
