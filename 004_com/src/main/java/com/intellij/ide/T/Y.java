package com.intellij.ide.T;

/** A licence source selected on the licence dialog's account page. */
public class Y {
}
