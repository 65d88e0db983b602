package com.intellij.ide.T.n;

/** What the licence dialog's account page hands its actions to. */
public class b {
}
