package com.intellij.ide.T.n.T;

/** The state of a group of licence sources on a page of the licence dialog. */
public class TS extends TF {
}
