package com.intellij.ide.T.n.T;

/** The state of a licence source on a page of the licence dialog. */
public class TF {
}
