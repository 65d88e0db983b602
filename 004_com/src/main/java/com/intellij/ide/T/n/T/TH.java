package com.intellij.ide.T.n.T;

/** The state of a licence source that the licence dialog's pages listen to. */
public class TH {
}
