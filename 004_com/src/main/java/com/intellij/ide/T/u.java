package com.intellij.ide.T;

/** A handler of the licence dialog that is bound to the content it shows. */
public interface u {
}
