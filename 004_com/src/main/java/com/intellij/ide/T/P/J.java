package com.intellij.ide.T.P;

/** Where a plug-in's licence comes from. */
public class J {
}
