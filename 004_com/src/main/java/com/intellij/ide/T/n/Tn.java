package com.intellij.ide.T.n;

/** The settings of a licence page controller. */
public class Tn {
}
