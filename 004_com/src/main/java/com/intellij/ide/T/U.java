package com.intellij.ide.T;

/** The licence data model that the licence dialog's account page reads. */
public class U {
}
