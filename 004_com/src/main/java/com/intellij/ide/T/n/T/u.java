package com.intellij.ide.T.n.T;

/** A page controller of the licence dialog that is bound to a licence. */
public interface u {
}
