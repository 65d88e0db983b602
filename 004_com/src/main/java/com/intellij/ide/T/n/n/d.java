package com.intellij.ide.T.n.n;

/** The state of a section of the licence dialog's options page. */
class d {
}
