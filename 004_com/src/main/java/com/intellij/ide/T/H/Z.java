package com.intellij.ide.T.H;

/** The status of a licence that a page controller listens to. */
public class Z {
}
